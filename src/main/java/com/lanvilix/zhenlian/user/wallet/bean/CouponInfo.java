/*
 * Holds one coupon record and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor write and read the eleven fields in the same fixed
 * order. CREATOR is how the platform rebuilds instances from that stream. The string fields carry
 * amounts and times exactly as given, with no parsing.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券信息
 */
public class CouponInfo implements Parcelable {

    private int userCouponId;
    private int uid;
    private int couponId;
    /**
     * The amount is a string, and CouponAdapter shows it unchanged.
     */
    private String couponSum;
    private int couponCondition;
    /**
     * Times are kept as strings here, unlike the long times in UserBalance; CouponAdapter formats
     * beginTime and endTime for display.
     */
    private String beginTime;
    private String endTime;
    private int status;
    private String gainTime;
    private String createTime;
    private String modifyTime;

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponSum() {
        return couponSum;
    }

    public void setCouponSum(String couponSum) {
        this.couponSum = couponSum;
    }

    public int getCouponCondition() {
        return couponCondition;
    }

    public void setCouponCondition(int couponCondition) {
        this.couponCondition = couponCondition;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGainTime() {
        return gainTime;
    }

    public void setGainTime(String gainTime) {
        this.gainTime = gainTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public String toString() {
        // Lists every field, with string fields quoted, for logging.
        return "CouponInfo{" +
            "userCouponId=" + userCouponId +
            ", uid=" + uid +
            ", couponId=" + couponId +
            ", couponSum='" + couponSum + '\'' +
            ", couponCondition=" + couponCondition +
            ", beginTime='" + beginTime + '\'' +
            ", endTime='" + endTime + '\'' +
            ", status=" + status +
            ", gainTime='" + gainTime + '\'' +
            ", createTime='" + createTime + '\'' +
            ", modifyTime='" + modifyTime + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match the reads in the Parcel constructor exactly; adding,
        // removing or reordering a field on only one side shifts every later value.
        dest.writeInt(this.userCouponId);
        dest.writeInt(this.uid);
        dest.writeInt(this.couponId);
        dest.writeString(this.couponSum);
        dest.writeInt(this.couponCondition);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.status);
        dest.writeString(this.gainTime);
        dest.writeString(this.createTime);
        dest.writeString(this.modifyTime);
    }

    /**
     * Leaves the ints at 0 and the strings null, for code that fills the fields through setters.
     */
    public CouponInfo() {
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    public CouponInfo(Parcel in) {
        this.userCouponId = in.readInt();
        this.uid = in.readInt();
        this.couponId = in.readInt();
        this.couponSum = in.readString();
        this.couponCondition = in.readInt();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.status = in.readInt();
        this.gainTime = in.readString();
        this.createTime = in.readString();
        this.modifyTime = in.readString();
    }

    /**
     * The platform looks up this public static field by the name CREATOR to rebuild parcelled
     * coupons and arrays of them.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new CouponInfo[size];
        }
    };
}
