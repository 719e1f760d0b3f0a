/*
 * Pairs an int code with a string data payload; both are set and read only through the plain
 * accessors.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class OrgVersionOrderResultBean {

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
