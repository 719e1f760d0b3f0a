/*
 * Holds one prescription as data: patient fields, diagnosis text, prescription codes, status,
 * timing strings, an int origin code, a sort key and its medicine lines. Unlike
 * OrderPrescriptionEntity, it derives nothing. Times stay as strings, no timestamp is parsed, and
 * setDetailList stores the list without building a summary. SignPrescriptionEntity holds two of
 * these side by side.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

public class SourcePrescriptionEntity {

    private int id;
    private int orgId;
    /**
     * An int code stored as given; it is separate from the source reference in
     * SignPrescriptionEntity, which holds a whole instance of this class.
     */
    private int source;
    private String institutionId;
    private String prescriptionId;
    /**
     * Patient name, birthday and sex are raw strings, and this class offers no combined display
     * text built from them.
     */
    private String patientUserName;
    private String patientBirthday;
    private String patientSex;
    private String patientUserId;
    private String illnessReason;
    private String illnessResult;
    private String reviewPrescriptionOrderNo;
    private String medicineType;
    /**
     * Time values are kept as plain strings and never parsed here, so their format is whatever the
     * sender supplied.
     */
    private String createTime;
    /**
     * A string, so day counts are neither validated nor computed here.
     */
    private String useDay;
    /**
     * Stored as given; it is not summed from the detail lines.
     */
    private double totalPrice;
    private int saleTotal;
    private int prescriptionStatus;
    private String take;
    /**
     * A long here, while the detail entries use an int sort, so values above Integer.MAX_VALUE fit
     * only at this level.
     */
    private long sort;
    private String signImg;
    private int examinerTimeount;
    private int receiveOrderTimeount;
    private int oemAppid;
    /**
     * Uses the same element type as OrderPrescriptionEntity, so detail entries can pass between
     * the two as they are.
     */
    private List<OrderPrescriptionDetailsEntity> detailList;

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public List<OrderPrescriptionDetailsEntity> getDetailList() {
        return detailList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getDetailList.
     */
    public void setDetailList(List<OrderPrescriptionDetailsEntity> detailList) {
        this.detailList = detailList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public void setPatientUserName(String patientUserName) {
        this.patientUserName = patientUserName;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(String patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public String getReviewPrescriptionOrderNo() {
        return reviewPrescriptionOrderNo;
    }

    public void setReviewPrescriptionOrderNo(String reviewPrescriptionOrderNo) {
        this.reviewPrescriptionOrderNo = reviewPrescriptionOrderNo;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public int getPrescriptionStatus() {
        return prescriptionStatus;
    }

    /**
     * Any int is accepted; status meanings are not checked here.
     */
    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public int getSource() {
        return source;
    }

    /**
     * Overwrites the origin code, which is 0 when never set.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public int getExaminerTimeount() {
        return examinerTimeount;
    }

    /**
     * These timeout values are only stored; nothing here counts down from them.
     */
    public void setExaminerTimeount(int examinerTimeount) {
        this.examinerTimeount = examinerTimeount;
    }

    public int getReceiveOrderTimeount() {
        return receiveOrderTimeount;
    }

    public void setReceiveOrderTimeount(int receiveOrderTimeount) {
        this.receiveOrderTimeount = receiveOrderTimeount;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }
}
