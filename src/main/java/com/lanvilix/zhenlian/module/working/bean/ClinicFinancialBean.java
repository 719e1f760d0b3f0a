/*
 * Holds one clinic financial summary as plain getter and setter pairs, covering collected,
 * derated, refunded and owed amounts plus the org and period they belong to. Amounts are doubles,
 * so sums over many values can carry binary rounding, while orgId is an int and showTime and
 * orgName are text.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ClinicFinancialBean {

    //总收款
    private double totalMoney;
    //西药中成药金额
    private double medicineMoney;
    //本期其他
    private double otherMoney;
    //中草药成本合计
    private double medicineCost;
    //中草药利润合计
    private double medicineProfit;
    //本期劵减免
    private double derateMoney;
    //引流卖药收款
    private double sellDrugsMoney;
    //实际收款
    private double payMoney;
    //预计欠款
    private double arrearsMoney;
    //退款
    private double refundMoney;
    //机构id
    private int orgId;
    //时间
    private String showTime;

    /**
     * Display name of the organisation, kept beside orgId with nothing here checking that the two
     * match.
     */
    private String orgName;

    /**
     * No accessor validates or converts its value, so negative or unrounded amounts pass through
     * exactly as set or parsed.
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getMedicineMoney() {
        return medicineMoney;
    }

    public void setMedicineMoney(double medicineMoney) {
        this.medicineMoney = medicineMoney;
    }

    public double getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public double getMedicineCost() {
        return medicineCost;
    }

    public void setMedicineCost(double medicineCost) {
        this.medicineCost = medicineCost;
    }

    public double getMedicineProfit() {
        return medicineProfit;
    }

    public void setMedicineProfit(double medicineProfit) {
        this.medicineProfit = medicineProfit;
    }

    public double getSellDrugsMoney() {
        return sellDrugsMoney;
    }

    public void setSellDrugsMoney(double sellDrugsMoney) {
        this.sellDrugsMoney = sellDrugsMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public double getArrearsMoney() {
        return arrearsMoney;
    }

    public void setArrearsMoney(double arrearsMoney) {
        this.arrearsMoney = arrearsMoney;
    }

    /**
     * orgId is an int here, while the prescription request body carries orgId as a Long.
     */
    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * showTime stays a string; nothing here parses it, so its format is whatever was set.
     */
    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
