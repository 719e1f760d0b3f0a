/*
 * Filter for a patient's record list over a time range and department, scoped to the current
 * organisation.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import app.session.UserManager;

public class BodyParameterRecordList {

     public String createUserId;
     public int del=0;
    public String endTime;
    public String startTime;
    public long orgId;
    public int orderSource;
    public String keshi;
    public int patientUserId;


    /**
     * The userId argument goes into patientUserId and orderSource is fixed at 1. orgId is read
     * from the session's org info, so that org must be loaded before construction.
     */
    public BodyParameterRecordList(int userId, String createUserId,String startTime, String endTime,String keshi) {
        this.patientUserId=userId;
        this.orderSource=1;
        this.createUserId=createUserId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.keshi=keshi;
        this.orgId = UserManager.getInstance().getOrgInfo().getId();
    }


}
