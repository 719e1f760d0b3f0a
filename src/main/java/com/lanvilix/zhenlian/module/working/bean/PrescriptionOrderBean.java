/*
 * Holds a single int isPay, 0 until set, with no range check.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PrescriptionOrderBean {
    private int isPay;

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }
}
