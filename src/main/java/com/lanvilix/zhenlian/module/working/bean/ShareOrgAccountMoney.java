/*
 * Wraps a single boxed Double amount that stays null until set, so unboxing the getter result
 * without a check throws NullPointerException.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ShareOrgAccountMoney {
    private Double accountMoney;

    public Double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(Double accountMoney) {
        this.accountMoney = accountMoney;
    }
}
