/*
 * Wraps a list of AccountMoneyPurchaseBean rows. The list stays null until it is set.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class AccountMoneyPurchaseRootBean {

    /**
     * Not initialised, so callers must check for null before iterating.
     */
    private List<AccountMoneyPurchaseBean> list;

    public List<AccountMoneyPurchaseBean> getList() {
        return list;
    }

    public void setList(List<AccountMoneyPurchaseBean> list) {
        this.list = list;
    }
}
