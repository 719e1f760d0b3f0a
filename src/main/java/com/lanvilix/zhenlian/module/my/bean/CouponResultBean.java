/*
 * Holds a total count and a list of CouponBean entries, each with plain getters and setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class CouponResultBean {

    /**
     * Set independently of the list and defaults to 0.
     */
    private int total;
    private List<CouponBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }
}
