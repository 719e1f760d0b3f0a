/*
 * Holds an int code, a refundActualMoney amount and three message strings, msg, msg1 and msg2, all
 * behind plain accessors; numbers default to 0 and strings to null until set, and nothing here
 * relates the messages to the code.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class RefundNumBean {

    private int code;
    private double refundActualMoney;
    private String msg;
    private String msg1;
    private String msg2;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public double getRefundActualMoney() {
        return refundActualMoney;
    }

    public void setRefundActualMoney(double refundActualMoney) {
        this.refundActualMoney = refundActualMoney;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }
}
