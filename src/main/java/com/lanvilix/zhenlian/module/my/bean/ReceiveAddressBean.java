/*
 * Holds one saved address: id, name, phone, a default flag, province, city and county each as an
 * int id with its name, a detail string and an address string. Everything is stored as given;
 * nothing joins the parts into address. It is Parcelable, with writeToParcel and the Parcel
 * constructor walking the twelve fields in one fixed order.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReceiveAddressBean implements Parcelable {

    private int id;
    private String name;
    private String phone;
    /**
     * An int flag, not a boolean; the class leaves the meaning of its values to its callers.
     */
    private int isDefault;
    /**
     * Primitive ids: an id never set reads as 0 and is parcelled as 0, so 0 cannot be told apart
     * from absent. OrgReceiveAddressBean uses boxed ids for the same parts.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    /**
     * detail and address are separate fields set on their own; neither is derived from the other
     * or from the named parts.
     */
    private String detail;
    private String address;

    public ReceiveAddressBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Must read in writeToParcel's order: id, name, phone, isDefault, then each region id before
     * its name, then detail and address. Ints and strings use different calls, so moving one line
     * shifts or corrupts every field after it.
     */
    protected ReceiveAddressBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.phone = in.readString();
        this.isDefault = in.readInt();
        this.provinceId = in.readInt();
        this.provinceName = in.readString();
        this.cityId = in.readInt();
        this.cityName = in.readString();
        this.countyId = in.readInt();
        this.countyName = in.readString();
        this.detail = in.readString();
        this.address = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeInt(this.cityId);
        dest.writeString(this.cityName);
        dest.writeInt(this.countyId);
        dest.writeString(this.countyName);
        dest.writeString(this.detail);
        dest.writeString(this.address);
    }

    /**
     * Android recreates a ReceiveAddressBean from a Parcel, for example from an Intent extra,
     * through this CREATOR.
     */
    public static final Creator<ReceiveAddressBean> CREATOR = new Creator<ReceiveAddressBean>() {
        @Override
        public ReceiveAddressBean createFromParcel(Parcel source) {
            return new ReceiveAddressBean(source);
        }

        @Override
        public ReceiveAddressBean[] newArray(int size) {
            return new ReceiveAddressBean[size];
        }
    };
}
