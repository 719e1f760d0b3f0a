/*
 * Carries a patient and prescription summary between Android components by flattening it into a
 * Parcel. writeToParcel writes the fields in one fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so any new field must be inserted at the
 * same position in both places.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientEntity implements Parcelable {
    /**
     * The -1 default holds for objects made with the no-argument constructor; the Parcel
     * constructor overwrites it with the value read last.
     */
    private int where = -1;//所在位置,默认-1
    private double totalPrice;
    private String userInfo;
    private String medicineType;
    private String illnessReason;
    private String illnessResult;
    private String institutionId;
    private String signImg;

    /**
     * Reads must mirror writeToParcel exactly: a double, six strings, then the int. Any mismatch
     * shifts every later value.
     */
    public PatientEntity(Parcel in) {
        totalPrice = in.readDouble();
        userInfo = in.readString();
        medicineType = in.readString();
        illnessReason = in.readString();
        illnessResult = in.readString();
        institutionId = in.readString();
        signImg = in.readString();
        where = in.readInt();
    }

    /**
     * Leaves the strings null, totalPrice 0 and where -1 until setters run.
     */
    public PatientEntity() {
    }

    public int getWhere() {
        return where;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(totalPrice);
        dest.writeString(userInfo);
        dest.writeString(medicineType);
        dest.writeString(illnessReason);
        dest.writeString(illnessResult);
        dest.writeString(institutionId);
        dest.writeString(signImg);
        dest.writeInt(where);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances and typed arrays when unparceling;
     * newArray returns an array of nulls.
     */
    public static final Creator<PatientEntity> CREATOR = new Creator<PatientEntity>() {
        @Override
        public PatientEntity createFromParcel(Parcel in) {
            return new PatientEntity(in);
        }

        @Override
        public PatientEntity[] newArray(int size) {
            return new PatientEntity[size];
        }
    };

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
}
