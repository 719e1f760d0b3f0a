/*
 * Holds one coupon's amount, lowest consumption and end time, plus a select flag, with plain
 * getters and setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class CouponsEntity {

    private double amount;
    private double lowestConsumption;
    /**
     * Kept as a string; nothing here parses or compares it as a date.
     */
    private String validEndTime;
    /**
     * A primitive boolean, so it starts false and stays false unless setSelect is called.
     */
    private boolean select;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getLowestConsumption() {
        return lowestConsumption;
    }

    public void setLowestConsumption(double lowestConsumption) {
        this.lowestConsumption = lowestConsumption;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
