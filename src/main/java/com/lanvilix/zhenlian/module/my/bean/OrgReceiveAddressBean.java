/*
 * Holds one receiving address: ids, contact name and mobile, the province, city and area each as a
 * nullable id with its name, a street part, a full-address string and two int flags.
 * getReceiverFullAddress returns the stored full address, or joins the four name parts on each
 * call when none was set. The class is Parcelable: writeToParcel and the Parcel constructor walk
 * the fields in one fixed order, and the boxed ids go through writeValue and readValue so a
 * missing id survives as null.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgReceiveAddressBean implements Parcelable {

    private int id;
    private long orgId;
    private String customerName;
    private String receiveName;
    private String mobile;
    /**
     * Boxed Integer, unlike id, so an unset province, city or area id stays null instead of
     * reading as 0.
     */
    private Integer provinceId;
    private String province;
    private Integer cityId;
    private String city;
    private Integer areaId;
    private String area;
    private String addr;
    private String receiverFullAddress;
    private int addrType;
    private int defaultFlag;

    public OrgReceiveAddressBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /** As given; else made of its parts (the clinic's own address, which the checkout makes when none is saved). */
    public String getReceiverFullAddress() {
        // Only null triggers the fallback; an empty stored string is returned as is. The joined
        // value is not saved back, so the field stays null and the string is rebuilt on every
        // call.
        if (receiverFullAddress == null) {
            StringBuilder full = new StringBuilder();
            // Parts join in province, city, area, addr order with no separator, and a null part
            // adds nothing: province "P", city null, area "A" and addr "12" give "PA12".
            for (String part : new String[]{province, city, area, addr}) {
                full.append(part == null ? "" : part);
            }
            return full.toString();
        }
        return receiverFullAddress;
    }

    public void setReceiverFullAddress(String receiverFullAddress) {
        this.receiverFullAddress = receiverFullAddress;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    /**
     * Reads in exactly the order writeToParcel writes; each of the three readValue calls yields an
     * Integer or null, cast back to Integer.
     */
    protected OrgReceiveAddressBean(Parcel in) {
        this.id = in.readInt();
        this.orgId = in.readLong();
        this.customerName = in.readString();
        this.receiveName = in.readString();
        this.mobile = in.readString();
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.province = in.readString();
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.city = in.readString();
        this.areaId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.area = in.readString();
        this.addr = in.readString();
        this.receiverFullAddress = in.readString();
        this.addrType = in.readInt();
        this.defaultFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.orgId);
        dest.writeString(this.customerName);
        dest.writeString(this.receiveName);
        dest.writeString(this.mobile);
        dest.writeValue(this.provinceId);
        dest.writeString(this.province);
        dest.writeValue(this.cityId);
        dest.writeString(this.city);
        dest.writeValue(this.areaId);
        dest.writeString(this.area);
        dest.writeString(this.addr);
        // The raw field is written, not the getter's result, so a null full address is still null
        // after unparcelling and the getter builds it again from the parts.
        dest.writeString(this.receiverFullAddress);
        dest.writeInt(this.addrType);
        dest.writeInt(this.defaultFlag);
    }

    /**
     * Android rebuilds parcelled instances through this CREATOR.
     */
    public static final Creator<OrgReceiveAddressBean> CREATOR = new Creator<OrgReceiveAddressBean>() {
        @Override
        public OrgReceiveAddressBean createFromParcel(Parcel source) {
            return new OrgReceiveAddressBean(source);
        }

        @Override
        public OrgReceiveAddressBean[] newArray(int size) {
            return new OrgReceiveAddressBean[size];
        }
    };
}
