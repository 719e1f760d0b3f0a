/*
 * Holds the name, sex and age text of an inquiry chat payload, which is bound to its message type
 * by the MessageTag string.
 */
package com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity;

import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.MessageTag;

/**
 * Payload for the cloudtalk:inquiry tag: the patient who opened the consultation.
 */
@MessageTag("cloudtalk:inquiry")
public class JsonInquiryMessage extends IMessage {
    private String name;
    private String sex;
    /**
     * ageStr is kept as text, so no number parsing happens here and the value is shown as it was
     * received.
     */
    private String ageStr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }
}
