/*
 * Holds one version entry: version number, name, price and seat price, a user count, a functions
 * string and a list of OrgVersionBean price rows. It is Parcelable, writing the scalars in
 * declaration order and then the rows as a typed list, so a whole entry can go into a Bundle or
 * Intent.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrgVersionResultBean implements Parcelable {

    private int version;
    private String name;
    /**
     * Doubles round-trip through the Parcel bit for bit, but hold money as binary fractions.
     */
    private double price;
    private double seatPrice;
    private int userCount;
    private String functions;
    /**
     * The element type must itself be Parcelable, since this list is written with writeTypedList
     * and rebuilt through OrgVersionBean.CREATOR.
     */
    private List<OrgVersionBean> torgVersionPrices;

    public OrgVersionResultBean() {
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public List<OrgVersionBean> getTorgVersionPrices() {
        return torgVersionPrices;
    }

    public void setTorgVersionPrices(List<OrgVersionBean> torgVersionPrices) {
        this.torgVersionPrices = torgVersionPrices;
    }

    /**
     * Reads in writeToParcel's order: version, name, price, seatPrice, userCount, functions, then
     * the rows. A row list written as null comes back null, not empty.
     */
    protected OrgVersionResultBean(Parcel in) {
        this.version = in.readInt();
        this.name = in.readString();
        this.price = in.readDouble();
        this.seatPrice = in.readDouble();
        this.userCount = in.readInt();
        this.functions = in.readString();
        this.torgVersionPrices = in.createTypedArrayList(OrgVersionBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.version);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeDouble(this.seatPrice);
        dest.writeInt(this.userCount);
        dest.writeString(this.functions);
        dest.writeTypedList(this.torgVersionPrices);
    }

    /**
     * Static CREATOR that Android uses to rebuild an instance from a Parcel and to make typed
     * arrays of it.
     */
    public static final Creator<OrgVersionResultBean> CREATOR = new Creator<OrgVersionResultBean>() {
        @Override
        public OrgVersionResultBean createFromParcel(Parcel source) {
            return new OrgVersionResultBean(source);
        }

        @Override
        public OrgVersionResultBean[] newArray(int size) {
            return new OrgVersionResultBean[size];
        }
    };
}
