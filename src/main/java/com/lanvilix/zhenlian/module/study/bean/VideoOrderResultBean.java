/*
 * Getter and setter holder for a single String orderid, spelled in lowercase, which stays null
 * until set.
 */
package com.lanvilix.zhenlian.module.study.bean;

/**
 * Order created for a course or video purchase.
 */
public class VideoOrderResultBean {
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
