/*
 * Holds two strings, resultCode and orderNo, read and written through plain accessors; both stay
 * null until a setter assigns them.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class AddCarResultBean {

    private String resultCode;
    private String orderNo;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
