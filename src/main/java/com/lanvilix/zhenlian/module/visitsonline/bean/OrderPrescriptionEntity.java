/*
 * Holds one prescription order as shown for review: patient details, diagnosis text, prescription
 * codes, status, timing strings and the list of medicine lines. Two setters also fill derived
 * values. setGraspTime stores the time string and then turns it into a millisecond timestamp in
 * countdownTime through DateUtils2. setDetailList rebuilds the one-line detailsInfo summary from
 * the medicine entries. getUserInfo is not a plain getter, because it builds its text from the
 * patient name, sex and birthday on every call.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.Date;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.DateUtils2;

public class OrderPrescriptionEntity {

    private int id;
    private int orgId;
    private String institutionId;
    private String prescriptionId;
    private String patientUserName;
    private String patientBirthday;
    private String patientSex;
    private String patientUserId;
    private String illnessReason;
    private String illnessResult;
    private String reviewPrescriptionOrderNo;
    private String medicineType;
    private String createTime;
    private String useDay;
    private double totalPrice;
    private int saleTotal;
    private int prescriptionStatus;
    private String pusage;
    private String userId;
    private String take;
    private String signImg;
    private String submitTime;
    private String graspTime;
    private String reviewResult;
    private List<OrderPrescriptionDetailsEntity> detailList;
    /**
     * Starts empty and is only replaced by setDetailList with a built string, so getDetailsInfo
     * never returns null.
     */
    private String detailsInfo = "";

    private int examinerTimeount;
    private int receiveOrderTimeount;


    private String userInfo;

    /**
     * Set only through setCountdown and kept apart from countdownTime, which setGraspTime fills.
     */
    private long countdown;

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getTake() {
        return take;
    }

    public void setTake(String take) {
        this.take = take;
    }


    /**
     * Starts false and changes only through setTimeOut; nothing in this class sets it from the
     * timestamps.
     */
    private boolean timeOut = false;

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }

    public String getDetailsInfo() {
        return detailsInfo;
    }

    /**
     * Built on each call from patientUserName, patientSex and the value
     * AppUtils2.getAgeFromBirthday returns for patientBirthday, joined by three spaces each. For
     * example, name A, sex M and a returned 30 give "A   M   30". A null name or sex prints as
     * null.
     */
    public String getUserInfo() {
        return patientUserName + "   " + patientSex + "   " + AppUtils2.getAgeFromBirthday(patientBirthday);
    }

    /**
     * Reads the graspTime field, not its parameter. It parses that field with the pattern
     * yyyy-MM-dd HH:mm:ss and stores Date.getTime, which is epoch milliseconds, in countdownTime,
     * so the field has to be assigned before this runs.
     */
    public void setTransforTime(String examinerTimeount) {
        //这里先计算出一个时间戳,方便做倒计时
        final Date data = DateUtils2.parseDate(graspTime, "yyyy-MM-dd HH:mm:ss");
        countdownTime = data.getTime();
    }

    /**
     * Epoch milliseconds from the parsed grab time; 0 until setGraspTime is called.
     */
    private long countdownTime;//通过抢单时间转换而来,转为时间戳

    public long getCountdownTime() {
        return countdownTime;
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

    public void setPrescriptionStatus(int prescriptionStatus) {
        this.prescriptionStatus = prescriptionStatus;
    }

    public String getPusage() {
        return pusage;
    }

    public void setPusage(String pusage) {
        this.pusage = pusage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getGraspTime() {
        return graspTime;
    }

    /**
     * The two steps must stay in this order, because setTransforTime parses the field rather than
     * the value passed to it.
     */
    public void setGraspTime(String graspTime) {
        this.graspTime = graspTime;
        //抢单时间转为时间戳
        setTransforTime(graspTime);
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public int getExaminerTimeount() {
        return examinerTimeount;
    }

    /**
     * Stored only; these timeout values do not feed countdownTime or timeOut in this class.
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

    public List<OrderPrescriptionDetailsEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<OrderPrescriptionDetailsEntity> detailList) {
        this.detailList = detailList;
        // A null or empty list leaves detailsInfo as it was, so a previous summary stays in place
        // after the list is cleared.
        if (null != detailList && !detailList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (OrderPrescriptionDetailsEntity list : detailList) {
                // Each entry appends at least a slash, so the buffer is non-empty after the first
                // item and every later item is preceded by a comma.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                // Each entry is written as name/count followed by the unit, with no space: entries
                // A with 2 box and B with 1 bottle give A/2box,B/1bottle.
                sb.append(list.getMedicinalName());
                sb.append("/");
                sb.append(list.getMedicineCount());
                sb.append(list.getUnit());
            }
            detailsInfo = sb.toString();
        }
    }
}
