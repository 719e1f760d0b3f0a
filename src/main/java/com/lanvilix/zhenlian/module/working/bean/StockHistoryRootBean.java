/*
 * Holds one page of stock history rows with a separate total. Only the row type, ListBean, is
 * Parcelable: its protected constructor reads fields back in the same order writeToParcel writes
 * them, and CREATOR joins the two so a row can be placed in a Parcel and rebuilt. The wrapper
 * itself has no Parcel support.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class StockHistoryRootBean {
    private List<ListBean> list;
    /**
     * Not tied to list.size(); a page of 20 rows may report a total of 300.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Parcelable {
        private String supplierOrgName;
        private double totalPrice;
        private String id;
        private String createUserName;
        private String createTime;
        private String stockStatusStr;
        private int stockStatus;
        private String stockUserName;
        private int operateType;
        /**
         * The last field written and read. New fields should go after it in both Parcel methods so
         * the order still matches.
         */
        private int supplierOrgId;

        public ListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: a String, a double, four
         * Strings, an int, a String and two ints. Parcel keeps no field names, so swapping or
         * dropping one read shifts every later value and mixes types, for example reading part of
         * totalPrice as a String.
         */
        protected ListBean(Parcel in) {
            supplierOrgName = in.readString();
            totalPrice = in.readDouble();
            id = in.readString();
            createUserName = in.readString();
            createTime = in.readString();
            stockStatusStr = in.readString();
            stockStatus = in.readInt();
            stockUserName = in.readString();
            operateType = in.readInt();
            supplierOrgId = in.readInt();
        }

        /**
         * Parcel looks this field up by the name CREATOR when rebuilding rows, so it must stay
         * public, static and final. newArray only sizes an array of nulls.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * Returns 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in declaration order, the same order the Parcel constructor reads them;
         * flags is ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null Strings survive the round trip: writeString(null) reads back as null through
            // readString.
            dest.writeString(supplierOrgName);
            dest.writeDouble(totalPrice);
            dest.writeString(id);
            dest.writeString(createUserName);
            dest.writeString(createTime);
            dest.writeString(stockStatusStr);
            dest.writeInt(stockStatus);
            dest.writeString(stockUserName);
            dest.writeInt(operateType);
            dest.writeInt(supplierOrgId);
        }

        public String getSupplierOrgName() {
            return supplierOrgName;
        }

        public void setSupplierOrgName(String supplierOrgName) {
            this.supplierOrgName = supplierOrgName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStockStatusStr() {
            return stockStatusStr;
        }

        public void setStockStatusStr(String stockStatusStr) {
            this.stockStatusStr = stockStatusStr;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getStockUserName() {
            return stockUserName;
        }

        public void setStockUserName(String stockUserName) {
            this.stockUserName = stockUserName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public int getSupplierOrgId() {
            return supplierOrgId;
        }

        public void setSupplierOrgId(int supplierOrgId) {
            this.supplierOrgId = supplierOrgId;
        }
    }
}
