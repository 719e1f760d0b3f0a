package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Answer to saving a course prescription.
 */
public class CourseResultBean {
    private String orderNo;
    private String patientId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
