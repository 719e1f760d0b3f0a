/*
 * Holds one order result: an int resultCode, a message and an AlraRiaOrderResultBean payload, each
 * reached through a plain getter and setter with no checks.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class AlraRiaOrderResult {

    private int resultCode;
    private String message;
    /**
     * Stays null until setResultData is called, so a caller reading it must handle null.
     */
    private AlraRiaOrderResultBean resultData;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AlraRiaOrderResultBean getResultData() {
        return resultData;
    }

    public void setResultData(AlraRiaOrderResultBean resultData) {
        this.resultData = resultData;
    }
}
