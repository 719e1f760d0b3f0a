/*
 * Request body with a patient user id and an organization id; the constructor takes patientUserId
 * first, the reverse of field order.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyNjList {
    public Long orgId;
    public int patientUserId;

    public ReqBodyNjList(int patientUserId,Long orgId) {
        this.patientUserId = patientUserId;
        this.orgId = orgId;
    }
}
