/*
 * Carries one shipping option: an id, a type code, a postage amount and a display label derived
 * from the type.
 */
package com.lanvilix.zhenlian.module.my.bean;

/**
 * 功    能：物流
 */
public class ExpressNetEntity {

    /**
     * freightId : 物流id
     * expressType : 物流类型(1:普通快递;2:顺丰快递;3:物流配送)
     * postage : 运费
     */

    private String pastName;
    private int freightId;
    private int expressType;
    private double postage;

    public String getPastName() {
        // Types 1, 2 and 3 overwrite pastName with their fixed label, so setPastName has no effect
        // for them. Any other type returns what setPastName last stored, or null if it was never
        // set; for example, type 4 after setPastName("x") returns "x".
        if (expressType == 1) {
            pastName = "普通快递";
        } else if (expressType == 2) {
            pastName = "顺丰快递";
        } else if (expressType == 3) {
            pastName = "物流配送";
        }
        return pastName;
    }

    public void setPastName(String pastName) {
        this.pastName = pastName;
    }

    public int getFreightId() {
        return freightId;
    }

    public void setFreightId(int freightId) {
        this.freightId = freightId;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }
}
