/*
 * Carries one meeting's fields and can cross Android component boundaries as a Parcelable.
 * writeToParcel flattens the ten fields in a fixed order, the Parcel constructor reads them back
 * in that same order, and CREATOR is the hook the platform uses to rebuild single instances or
 * arrays. The getters and setters are plain field access with no checks.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A meeting open for sign-up.
 */
public class MeetingInfo implements Parcelable {
    private int id;
    private String title;
    private String introduce;
    private String headPictureUrl;
    private String bannerPictureUrl;
    /**
     * The cost is a double, so an amount such as 0.1 is held as a binary approximation; it travels
     * through writeDouble and readDouble unchanged.
     */
    private double signCost;
    private int maxNumber;
    private int actualNumber;
    private int isCanFillNum;
    private int isRecommend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    public String getBannerPictureUrl() {
        return bannerPictureUrl;
    }

    public void setBannerPictureUrl(String bannerPictureUrl) {
        this.bannerPictureUrl = bannerPictureUrl;
    }

    public double getSignCost() {
        return signCost;
    }

    public void setSignCost(double signCost) {
        this.signCost = signCost;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public int getActualNumber() {
        return actualNumber;
    }

    public void setActualNumber(int actualNumber) {
        this.actualNumber = actualNumber;
    }

    public int getIsCanFillNum() {
        return isCanFillNum;
    }

    public void setIsCanFillNum(int isCanFillNum) {
        this.isCanFillNum = isCanFillNum;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public MeetingInfo() {
    }

    /**
     * A Parcel carries no field names, so these reads must match writeToParcel field for field in
     * type and order; a single mismatch silently shifts every later value.
     */
    protected MeetingInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.introduce = in.readString();
        this.headPictureUrl = in.readString();
        this.bannerPictureUrl = in.readString();
        this.signCost = in.readDouble();
        this.maxNumber = in.readInt();
        this.actualNumber = in.readInt();
        this.isCanFillNum = in.readInt();
        this.isRecommend = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: a new field has to be written last here and read last in
        // the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.introduce);
        dest.writeString(this.headPictureUrl);
        dest.writeString(this.bannerPictureUrl);
        dest.writeDouble(this.signCost);
        dest.writeInt(this.maxNumber);
        dest.writeInt(this.actualNumber);
        dest.writeInt(this.isCanFillNum);
        dest.writeInt(this.isRecommend);
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of null slots for the platform to fill.
     */
    public static final Creator<MeetingInfo> CREATOR = new Creator<MeetingInfo>() {
        @Override
        public MeetingInfo createFromParcel(Parcel source) {
            return new MeetingInfo(source);
        }

        @Override
        public MeetingInfo[] newArray(int size) {
            return new MeetingInfo[size];
        }
    };
}
