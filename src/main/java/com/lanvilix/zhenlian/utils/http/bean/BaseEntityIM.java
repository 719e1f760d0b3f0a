/*
 * Same envelope as BaseEntity but with the payload under "data" instead of "result". A response
 * read into the wrong one of the two leaves its payload field null. T is the payload type chosen
 * by the caller, and the getters and setters let a JSON library fill each field.
 */
package com.lanvilix.zhenlian.utils.http.bean;

/**
 * IM 服务返回的外层包装：{success, data, errorCode, errorMsg, error, dateTime}
 */
public class BaseEntityIM<T> {
    private boolean success;
    private T data;
    private int errorCode;
    private String errorMsg;
    private BaseErrorBean error;
    private String dateTime;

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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public BaseErrorBean getError() {
        return error;
    }

    public void setError(BaseErrorBean error) {
        this.error = error;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
