/*
 * A generic envelope for a response: a numeric code, a message, a success flag and a payload of
 * type T. Nothing here ties code to success, so each caller decides which one to check.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

public class BaseResultBean<T> {

    private int code;
    private String msg;
    private boolean success;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
