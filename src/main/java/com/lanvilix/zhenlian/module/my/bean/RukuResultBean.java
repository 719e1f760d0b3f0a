/*
 * Getter/setter bean describing one stock record result: who created it and when, the supplier and
 * clinic organizations by id and name, its stock type and status codes, and a message string.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class RukuResultBean {
    /**
     * id : 2291
     * createUserId : 25067
     * supplierOrgId : 1354
     * supplierOrgName : 总部
     * createTime : 2020-08-20 15:14:21
     * clinicOrgId : 44344
     * clinicOrgName : 机构总仓
     * stockType : 1
     * stockStatus : 1
     */

    private String id;
    /**
     * The record id is a String, while this user id and both organization ids are ints, so values
     * beyond int range cannot be held in them.
     */
    private int createUserId;
    private String createUserName;
    private int supplierOrgId;
    private String supplierOrgName;
    /**
     * Kept as the formatted string shown in the sample above, not parsed into a date type.
     */
    private String createTime;
    private int clinicOrgId;
    private String clinicOrgName;
    /**
     * stockType and stockStatus are plain int codes, and nothing in this class checks or limits
     * their values.
     */
    private int stockType;
    private int stockStatus;
    /**
     * msg does not appear in the sample above and stays null unless it is set.
     */
    private String msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getClinicOrgId() {
        return clinicOrgId;
    }

    public void setClinicOrgId(int clinicOrgId) {
        this.clinicOrgId = clinicOrgId;
    }

    public String getClinicOrgName() {
        return clinicOrgName;
    }

    public void setClinicOrgName(String clinicOrgName) {
        this.clinicOrgName = clinicOrgName;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
