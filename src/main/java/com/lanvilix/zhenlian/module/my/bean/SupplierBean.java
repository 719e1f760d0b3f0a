/*
 * Getter/setter bean linking a clinic organization to a supplier organization, along with the
 * sales user, the price system id, the creation time and a supplier organization type code.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class SupplierBean {

    /**
     * id : 1243
     * clinicOrgId : 1354
     * clinicOrgName : 总部
     * supplierOrgId : 1024
     * supplierOrgName : 健康诊所
     * saleUserId : 123
     * priceSystemId : 9898
     * createTime : 2020-07-03 21:50:07
     * supplierOrgType : 1
     */

    private String id;
    /**
     * The supplier link id is a String, but the organization and sales user ids are ints, so an id
     * beyond int range cannot be stored here.
     */
    private int clinicOrgId;
    private String clinicOrgName;
    private int supplierOrgId;
    private String supplierOrgName;
    private int saleUserId;
    private String saleUserName;
    /**
     * Held as a String, the same type as the priceSystemId parameter of
     * ReqBodyGetSupplierMedicinePrcie, so it can be passed there without conversion.
     */
    private String priceSystemId;
    /**
     * Kept as the formatted string in the sample above, not parsed into a date type.
     */
    private String createTime;
    /**
     * An int code, as in the sample value 1; this class does not restrict its range.
     */
    private int supplierOrgType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(int saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSupplierOrgType() {
        return supplierOrgType;
    }

    public void setSupplierOrgType(int supplierOrgType) {
        this.supplierOrgType = supplierOrgType;
    }
}
