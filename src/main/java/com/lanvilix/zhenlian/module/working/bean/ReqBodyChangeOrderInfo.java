/*
 * Request body for changing an order, built from its id. The delivery time and remark stay null
 * until assigned.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyChangeOrderInfo {

    public String id;
    public String expectedDeliveryTime;
    public String orderBak;

    public ReqBodyChangeOrderInfo(String gid) {
        id = gid;
    }
}
