/*
 * Request body with a required clinic organization id and an orgType that stays null unless set.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodySupplier {


    public long clinicOrgId;

    public Integer orgType;

    public ReqBodySupplier(long clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }
}
