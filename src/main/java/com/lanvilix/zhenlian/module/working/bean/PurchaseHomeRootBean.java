/*
 * Pairs a list of PurchaseHomeBean items with an int total that is stored separately and not
 * derived from the list.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class PurchaseHomeRootBean {
    private List<PurchaseHomeBean> list;
    private int total;

    public List<PurchaseHomeBean> getList() {
        return list;
    }

    public void setList(List<PurchaseHomeBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
