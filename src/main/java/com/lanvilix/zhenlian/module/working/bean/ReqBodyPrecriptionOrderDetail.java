/*
 * Request body for one order's detail, built from an order id. patientId stays null unless
 * assigned, although the sample shows it as empty.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyPrecriptionOrderDetail {

    /**
     * patientId :
     * orderId : 59453722906312704
     */
    public String orderId;
    public String patientId;

    public ReqBodyPrecriptionOrderDetail(String orderId) {
        this.orderId = orderId;
    }

}
