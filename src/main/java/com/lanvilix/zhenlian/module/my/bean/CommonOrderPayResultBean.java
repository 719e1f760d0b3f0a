/*
 * Holds a result with an int code, a message string and a data payload kept as a string.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class CommonOrderPayResultBean {

    private int code;
    private String message;
    /**
     * A plain string, so any structured payload has to be parsed by whoever reads it.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
