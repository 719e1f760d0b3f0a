/*
 * Parcelable holder for three strings: driver name, car type and plate number. A Parcel stores
 * values without names. The Parcel constructor and writeToParcel must therefore handle the strings
 * in the same order, and swapping either side would put each value into the wrong field.
 */
package com.lanvilix.zhenlian.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInfo implements Parcelable {
    private String driverName;
    private String carType;
    private String plateNumber;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Declared because adding the Parcel constructor removes the implicit no-argument one.
     */
    public CarInfo() {
    }

    /**
     * Reads driverName, carType, then plateNumber, exactly as writeToParcel writes them.
     */
    protected CarInfo(Parcel in) {
        driverName = in.readString();
        carType = in.readString();
        plateNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverName);
        dest.writeString(carType);
        dest.writeString(plateNumber);
    }

    /**
     * Parcelable requires this public static final CREATOR field; newArray lets the framework
     * build typed arrays of CarInfo.
     */
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
