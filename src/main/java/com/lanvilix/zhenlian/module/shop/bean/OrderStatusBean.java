/*
 * Holds a single int status, 0 until setStatus assigns another value.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class OrderStatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
