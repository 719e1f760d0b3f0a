/*
 * Holds a page of inventory records: a total and a list of ListBean entries. ListBean implements
 * Parcelable so that entries can be passed between Android components. It writes nine fields in a
 * fixed order, and a protected constructor reads them back in the same order. The outer result
 * class is not Parcelable and carries no parcel code.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InventoryRecordResultBean {

    /**
     * Set independently and never derived from the list's length.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * The only Parcelable type here. The fields stay unvalidated, so nulls and zeros travel
     * through a Parcel unchanged.
     */
    public static class ListBean implements Parcelable {

        private String id;
        private String inventoryNo;
        private int inventoryType;
        private String operateName;
        private String createTime;
        private int typeCount;
        private int medicineCount;
        private double medicinePrice;
        private double medicineCost;

        /**
         * The public no-argument constructor lets a deserializer or caller build an empty entry
         * and fill it through setters.
         */
        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInventoryNo() {
            return inventoryNo;
        }

        public void setInventoryNo(String inventoryNo) {
            this.inventoryNo = inventoryNo;
        }

        public int getInventoryType() {
            return inventoryType;
        }

        public void setInventoryType(int inventoryType) {
            this.inventoryType = inventoryType;
        }

        public String getOperateName() {
            return operateName;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getTypeCount() {
            return typeCount;
        }

        public void setTypeCount(int typeCount) {
            this.typeCount = typeCount;
        }

        public int getMedicineCount() {
            return medicineCount;
        }

        public void setMedicineCount(int medicineCount) {
            this.medicineCount = medicineCount;
        }

        public double getMedicinePrice() {
            return medicinePrice;
        }

        public void setMedicinePrice(double medicinePrice) {
            this.medicinePrice = medicinePrice;
        }

        public double getMedicineCost() {
            return medicineCost;
        }

        public void setMedicineCost(double medicineCost) {
            this.medicineCost = medicineCost;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Parcel stores no names or
         * version, so a mismatched order silently puts values in the wrong fields.
         */
        protected ListBean(Parcel in) {
            // readString returns null when null was written, so the string fields round-trip as
            // null.
            this.id = in.readString();
            this.inventoryNo = in.readString();
            this.inventoryType = in.readInt();
            this.operateName = in.readString();
            this.createTime = in.readString();
            this.typeCount = in.readInt();
            this.medicineCount = in.readInt();
            this.medicinePrice = in.readDouble();
            this.medicineCost = in.readDouble();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added later must be written here and read in the constructor at the same
            // position.
            dest.writeString(this.id);
            dest.writeString(this.inventoryNo);
            dest.writeInt(this.inventoryType);
            dest.writeString(this.operateName);
            dest.writeString(this.createTime);
            dest.writeInt(this.typeCount);
            dest.writeInt(this.medicineCount);
            dest.writeDouble(this.medicinePrice);
            dest.writeDouble(this.medicineCost);
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild ListBean objects
         * from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Only allocates the array; its slots start null.
                return new ListBean[size];
            }
        };
    }
}
