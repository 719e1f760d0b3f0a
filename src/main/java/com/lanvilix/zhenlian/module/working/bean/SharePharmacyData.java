/*
 * Holds two order counts behind private fields with plain getters and setters; both read 0 until
 * set.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class SharePharmacyData {


    /**
     * todayOrderCount : 0
     * isPayOrderCount : 0
     */

    private int todayOrderCount;
    private int isPayOrderCount;

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public int getIsPayOrderCount() {
        return isPayOrderCount;
    }

    public void setIsPayOrderCount(int isPayOrderCount) {
        this.isPayOrderCount = isPayOrderCount;
    }
}
