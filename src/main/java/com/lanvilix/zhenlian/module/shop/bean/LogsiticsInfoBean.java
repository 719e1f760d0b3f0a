/*
 * Holds three strings, expressName, expressNum and phoneticTranscription, behind plain getters and
 * setters; nothing here computes or checks them, and each stays null until set.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class LogsiticsInfoBean {

    private String expressName;
    private String expressNum;
    private String phoneticTranscription;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getPhoneticTranscription() {
        return phoneticTranscription;
    }

    public void setPhoneticTranscription(String phoneticTranscription) {
        this.phoneticTranscription = phoneticTranscription;
    }
}
