/*
 * Holds a total and a list of CouponBean.TcouponBean entries, the nested type rather than
 * CouponBean itself.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class CouponResultAllBean {

    private int total;
    /**
     * Its element type differs from CouponResultBean's list, so the two result types are not
     * interchangeable.
     */
    private List<CouponBean.TcouponBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CouponBean.TcouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean.TcouponBean> list) {
        this.list = list;
    }
}
