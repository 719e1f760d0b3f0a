/*
 * Holds one record with numeric ids for the row, patient user, organization and creator, plus text
 * fields for notes, advice, contact and timing. Each field has a plain getter and setter that
 * store and return values unchanged, with no validation.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class NjListPlatformBean {

    /**
     * The four ids are ints, so an unset one reads as 0 rather than null and cannot be told apart
     * from a stored 0.
     */
    private int id;
    private int patientUserId;
    private int orgId;
    private String orgName;
    private int createUserId;
    /**
     * Field names mix snake_case and camelCase, and the accessors keep each spelling; for example,
     * getClinical_desc sits beside getCreateTime.
     */
    private String clinical_desc;
    private String expert_advice;
    private String family_name;
    /**
     * This is a String, like the record_id in NJListBean.DataBean, whereas id above is an int.
     */
    private String record_id;
    /**
     * Stored as given, with no format or length check.
     */
    private String mobile;
    private String userbind;
    /**
     * Held as text; no parsing or format check happens here.
     */
    private String createTime;
    private String exceptionRecord;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getClinical_desc() {
        return clinical_desc;
    }

    public void setClinical_desc(String clinical_desc) {
        this.clinical_desc = clinical_desc;
    }

    public String getExpert_advice() {
        return expert_advice;
    }

    public void setExpert_advice(String expert_advice) {
        this.expert_advice = expert_advice;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserbind() {
        return userbind;
    }

    public void setUserbind(String userbind) {
        this.userbind = userbind;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExceptionRecord() {
        return exceptionRecord;
    }

    public void setExceptionRecord(String exceptionRecord) {
        this.exceptionRecord = exceptionRecord;
    }
}
