/*
 * Holds four text fields of an appointment-invite chat payload, matched to its message type by the
 * MessageTag string. Every field is a String that stays null when the payload omits it.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

/**
 * Payload for the cloudtalk:appointment_invite tag: the doctor and place of the appointment.
 */
@MessageTag("cloudtalk:appointment_invite")
public class JsonInviteAppointmentMessage extends IMessage {
    private String name;
    private String jobTitle;
    private String department;
    /**
     * address is free text, and nothing here checks its format or whether it is empty.
     */
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
