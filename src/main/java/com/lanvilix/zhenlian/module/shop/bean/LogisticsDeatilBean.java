/*
 * Holds two strings, acceptStationContext and acceptTimeTime, and implements Parcelable so
 * instances can pass through an Android Parcel. writeToParcel and the Parcel constructor move the
 * two fields in one fixed order, and CREATOR lets the platform rebuild single objects and arrays
 * from that stream.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsDeatilBean implements Parcelable {

    private String acceptStationContext;
    private String acceptTimeTime;

    /**
     * This explicit no-argument constructor is needed because declaring the Parcel constructor
     * removes Java's implicit default one.
     */
    public LogisticsDeatilBean() {
    }

    public String getAcceptStationContext() {
        return acceptStationContext;
    }

    public void setAcceptStationContext(String acceptStationContext) {
        this.acceptStationContext = acceptStationContext;
    }

    public String getAcceptTimeTime() {
        return acceptTimeTime;
    }

    public void setAcceptTimeTime(String acceptTimeTime) {
        this.acceptTimeTime = acceptTimeTime;
    }

    protected LogisticsDeatilBean(Parcel in) {
        // Reads must follow writeToParcel's order; swapping these two lines would put each string
        // into the other field.
        this.acceptStationContext = in.readString();
        this.acceptTimeTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acceptStationContext);
        dest.writeString(this.acceptTimeTime);
    }

    public static final Creator<LogisticsDeatilBean> CREATOR = new Creator<LogisticsDeatilBean>() {
        @Override
        public LogisticsDeatilBean createFromParcel(Parcel source) {
            return new LogisticsDeatilBean(source);
        }

        @Override
        public LogisticsDeatilBean[] newArray(int size) {
            return new LogisticsDeatilBean[size];
        }
    };
}
