/*
 * Request body for a medicine list query by registered name with a sort column and sort direction;
 * the other filters start null, while delTag defaults to 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetClinicMedicineList {
    /**
     * 药品注册名
     */
    public String fullName;
   public String manufacturer;
   public String  sortColumn;
    public String sortTag;
    public String typeName;
    public String category;
    public String status;
    public Integer delTag=0;

    public ReqBodyGetClinicMedicineList(String fullName, String sortColumn, String sortTag) {
        this.fullName = fullName;
        this.sortColumn = sortColumn;
        this.sortTag = sortTag;
    }
}
