/*
 * Holds one course entry of a package, as used in package save and prescription request lists, and
 * is Parcelable so entries can pass between Android components. Parcelling writes and reads the
 * same thirteen fields in a fixed order, and appExpend stays out of it because it is only display
 * state.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {"originalPrice":88.88,"price":88.88,"packageId":0,"descs":"这是临床路径描述","courseName":"临床路径2","id":"601fa3c58c2e292d05c9fc94","orgId":0,"nursingCycle":15,"totalCount":3,"totalPrice":11.88,"coursePriceId":1}
 */
public class CoursePackageDetailBean implements Parcelable {
    //主键
    private String id;
    private int packageId;
    private int coursePriceId;
    //疗程名
    private String courseName;
    //原价
    private double originalPrice;
    //现价
    private double price;
    //小计,手填
    private double totalPrice;
    //次数
    private int totalCount;
    //护理周期
    private int nursingCycle;
    //疗程描述
    private String descs;
    private int orgId;
    //用于控制列表展开收起
    private boolean appExpend = true;

    //上门次数
    private int courseCount = 1;
    private String startTime;

    /**
     * Leaves defaults in place: appExpend true, courseCount 1, other numbers 0 and strings null.
     */
    public CoursePackageDetailBean() {
    }

    public boolean isAppExpend() {
        return appExpend;
    }

    public void setAppExpend(boolean appExpend) {
        this.appExpend = appExpend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getCoursePriceId() {
        return coursePriceId;
    }

    public void setCoursePriceId(int coursePriceId) {
        this.coursePriceId = coursePriceId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Nothing here derives totalPrice from price and totalCount; it holds whatever was set or
     * parsed.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNursingCycle() {
        return nursingCycle;
    }

    public void setNursingCycle(int nursingCycle) {
        this.nursingCycle = nursingCycle;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Read order must match writeToParcel exactly: id is read eleventh, after orgId, not first,
     * and moving either side shifts every later field.
     */
    public CoursePackageDetailBean(Parcel in) {
        packageId = in.readInt();
        coursePriceId = in.readInt();
        courseName = in.readString();
        originalPrice = in.readDouble();
        price = in.readDouble();
        totalPrice = in.readDouble();
        totalCount = in.readInt();
        nursingCycle = in.readInt();
        descs = in.readString();
        orgId = in.readInt();
        id = in.readString();
        courseCount = in.readInt();
        startTime = in.readString();
    }

    /**
     * Android uses this to rebuild single entries and arrays from a parcel, for example when a
     * list of details is passed through an Intent.
     */
    public static final Creator<CoursePackageDetailBean> CREATOR = new Creator<CoursePackageDetailBean>() {
        @Override
        public CoursePackageDetailBean createFromParcel(Parcel in) {
            return new CoursePackageDetailBean(in);
        }

        @Override
        public CoursePackageDetailBean[] newArray(int size) {
            return new CoursePackageDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(packageId);
        dest.writeInt(coursePriceId);
        dest.writeString(courseName);
        dest.writeDouble(originalPrice);
        dest.writeDouble(price);
        dest.writeDouble(totalPrice);
        dest.writeInt(totalCount);
        dest.writeInt(nursingCycle);
        dest.writeString(descs);
        dest.writeInt(orgId);
        dest.writeString(id);
        dest.writeInt(courseCount);
        dest.writeString(startTime);

    }
}
