/*
 * Holds the fields of one course-services chat payload, which the chat framework matches to its
 * message type by the MessageTag string. Each field is a plain property with a getter and setter,
 * and nothing here checks any value.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

/**
 * Payload for the cloudtalk:course_services tag: a course order sent to the patient.
 */
@MessageTag("cloudtalk:course_services")
public class JsonCourseServicesMessage extends IMessage {
    private String displaytext;
    private String content;
    /**
     * count and time are boxed Integers, so they stay null when the payload omits them, and
     * unboxing a null into an int throws a NullPointerException.
     */
    private Integer count;
    private Integer time;
    /**
     * money is a primitive double, so an absent value reads as 0.0 rather than null, unlike count
     * and time.
     */
    private double money;
    private String orderNo;
    private String patientId;

    public String getDisplaytext() {
        return displaytext;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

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
