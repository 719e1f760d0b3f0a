/*
 * Holds an int id together with one CouponsEntity under tcoupon; the coupon is null until set and
 * is returned as stored.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReceiveUserEntity {

    private int id;
    private CouponsEntity tcoupon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CouponsEntity getTcoupon() {
        return tcoupon;
    }

    public void setTcoupon(CouponsEntity tcoupon) {
        this.tcoupon = tcoupon;
    }
}
