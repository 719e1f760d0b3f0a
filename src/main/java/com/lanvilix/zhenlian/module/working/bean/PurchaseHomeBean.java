/*
 * Carries one purchase-home entry (delivery and shelf counts, organization ids, manufacturer,
 * image file name and a show value) and can be sent through an Android Parcel. writeToParcel, the
 * Parcel constructor and readFromParcel all use one fixed order: three ints, three strings, an
 * int, then a long. A field that is added or moved must change in all three places, or every later
 * read takes the wrong value. Android uses CREATOR to rebuild single instances and arrays from a
 * Parcel.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseHomeBean implements Parcelable {

    /**
     * deliverCount : 0
     * org_id : 300
     * shelvesCount : 100
     * org_imags : 1621578784269.jpg
     * show : 0
     * id : 0
     * supplierOrgId : 300
     */

    private int deliverCount;
    private int org_id;
    private int shelvesCount;
    private String manufacturer;
    private String org_imags;
    /**
     * show is a String here, so it goes through writeString and readString rather than the int
     * calls.
     */
    private String show;
    private int id;
    /**
     * supplierOrgId is a long while org_id is an int, so it needs writeLong and readLong; using
     * the int calls would take the wrong number of bytes.
     */
    private long supplierOrgId;

    /**
     * Leaves every field at its default (0 or null). Used when a bean is built directly rather
     * than from a Parcel.
     */
    public PurchaseHomeBean() {

    }

    public int getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(int deliverCount) {
        this.deliverCount = deliverCount;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getShelvesCount() {
        return shelvesCount;
    }

    public void setShelvesCount(int shelvesCount) {
        this.shelvesCount = shelvesCount;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOrg_imags() {
        return org_imags;
    }

    public void setOrg_imags(String org_imags) {
        this.org_imags = org_imags;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSupplierOrgId() {
        return supplierOrgId;
    }

    public void setSupplierOrgId(long supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deliverCount);
        dest.writeInt(this.org_id);
        dest.writeInt(this.shelvesCount);
        dest.writeString(this.manufacturer);
        dest.writeString(this.org_imags);
        dest.writeString(this.show);
        dest.writeInt(this.id);
        dest.writeLong(this.supplierOrgId);
    }

    /**
     * Refills an existing instance from a Parcel, using the same read order as the Parcel
     * constructor. Nothing in this class calls it; CREATOR goes through the constructor instead.
     */
    public void readFromParcel(Parcel source) {
        this.deliverCount = source.readInt();
        this.org_id = source.readInt();
        this.shelvesCount = source.readInt();
        this.manufacturer = source.readString();
        this.org_imags = source.readString();
        this.show = source.readString();
        this.id = source.readInt();
        this.supplierOrgId = source.readLong();
    }

    public static final Parcelable.Creator<PurchaseHomeBean> CREATOR = new Parcelable.Creator<PurchaseHomeBean>() {
        @Override
        public PurchaseHomeBean createFromParcel(Parcel source) {
            return new PurchaseHomeBean(source);
        }

        @Override
        public PurchaseHomeBean[] newArray(int size) {
            return new PurchaseHomeBean[size];
        }
    };

    /**
     * Reads must follow the writeToParcel order exactly, because a Parcel stores values by
     * position only and has no field names.
     */
    public PurchaseHomeBean(Parcel in) {
        this.deliverCount = in.readInt();
        this.org_id = in.readInt();
        this.shelvesCount = in.readInt();
        this.manufacturer = in.readString();
        this.org_imags = in.readString();
        this.show = in.readString();
        this.id = in.readInt();
        this.supplierOrgId = in.readLong();
    }
}
