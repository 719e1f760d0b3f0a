/*
 * Holds one int setting, isShowAccountMoney, which reads 0 until setIsShowAccountMoney stores
 * another value; no value is range-checked.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ShareOrgConfigInfo {
    private int isShowAccountMoney;

    public int getIsShowAccountMoney() {
        return isShowAccountMoney;
    }

    public void setIsShowAccountMoney(int isShowAccountMoney) {
        this.isShowAccountMoney = isShowAccountMoney;
    }
}
