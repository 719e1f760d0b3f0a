/*
 * Holds a single purchasePayType string, null until set, with no checking of its value.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PayWayEntity {
    private String purchasePayType;

    public String getPurchasePayType() {
        return purchasePayType;
    }

    public void setPurchasePayType(String purchasePayType) {
        this.purchasePayType = purchasePayType;
    }
}
