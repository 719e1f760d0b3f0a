/*
 * Holds one version offer for an organization (version, year count, name, original price, current
 * price, discount and seat price) as a mutable bean that Android can pass between components
 * through a Parcel. writeToParcel and the Parcel constructor must handle the same ten fields in
 * the same order and with matching int, double and String calls, because a Parcel keeps no field
 * names. CREATOR is what rebuilds instances and arrays from that stream.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgVersionBean implements Parcelable {
    /**
     * Unlike price, vipPrice and discount, the seat price is an int, so it cannot hold a
     * fractional amount.
     */
    private int seatPrice;
    /**
     * id
     */
    private int id;
    /**
     * 版本
     */
    private int version;
    /**
     * 年数
     */
    private int yearCount;
    /**
     * 版本名称
     */
    private String versionName;
    /**
     * 原价
     */
    private double price;
    /**
     * 现价
     */
    private double vipPrice;
    /**
     * 添加时间
     */
    private String addtime;
    /**
     * 类型id
     */
    private int versionId;
    /**
     * 折扣
     */
    private double discount;

    public int getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(int seatPrice) {
        this.seatPrice = seatPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getYearCount() {
        return yearCount;
    }

    public void setYearCount(int yearCount) {
        this.yearCount = yearCount;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * No-arg constructor leaves every numeric field at 0 and both strings null until the setters
     * fill them.
     */
    public OrgVersionBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: adding, removing or reordering a field here needs the
        // same change in the Parcel constructor, or every later value is read from the wrong
        // position.
        dest.writeInt(this.seatPrice);
        dest.writeInt(this.id);
        dest.writeInt(this.version);
        dest.writeInt(this.yearCount);
        dest.writeString(this.versionName);
        dest.writeDouble(this.price);
        dest.writeDouble(this.vipPrice);
        dest.writeString(this.addtime);
        dest.writeInt(this.versionId);
        dest.writeDouble(this.discount);
    }

    /**
     * Reads back in exactly the writeToParcel order; a null versionName or addtime that was
     * written comes back null.
     */
    public OrgVersionBean(Parcel in) {
        this.seatPrice = in.readInt();
        this.id = in.readInt();
        this.version = in.readInt();
        this.yearCount = in.readInt();
        this.versionName = in.readString();
        this.price = in.readDouble();
        this.vipPrice = in.readDouble();
        this.addtime = in.readString();
        this.versionId = in.readInt();
        this.discount = in.readDouble();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling; newArray only
     * allocates a typed array of null slots.
     */
    public static final Creator<OrgVersionBean> CREATOR = new Creator<OrgVersionBean>() {
        @Override
        public OrgVersionBean createFromParcel(Parcel source) {
            return new OrgVersionBean(source);
        }

        @Override
        public OrgVersionBean[] newArray(int size) {
            return new OrgVersionBean[size];
        }
    };
}
