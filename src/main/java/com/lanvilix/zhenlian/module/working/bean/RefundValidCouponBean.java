/*
 * Pairs a user coupon id string with the money to refund for it. refundMoney is a double, so the
 * sample value 10 is stored as 10.0 and fractional amounts are kept.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class RefundValidCouponBean {
    /**
     * userCouponId : 42kejkcyh78i
     * refundMoney : 10
     */

    private String userCouponId;
    private double refundMoney;

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
