/*
 * Coupon query body whose fields are all boxed, so any field not set stays null. The two-argument
 * constructor boxes userId.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterLoadCoupon {
    public BodyParameterLoadCoupon() {

    }

    public BodyParameterLoadCoupon(long userId, Integer status) {
        this.userId = userId;
        this.status = status;
    }

    public Long userId;
    public Integer isPlatform;
    public Integer status;
    public Integer assignOrgId;
    public Integer useSection;
}
