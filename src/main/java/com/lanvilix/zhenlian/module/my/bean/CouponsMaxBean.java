/*
 * Holds a CouponBean stored under the JSON key "default" and a list of CouponBean entries.
 */
package com.lanvilix.zhenlian.module.my.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class CouponsMaxBean {

    /**
     * "default" is a Java keyword and cannot be a field name, so fastjson's JSONField maps that
     * JSON key onto defaultX.
     */
    @JSONField(name = "default")
    private CouponBean defaultX;
    private List<CouponBean> tuserCoupons;

    public CouponBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(CouponBean defaultX) {
        this.defaultX = defaultX;
    }

    public List<CouponBean> getTuserCoupons() {
        return tuserCoupons;
    }

    public void setTuserCoupons(List<CouponBean> tuserCoupons) {
        this.tuserCoupons = tuserCoupons;
    }
}
