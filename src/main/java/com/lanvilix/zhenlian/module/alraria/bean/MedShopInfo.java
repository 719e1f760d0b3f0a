/*
 * Shop record that can be passed between Android components as a Parcelable. writeToParcel writes
 * the nine fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order. A Parcel carries no field names, so reordering, adding or
 * removing a field on one side without the other shifts every later value. The no-argument
 * constructor and the setters build instances directly.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MedShopInfo implements Parcelable {

    /**
     * orgId is written with writeLong and read with readLong; changing its type means changing
     * both calls.
     */
    private long orgId;
    private String shopName;
    private String shopAvatar;
    private String shopIntroduce;
    private String saleBrand;
    private String fullAddress;
    private String createTime;
    private int followCount;
    private int collection;

    public MedShopInfo() {
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public void setShopAvatar(String shopAvatar) {
        this.shopAvatar = shopAvatar;
    }

    public String getShopIntroduce() {
        return shopIntroduce;
    }

    public void setShopIntroduce(String shopIntroduce) {
        this.shopIntroduce = shopIntroduce;
    }

    public String getSaleBrand() {
        return saleBrand;
    }

    public void setSaleBrand(String saleBrand) {
        this.saleBrand = saleBrand;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    /**
     * Reads in the order writeToParcel wrote: orgId, then six strings from shopName to createTime,
     * then followCount and collection. readString returns null for a string that was written as
     * null.
     */
    protected MedShopInfo(Parcel in) {
        this.orgId = in.readLong();
        this.shopName = in.readString();
        this.shopAvatar = in.readString();
        this.shopIntroduce = in.readString();
        this.saleBrand = in.readString();
        this.fullAddress = in.readString();
        this.createTime = in.readString();
        this.followCount = in.readInt();
        this.collection = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orgId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopAvatar);
        dest.writeString(this.shopIntroduce);
        dest.writeString(this.saleBrand);
        dest.writeString(this.fullAddress);
        dest.writeString(this.createTime);
        dest.writeInt(this.followCount);
        dest.writeInt(this.collection);
    }

    /**
     * CREATOR must be a public static field with exactly this name, because the Android framework
     * looks it up by name when unparcelling; newArray backs typed array reads.
     */
    public static final Creator<MedShopInfo> CREATOR = new Creator<MedShopInfo>() {
        @Override
        public MedShopInfo createFromParcel(Parcel source) {
            return new MedShopInfo(source);
        }

        @Override
        public MedShopInfo[] newArray(int size) {
            return new MedShopInfo[size];
        }
    };
}
