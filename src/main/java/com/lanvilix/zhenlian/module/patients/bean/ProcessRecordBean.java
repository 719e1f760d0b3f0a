package com.lanvilix.zhenlian.module.patients.bean;

public class ProcessRecordBean implements Cloneable {
    private int saleTotal;
    private String medicineName;
    private int orgId;
    private double price;
    private int processType;
    private String typeName;
    private String appShowProcessType;
    private double totalPrice;
    private int appAddNum;

    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getProcessType() {
        return processType;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAppShowProcessType() {
        return appShowProcessType;
    }

    public void setAppShowProcessType(String appShowProcessType) {
        this.appShowProcessType = appShowProcessType;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getAppAddNum() {
        return appAddNum;
    }

    public void setAppAddNum(int appAddNum) {
        this.appAddNum = appAddNum;
    }

    /**
     * A new bean with the same values. A material picked for two prescription types gets one copy
     * for each, so each keeps its own type name and count.
     */
    public ProcessRecordBean copy() {
        try {
            return (ProcessRecordBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
