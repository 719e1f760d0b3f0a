/*
 * Carries a message plus order and patient identifiers, all as strings, in a plain holder with no
 * logic. Each field stays null until its setter is called.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class OpenPerscriptionResultBean {
    private String msg;
    private String orderId;
    private String patientId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
