/*
 * Holds a coupon lookup result for JSON binding with fastjson: a size, a result code, a list of
 * ReceiveUserEntity and one separate default entry.
 */
package com.lanvilix.zhenlian.module.my.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CouponInfoEntity {

    /**
     * The JSON key is the Java keyword default, which cannot be a field name, so the annotation
     * maps that key onto defaultx.
     */
    @JSONField(name = "default")
    private ReceiveUserEntity defaultx;
    private int size;
    private int resultCode;
    private List<ReceiveUserEntity> tuserCoupons;

    public ReceiveUserEntity getDefaultx() {
        return defaultx;
    }

    public void setDefaultx(ReceiveUserEntity defaultx) {
        this.defaultx = defaultx;
    }

    public List<ReceiveUserEntity> getTuserCoupons() {
        return tuserCoupons;
    }

    public void setTuserCoupons(List<ReceiveUserEntity> tuserCoupons) {
        this.tuserCoupons = tuserCoupons;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
