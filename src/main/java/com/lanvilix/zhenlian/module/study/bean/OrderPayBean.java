/*
 * Carries a course id with its normal and member prices, and implements Parcelable so it can be
 * handed between Android components in an Intent. The Parcel constructor and writeToParcel must
 * keep the same field order: id, then price, then vipPrice.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The course to be bought, with its prices.
 */
public class OrderPayBean implements Parcelable {
    /**
     * Unlike the int ids of most other beans, this id is a String, so it goes through writeString
     * and readString and may be null.
     */
    private String id;
    private double price;
    private double vipPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public OrderPayBean() {
    }

    protected OrderPayBean(Parcel in) {
        this.id = in.readString();
        this.price = in.readDouble();
        this.vipPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeDouble(this.price);
        dest.writeDouble(this.vipPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor; newArray only sizes an
     * array of nulls.
     */
    public static final Creator<OrderPayBean> CREATOR = new Creator<OrderPayBean>() {
        @Override
        public OrderPayBean createFromParcel(Parcel source) {
            return new OrderPayBean(source);
        }

        @Override
        public OrderPayBean[] newArray(int size) {
            return new OrderPayBean[size];
        }
    };
}
