/*
 * Plain holder for an organisation's profile and certification data: location ids, name, address,
 * phone, document and scene image paths, and several status flags. It has no constructor or logic,
 * so every field starts null and callers set fields directly.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPrefectInfo {
    public Long id;//详情  id
    public String clinicOrgTypeName;//机构类型
    public Integer cityId;//市id
    public Integer countyId;//县区ID
    public String idCardPath;//身份证 path
    public String businessPath;//营业执照path
    public String orgAddress;//  机构地址
    public String orgName;//机构名字
    public String phone;//电话
    public String shangbao;//商保
    public String subject; //擅长治疗的病症
    public Integer orgType;// 机构类型
     /**
      *  是否已经完质料认证
     */
    public Integer isFirst;

    public String fixedPoInteger;

    public String memo;
    public Integer provinceId;


     /**
      * //场景图 waitingAreaPath是等候区图片
      */
     public String waitingAreaPath;

     /**
      * Further image path fields, stored as plain strings like waitingAreaPath.
      */
     public String sectionPath;

     public String facadePath;

     public String otherPath;

     public String holdBusinessPath;

     public Integer isMedicalLicense;
     public Integer approvalStatus;

}
