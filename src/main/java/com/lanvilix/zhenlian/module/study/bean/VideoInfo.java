/*
 * Carries one video's metadata, its charge and pay flags and two prices, and implements Parcelable
 * so a video can be passed between Android components in an Intent or Bundle. writeToParcel
 * flattens the ten fields in a fixed order, the Parcel constructor restores them in the same
 * order, and CREATOR is the platform entry point.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of a course; isCharge 0 free, 1 free for members, above 1 paid.
 */
public class VideoInfo implements Parcelable {
    private int id;
    private String title;
    private String videoUrl;
    private String videoAdUrl;
    /**
     * The add time is kept as a raw String; no date parsing happens here.
     */
    private String addtime;
    private int pv;
    private int isCharge;
    private int isPay;
    /**
     * Both prices are doubles carried through writeDouble and readDouble, so a value such as 9.9
     * is a binary approximation and should not be compared for exact equality.
     */
    private double videoPrice;
    private double videoVipPrice;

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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoAdUrl() {
        return videoAdUrl;
    }

    public void setVideoAdUrl(String videoAdUrl) {
        this.videoAdUrl = videoAdUrl;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public double getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(double videoPrice) {
        this.videoPrice = videoPrice;
    }

    public double getVideoVipPrice() {
        return videoVipPrice;
    }

    public void setVideoVipPrice(double videoVipPrice) {
        this.videoVipPrice = videoVipPrice;
    }

    public VideoInfo() {
    }

    /**
     * The reads must keep writeToParcel's order: one int, four Strings, three ints, then two
     * doubles; reading a String where an int was written shifts every field after it.
     */
    protected VideoInfo(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.videoUrl = in.readString();
        this.videoAdUrl = in.readString();
        this.addtime = in.readString();
        this.pv = in.readInt();
        this.isCharge = in.readInt();
        this.isPay = in.readInt();
        this.videoPrice = in.readDouble();
        this.videoVipPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be appended last here and read last in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoAdUrl);
        dest.writeString(this.addtime);
        dest.writeInt(this.pv);
        dest.writeInt(this.isCharge);
        dest.writeInt(this.isPay);
        dest.writeDouble(this.videoPrice);
        dest.writeDouble(this.videoVipPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only sizes an array of nulls; createFromParcel does the real work through the
     * protected constructor.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}
