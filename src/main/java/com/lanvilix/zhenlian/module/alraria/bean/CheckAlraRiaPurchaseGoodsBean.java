/*
 * Holds a resultCode and a message together with one MedGoodsActivityInfo, all through plain
 * accessors with no checks.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class CheckAlraRiaPurchaseGoodsBean {

    private int resultCode;
    private String message;
    /**
     * Null until set, so callers must handle a result that carries no activity.
     */
    private MedGoodsActivityInfo activity;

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

    public MedGoodsActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(MedGoodsActivityInfo activity) {
        this.activity = activity;
    }
}
