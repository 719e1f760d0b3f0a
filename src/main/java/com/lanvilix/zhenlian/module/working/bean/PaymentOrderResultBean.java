/*
 * Holds a result with an int code, a pay_url, a data string and a message; the underscore field
 * name is matched by getPay_url and setPay_url, and no field is checked or derived from another.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PaymentOrderResultBean {
    private int code;
    private String pay_url;
    private String data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
