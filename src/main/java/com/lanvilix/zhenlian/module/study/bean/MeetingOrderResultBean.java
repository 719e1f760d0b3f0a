/*
 * Getter and setter holder for a sign-up result, pairing the String orderId with the int isPay
 * flag, which defaults to 0 when never set.
 */
package com.lanvilix.zhenlian.module.study.bean;

/**
 * Order created by a meeting sign-up; isPay 1 means nothing is left to pay.
 */
public class MeetingOrderResultBean {
    private String orderId;
    private int isPay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
}
