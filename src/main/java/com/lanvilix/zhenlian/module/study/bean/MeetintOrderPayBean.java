/*
 * Getter and setter holder of an int code and a String data; data is kept as one raw String, and
 * nothing here parses it.
 */
package com.lanvilix.zhenlian.module.study.bean;

/**
 * Payment answer for a meeting order: code 1 means paid, otherwise data holds the pay parameters.
 */
public class MeetintOrderPayBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
