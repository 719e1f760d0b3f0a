/*
 * Plain holder for one commodity line: id, name, price, how many were charged and how many
 * refunded, each read and written through its getter and setter with no checks.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class AddCostBean {
    private int commodityId;
    private String commodityName;
    private double price;
    private int commodityCount;
    /**
     * Kept apart from commodityCount; nothing here limits it to that count.
     */
    private int refundCount;

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }
}
