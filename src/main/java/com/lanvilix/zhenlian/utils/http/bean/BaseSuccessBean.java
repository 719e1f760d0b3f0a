/*
 * Plain holder for a response shape with two message fields, message and msg, and two code fields,
 * resultCode as an int and code as text. It has no logic, and any field a response omits stays
 * null, or 0 for resultCode.
 */
package com.lanvilix.zhenlian.utils.http.bean;

public class BaseSuccessBean {
    private String message;
    private int resultCode;
    private String resultData;
    private String msg;
    private String code;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
