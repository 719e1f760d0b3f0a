/*
 * Parcelable address record holding an address string with longitude and latitude doubles, so it
 * can be passed between screens in an Intent or Bundle. The no-argument constructor and setters
 * build it, and the Parcel constructor, writeToParcel and CREATOR carry it across.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddrInfo implements Parcelable {
    private String address;
    private double longitude;
    private double latitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public UserAddrInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: the string, then longitude, then latitude.
     * Changing one side without the other puts values into the wrong fields.
     */
    protected UserAddrInfo(Parcel in) {
        address = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    public static final Creator<UserAddrInfo> CREATOR = new Creator<UserAddrInfo>() {
        @Override
        public UserAddrInfo createFromParcel(Parcel in) {
            return new UserAddrInfo(in);
        }

        @Override
        public UserAddrInfo[] newArray(int size) {
            return new UserAddrInfo[size];
        }
    };
}
