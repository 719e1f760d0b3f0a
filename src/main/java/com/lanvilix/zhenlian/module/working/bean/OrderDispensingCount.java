/*
 * Pairs a dispensing status code with an order count, as in the sample below. Both are plain ints,
 * so a missing value reads as 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class OrderDispensingCount {

    /**
     * dispensStatus : 0
     * orderCount : 1
     */

    private int dispensStatus;
    private int orderCount;

    public int getDispensStatus() {
        return dispensStatus;
    }

    public void setDispensStatus(int dispensStatus) {
        this.dispensStatus = dispensStatus;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
