/*
 * Bundles the data for adding a prescription: a TmedicinalRecipeBean header, a list of
 * RecipeDetailListBean rows and a list of RecordMedicineInfo entries, all held in public fields.
 * The outer class and both nested classes implement Parcelable. The outer writeToParcel writes the
 * header first and then the two lists, so the Parcel constructor reads them back in that same
 * order with matching creators. A null header or a null list comes back as null after the round
 * trip.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

public class ReaBodyAddPrescrip implements Parcelable {


    public TmedicinalRecipeBean tmedicinalRecipe;

    public List<RecipeDetailListBean> recipeDetailList;

    public List<RecordMedicineInfo> recordMedicineList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the fields, which lets the constructor read
        // the header with readParcelable and a class loader rather than a creator.
        dest.writeParcelable(this.tmedicinalRecipe, flags);
        // writeTypedList writes a count and then each element without a class name, so the reader
        // must pass the matching CREATOR. A null list is written as a count of -1.
        dest.writeTypedList(this.recipeDetailList);
        dest.writeTypedList(this.recordMedicineList);
    }

    public ReaBodyAddPrescrip() {
    }

    public ReaBodyAddPrescrip(Parcel in) {
        // The class loader of TmedicinalRecipeBean resolves the class name that writeParcelable
        // recorded.
        this.tmedicinalRecipe = in.readParcelable(TmedicinalRecipeBean.class.getClassLoader());
        this.recipeDetailList = in.createTypedArrayList(RecipeDetailListBean.CREATOR);
        // createTypedArrayList returns a new ArrayList built with RecordMedicineInfo.CREATOR,
        // which must match how RecordMedicineInfo writes itself.
        this.recordMedicineList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
    }

    public static final Creator<ReaBodyAddPrescrip> CREATOR = new Creator<ReaBodyAddPrescrip>() {
        @Override
        public ReaBodyAddPrescrip createFromParcel(Parcel source) {
            return new ReaBodyAddPrescrip(source);
        }

        @Override
        public ReaBodyAddPrescrip[] newArray(int size) {
            return new ReaBodyAddPrescrip[size];
        }
    };

    /**
     * Prescription header: all fields are strings except the int pshare. writeToParcel and the
     * Parcel constructor share one order: six strings, the int, then two strings.
     */
    public static class TmedicinalRecipeBean implements Parcelable {

        public String effect;
        public String id;
        public String keshi;
        public String medicineType;
        public String memo;
        public String pname;
        public int pshare;
        public String treatment;
        public String useDay;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.effect);
            dest.writeString(this.id);
            dest.writeString(this.keshi);
            dest.writeString(this.medicineType);
            dest.writeString(this.memo);
            dest.writeString(this.pname);
            dest.writeInt(this.pshare);
            dest.writeString(this.treatment);
            dest.writeString(this.useDay);
        }

        public TmedicinalRecipeBean() {
        }

        public TmedicinalRecipeBean(Parcel in) {
            this.effect = in.readString();
            this.id = in.readString();
            this.keshi = in.readString();
            this.medicineType = in.readString();
            this.memo = in.readString();
            this.pname = in.readString();
            this.pshare = in.readInt();
            this.treatment = in.readString();
            this.useDay = in.readString();
        }

        public static final Creator<TmedicinalRecipeBean> CREATOR = new Creator<TmedicinalRecipeBean>() {
            @Override
            public TmedicinalRecipeBean createFromParcel(Parcel source) {
                return new TmedicinalRecipeBean(source);
            }

            @Override
            public TmedicinalRecipeBean[] newArray(int size) {
                return new TmedicinalRecipeBean[size];
            }
        };
    }

    /**
     * One medicine row of the prescription, written and read in a fixed order: string, double,
     * three strings, int, double. readFromParcel, the Parcel constructor and writeToParcel all
     * follow this order.
     */
    public static class RecipeDetailListBean implements Parcelable {

        public String medicineId;
        public double useOnce;
        public String usage;
        public String useDay;
        public String eatUnit;
        public int unitType;
        public double eatOnce;

        /**
         * Refills an existing row in the same order as the Parcel constructor. The header class
         * has no such method.
         */
        public void readFromParcel(Parcel source) {
            this.medicineId = source.readString();
            this.useOnce = source.readDouble();
            this.usage = source.readString();
            this.useDay = source.readString();
            this.eatUnit = source.readString();
            this.unitType = source.readInt();
            this.eatOnce = source.readDouble();
        }

        public RecipeDetailListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.medicineId);
            dest.writeDouble(this.useOnce);
            dest.writeString(this.usage);
            dest.writeString(this.useDay);
            dest.writeString(this.eatUnit);
            dest.writeInt(this.unitType);
            dest.writeDouble(this.eatOnce);
        }

        public RecipeDetailListBean(Parcel in) {
            this.medicineId = in.readString();
            this.useOnce = in.readDouble();
            this.usage = in.readString();
            this.useDay = in.readString();
            this.eatUnit = in.readString();
            this.unitType = in.readInt();
            this.eatOnce = in.readDouble();
        }

        public static final Creator<RecipeDetailListBean> CREATOR = new Creator<RecipeDetailListBean>() {
            @Override
            public RecipeDetailListBean createFromParcel(Parcel source) {
                return new RecipeDetailListBean(source);
            }

            @Override
            public RecipeDetailListBean[] newArray(int size) {
                return new RecipeDetailListBean[size];
            }
        };
    }
}
