/*
 * Request body for adding a supplier organization. Every field starts null except orgType, which
 * is preset to 4.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyAddSupplierBean {

    public String orgName;
    public Integer orgType = 4;//此处必输4
    public Integer cityId;
    public Integer countyId;
    public String orgAddress;
    public String phone;
    public String userName;
    public Integer provinceId;
    public String remark;
}
