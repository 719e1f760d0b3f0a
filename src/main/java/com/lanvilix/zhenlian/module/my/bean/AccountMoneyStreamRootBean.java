/*
 * Holds a page of AccountMoneyStreamBean entries together with a total count.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class AccountMoneyStreamRootBean {

    /**
     * Stored on its own and never computed from the list size. It defaults to 0 when absent.
     */
    private int total;
    private List<AccountMoneyStreamBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AccountMoneyStreamBean> getList() {
        return list;
    }

    public void setList(List<AccountMoneyStreamBean> list) {
        this.list = list;
    }
}
