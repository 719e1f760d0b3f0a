/*
 * Filter for a medicine list, built either from org, type and name or from a status value alone.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterMedicineList {
    public String orgId = null;
    public String shareOrgId = null;
    public String typeName = null;
    public String firstPinYin = null;
    public String fullName = null;
    public String sortColumn = null;
    public String sortTag = null;
    public String manufacturer = null;
    public int filterPrice = 0;

    public  Integer status;
    public  Integer sourceTag;

    public Integer delTag;


    /**
     * Copies orgId into shareOrgId as well, so both org filters carry the same value.
     */
    public BodyParameterMedicineList(String orgId,String typeName,String fullName) {

        this.orgId = orgId;
        this.shareOrgId = orgId;
        this.typeName=typeName;
        this.fullName=fullName;
    }

    /**
     * Leaves every String filter null, filterPrice 0 and sourceTag and delTag null.
     */
    public BodyParameterMedicineList(Integer status) {
        this.status = status;
    }
}
