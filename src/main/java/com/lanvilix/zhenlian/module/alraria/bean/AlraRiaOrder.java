/*
 * Holder for one order number kept as a string, null until set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class AlraRiaOrder {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
