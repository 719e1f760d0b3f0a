package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorInfo implements Parcelable {
    private Integer id;
    private String userName;
    private String loginName;
    private String sex;
    private int allDataPrivacy;
    private int provinceId;
    private int countyId;
    private int cityId;
    private String address;
    private String roleName;
    private String userPassword;
    private String email;
    private String identityId;
    private String dptName;
    private String phone;
    private Integer dptId;
    private String regionName;

    public DoctorInfo() {
    }

    protected DoctorInfo(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        userName = in.readString();
        loginName = in.readString();
        sex = in.readString();
        allDataPrivacy = in.readInt();
        provinceId = in.readInt();
        countyId = in.readInt();
        cityId = in.readInt();
        address = in.readString();
        roleName = in.readString();
        userPassword = in.readString();
        email = in.readString();
        identityId = in.readString();
        dptName = in.readString();
        phone = in.readString();
        dptId = (Integer) in.readValue(Integer.class.getClassLoader());
        regionName = in.readString();
    }

    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel in) {
            return new DoctorInfo(in);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(userName);
        dest.writeString(loginName);
        dest.writeString(sex);
        dest.writeInt(allDataPrivacy);
        dest.writeInt(provinceId);
        dest.writeInt(countyId);
        dest.writeInt(cityId);
        dest.writeString(address);
        dest.writeString(roleName);
        dest.writeString(userPassword);
        dest.writeString(email);
        dest.writeString(identityId);
        dest.writeString(dptName);
        dest.writeString(phone);
        dest.writeValue(dptId);
        dest.writeString(regionName);
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAllDataPrivacy() {
        return allDataPrivacy;
    }

    public void setAllDataPrivacy(int allDataPrivacy) {
        this.allDataPrivacy = allDataPrivacy;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getDptId() {
        return dptId;
    }

    public void setDptId(Integer dptId) {
        this.dptId = dptId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
