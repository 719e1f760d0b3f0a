/*
 * Data holder for a prescription order, covering creator, patient, department, payment amounts,
 * sale count, usage days, illness fields, additional cost and prescription lists, and
 * shared-organisation details. Fields are private with getter and setter pairs, except
 * orderSource, which is also public and starts at 1. Every object field stays null and every
 * numeric field stays 0 until set, and the two lists are stored as the references passed in.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import java.util.List;

public class ObjectKaiChufang {
    private String createUserId;

    /**
     * Money amounts, like payMoney and totalPrice, are doubles, and the class does not check how
     * they relate to each other.
     */
    private double derateMoney;

  private String keshi;

   /**
    * Public, unlike every other field, and starts at 1.
    */
   public int orderSource = 1;
    /**
     * Primitive ids, so they read 0 until set.
     */
    private long loginOrgId;
    private int loginUserId;

    /**
     * Patient id is a String here, while loginUserId is an int.
     */
    private String patientId;
    private double payMoney;
    private String payment;
    private int saleTotal;
    private String useDay;

    private String illnessResult;
    private String illnessReason;
    private double totalPrice;
    private String illnessTreatment;
    /**
     * Element type is nested in PrescriptionInfo; the field stays null until
     * setTadditionalCostList is called.
     */
    private List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList;

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public String getIllnessTreatment() {
        return illnessTreatment;
    }

    public void setIllnessTreatment(String illnessTreatment) {
        this.illnessTreatment = illnessTreatment;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }


    public long getLoginOrgId() {
        return loginOrgId;
    }

    public void setLoginOrgId(long loginOrgId) {
        this.loginOrgId = loginOrgId;
    }

    public int getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(int loginUserId) {
        this.loginUserId = loginUserId;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = 1;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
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

    public List<PrescriptionInfo.TadditionalCostListBean> getTadditionalCostList() {
        return tadditionalCostList;
    }

    public void setTadditionalCostList(List<PrescriptionInfo.TadditionalCostListBean> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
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

    /**
     * Declared mid-class; like the other list, it holds whatever reference the setter receives.
     */
    private  List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList;

    public List<PrescriptionInfo.TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        return tinstitutionPrescriptionList;
    }

    public void setTinstitutionPrescriptionList(List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
    }
    /**
     * 分享到的机构ID
     */
    private Integer sharedOrgId;

    public Integer getSharedOrgId() {
        return sharedOrgId;
    }

    public void setSharedOrgId(Integer sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }

    /**
     * Reads sharedOrgName, which is declared at the end of the class; Java lets methods use fields
     * declared later in the class body.
     */
    public String getSharedOrgName() {
        return sharedOrgName;
    }

    public void setSharedOrgName(String sharedOrgName) {
        this.sharedOrgName = sharedOrgName;
    }

    public String getSharedOrgPhone() {
        return sharedOrgPhone;
    }

    public void setSharedOrgPhone(String sharedOrgPhone) {
        this.sharedOrgPhone = sharedOrgPhone;
    }

    /**
     * 共享机构名称
     */
    private String sharedOrgName;
    /**
     * 共享机构电话
     */
    private String sharedOrgPhone;

}
