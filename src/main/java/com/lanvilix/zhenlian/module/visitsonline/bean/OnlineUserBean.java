/*
 * Holds one doctor's consultation profile and lets it travel between Android components as a
 * Parcelable. writeToParcel flattens the nine fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together. The plain getters and setters fill and read the same fields.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A doctor of the clinic in the consultation settings; status 1 means taking consultations.
 */
public class OnlineUserBean implements Parcelable {
    private int userId;
    private int imUserId;
    private String userName;
    private String avatar;
    private String jobTitle;
    private String goodField;
    private String orgName;
    private double imageTextPrice;
    private int status;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getImUserId() {
        return imUserId;
    }

    public void setImUserId(int imUserId) {
        this.imUserId = imUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getGoodField() {
        return goodField;
    }

    public void setGoodField(String goodField) {
        this.goodField = goodField;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public double getImageTextPrice() {
        return imageTextPrice;
    }

    public void setImageTextPrice(double imageTextPrice) {
        this.imageTextPrice = imageTextPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OnlineUserBean() {
    }

    /**
     * Reads the fields strictly in the order writeToParcel wrote them. A Parcel stores values
     * without names or type tags, so adding a field here without adding it at the same position
     * there misreads every later value.
     */
    protected OnlineUserBean(Parcel in) {
        this.userId = in.readInt();
        this.imUserId = in.readInt();
        this.userName = in.readString();
        this.avatar = in.readString();
        this.jobTitle = in.readString();
        this.goodField = in.readString();
        this.orgName = in.readString();
        this.imageTextPrice = in.readDouble();
        this.status = in.readInt();
    }

    /**
     * Writes int, int, five strings, double, int. A null string goes in as a null marker and comes
     * back as null, while the primitives always carry a value, so an unset price arrives as 0.0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeInt(this.imUserId);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeString(this.jobTitle);
        dest.writeString(this.goodField);
        dest.writeString(this.orgName);
        dest.writeDouble(this.imageTextPrice);
        dest.writeInt(this.status);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers look up this static field by name to rebuild instances. newArray only
     * allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<OnlineUserBean> CREATOR = new Creator<OnlineUserBean>() {
        @Override
        public OnlineUserBean createFromParcel(Parcel source) {
            return new OnlineUserBean(source);
        }

        @Override
        public OnlineUserBean[] newArray(int size) {
            return new OnlineUserBean[size];
        }
    };
}
