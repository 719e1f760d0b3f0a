package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientsInfo implements Parcelable {
    private String userName;
    private String sex;
    private String birthday;
    private String allergy;
    private int id;
    private String phone;
    private String shortName;
    private int isSelected;
    private String address;
    private Integer provinceId;
    private Integer countyId;
    private Integer cityId;
    private int showDelete;
    private String regionName;
    private String memo;
    private String tags;
    private String registerTime;
    private String pastHistory;

    public PatientsInfo() {
    }

    protected PatientsInfo(Parcel in) {
        userName = in.readString();
        sex = in.readString();
        birthday = in.readString();
        allergy = in.readString();
        id = in.readInt();
        phone = in.readString();
        shortName = in.readString();
        isSelected = in.readInt();
        address = in.readString();
        provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        showDelete = in.readInt();
        regionName = in.readString();
        memo = in.readString();
        tags = in.readString();
        registerTime = in.readString();
        pastHistory = in.readString();
    }

    public static final Creator<PatientsInfo> CREATOR = new Creator<PatientsInfo>() {
        @Override
        public PatientsInfo createFromParcel(Parcel in) {
            return new PatientsInfo(in);
        }

        @Override
        public PatientsInfo[] newArray(int size) {
            return new PatientsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(allergy);
        dest.writeInt(id);
        dest.writeString(phone);
        dest.writeString(shortName);
        dest.writeInt(isSelected);
        dest.writeString(address);
        dest.writeValue(provinceId);
        dest.writeValue(countyId);
        dest.writeValue(cityId);
        dest.writeInt(showDelete);
        dest.writeString(regionName);
        dest.writeString(memo);
        dest.writeString(tags);
        dest.writeString(registerTime);
        dest.writeString(pastHistory);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public int getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(int showDelete) {
        this.showDelete = showDelete;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }
}
