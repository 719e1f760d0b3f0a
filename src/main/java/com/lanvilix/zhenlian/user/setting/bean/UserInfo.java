/*
 * Profile of the signed-in user: ids, role and membership data, names, contact details, login
 * credentials, tokens and region ids, each reached through a getter and setter pair. It is
 * Serializable, using Java's field-by-field serialization. It is also Parcelable, but instead of
 * writing fields one by one it turns the whole object into a fastjson string and back. That round
 * trip goes through the public getters and setters, so a new field survives parceling only if it
 * has both.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape. Adding
 * or removing a field makes copies serialized before the change fail to deserialize.
 */
public class UserInfo implements Serializable, Parcelable {
    private int id;
    /**
     * Boxed Long, so unlike the int ids it can be null. Unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long orgId;
    private int roleId;
    private int memberId;
    private String validEndTime;
    private String validStartTime;
    private String userName;
    private String roleName;
    private int integral;
    private String name;
    private int isCanOnline;
    private int memberGradeId;
    private String memberGradeName;
    private String memberGroup;
    /**
     * zexperience and experience are separate ints, and nothing in this class links them.
     */
    private int zexperience;
    private int experience;
    private String avatar;
    private String roleList;
    private String regionName;
    private String orgName;
    private String sex;
    private String headimgurl;
    private String nickname;
    private String openId;
    private String unionid;
    private String loginName;
    /**
     * Like every property with a getter, this value is written into the JSON string that
     * writeToParcel puts into the Parcel, as are the access and refresh tokens.
     */
    private String userPassword;
    private String phone;
    private String address;
    /**
     * The underscored names are kept because fastjson takes the JSON key from the getter name, so
     * getAccess_token maps to the key access_token. Renaming the getter changes the key.
     */
    private String access_token;
    private String refresh_token;
    private int batchManage;
    private int is_clinic_owner;
    private int provinceId;
    private int cityId;
    private int countyId;
    private String orgAddress;
    private int openStock;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsCanOnline() {
        return isCanOnline;
    }

    public void setIsCanOnline(int isCanOnline) {
        this.isCanOnline = isCanOnline;
    }

    public int getMemberGradeId() {
        return memberGradeId;
    }

    public void setMemberGradeId(int memberGradeId) {
        this.memberGradeId = memberGradeId;
    }

    public String getMemberGradeName() {
        return memberGradeName;
    }

    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }

    public String getMemberGroup() {
        return memberGroup;
    }

    public void setMemberGroup(String memberGroup) {
        this.memberGroup = memberGroup;
    }

    public int getZexperience() {
        return zexperience;
    }

    public void setZexperience(int zexperience) {
        this.zexperience = zexperience;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRoleList() {
        return roleList;
    }

    public void setRoleList(String roleList) {
        this.roleList = roleList;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getBatchManage() {
        return batchManage;
    }

    public void setBatchManage(int batchManage) {
        this.batchManage = batchManage;
    }

    public int getIs_clinic_owner() {
        return is_clinic_owner;
    }

    public void setIs_clinic_owner(int is_clinic_owner) {
        this.is_clinic_owner = is_clinic_owner;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    /**
     * Returns 0 because the Parcel carries only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string and ignores flags. fastjson serialises every getter-backed property and by
     * default leaves out those whose value is null, so they come back null on reading, while ints
     * absent from the JSON come back as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    /**
     * CREATOR must stay public, static and named exactly so, because Android looks it up by that
     * name to rebuild the object from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            // Reads back exactly the one string that was written and lets fastjson call the
            // setters. For example, a Parcel written from an object with id 7 and a null phone
            // yields a new UserInfo with id 7 and phone null: a new object, not the original
            // instance.
            return JSON.parseObject(source.readString(), UserInfo.class);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Used by Android when unparcelling arrays; every slot starts null.
            return new UserInfo[size];
        }
    };
}
