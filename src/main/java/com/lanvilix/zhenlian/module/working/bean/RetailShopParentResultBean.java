/*
 * Carries two seat counts: seatCount is an int that reads 0 when unset, while surplusSeatCount is
 * an Integer that stays null, so unboxing it without a null check throws NullPointerException.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class RetailShopParentResultBean {
    private int seatCount;
    private Integer surplusSeatCount;

    public int getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public Integer getSurplusSeatCount() {
        return surplusSeatCount;
    }

    public void setSurplusSeatCount(Integer surplusSeatCount) {
        this.surplusSeatCount = surplusSeatCount;
    }
}
