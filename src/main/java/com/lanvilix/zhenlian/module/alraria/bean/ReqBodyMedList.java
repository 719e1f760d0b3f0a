/*
 * Query body of goods filters (category levels, brand, codes, flags, sales and price ranges) that
 * can also travel between Android components as a Parcelable. Most filters are boxed or String, so
 * unset ones remain null. The four int fields carry defaults instead. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them. Adding, removing or reordering a
 * field on one side only shifts every later value. OrderColumnVo supplies the sort columns and is
 * parcelled as a nested list.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyMedList implements Parcelable {
    public String keyword;
    public Long orgId;
    public Long classifyOneId;//一级分类
    public String classifyOneName;
    public Long classifyTwoId;//二级分类
    public String classifyTwoName;
    public Long classifyThreeId;//三级分类
    public String classifyThreeName;
    public String brandName;
    public String manufacturer;//厂商
    public String approvalNo;
    public String barCode;
    public String bitCode;
    public String goodsName;
    public Boolean ordinary;
    public String supplier;
    public Boolean recommend;
    public Boolean newProduct;
    public Boolean hot;
    public Boolean controlSale;
    public Boolean seckill;
    public Integer minActualSales;
    public Integer maxActualSales;
    public Double minPrice;
    public Double maxPrice;
    public String adminKeyword;
    public Integer useStatus;
    /**
     * These int defaults are sent with every query unless a caller overrides them.
     */
    public int onsale = 1;
    public int del = 0;
    public int checkStatus = 1;
    public int excludZeroActivity = 1;
    /**
     * Sort columns; the list starts empty so callers can add to it without a null check.
     */
    public List<OrderColumnVo> orderColumnList = new ArrayList<>();

    public ReqBodyMedList() {
    }

    /**
     * Boxed fields go through readValue and strings through readString, and both restore null when
     * null was written.
     */
    public ReqBodyMedList(Parcel in) {
        keyword = in.readString();
        orgId = (Long) in.readValue(Long.class.getClassLoader());
        classifyOneId = (Long) in.readValue(Long.class.getClassLoader());
        classifyOneName = in.readString();
        classifyTwoId = (Long) in.readValue(Long.class.getClassLoader());
        classifyTwoName = in.readString();
        classifyThreeId = (Long) in.readValue(Long.class.getClassLoader());
        classifyThreeName = in.readString();
        brandName = in.readString();
        manufacturer = in.readString();
        approvalNo = in.readString();
        barCode = in.readString();
        bitCode = in.readString();
        goodsName = in.readString();
        ordinary = (Boolean) in.readValue(Boolean.class.getClassLoader());
        supplier = in.readString();
        recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        newProduct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hot = (Boolean) in.readValue(Boolean.class.getClassLoader());
        controlSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
        seckill = (Boolean) in.readValue(Boolean.class.getClassLoader());
        minActualSales = (Integer) in.readValue(Integer.class.getClassLoader());
        maxActualSales = (Integer) in.readValue(Integer.class.getClassLoader());
        minPrice = (Double) in.readValue(Double.class.getClassLoader());
        maxPrice = (Double) in.readValue(Double.class.getClassLoader());
        adminKeyword = in.readString();
        useStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // The int fields use readInt to match writeInt. excludZeroActivity is not in the parcel,
        // so a rebuilt copy always keeps its initializer value 1.
        onsale = in.readInt();
        del = in.readInt();
        checkStatus = in.readInt();
        // A fresh list replaces the initializer's list before readList fills it, and each element
        // is resolved with the OrderColumnVo class loader.
        orderColumnList = new ArrayList<OrderColumnVo>();
        in.readList(orderColumnList, OrderColumnVo.class.getClassLoader());
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        // writeValue tags the type and allows null, which writeLong could not do for a Long.
        dest.writeValue(orgId);
        dest.writeValue(classifyOneId);
        dest.writeString(classifyOneName);
        dest.writeValue(classifyTwoId);
        dest.writeString(classifyTwoName);
        dest.writeValue(classifyThreeId);
        dest.writeString(classifyThreeName);
        dest.writeString(brandName);
        dest.writeString(manufacturer);
        dest.writeString(approvalNo);
        dest.writeString(barCode);
        dest.writeString(bitCode);
        dest.writeString(goodsName);
        dest.writeValue(ordinary);
        dest.writeString(supplier);
        dest.writeValue(recommend);
        dest.writeValue(newProduct);
        dest.writeValue(hot);
        dest.writeValue(controlSale);
        dest.writeValue(seckill);
        dest.writeValue(minActualSales);
        dest.writeValue(maxActualSales);
        dest.writeValue(minPrice);
        dest.writeValue(maxPrice);
        dest.writeString(adminKeyword);
        dest.writeValue(useStatus);
        dest.writeInt(onsale);
        dest.writeInt(del);
        dest.writeInt(checkStatus);
        // writeList writes each OrderColumnVo through writeValue, class name included, so the
        // reading side must supply its class loader.
        dest.writeList(orderColumnList);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the type from a Parcel.
     */
    public static final Parcelable.Creator<ReqBodyMedList> CREATOR = new Parcelable.Creator<ReqBodyMedList>() {
        @Override
        public ReqBodyMedList createFromParcel(Parcel source) {
            return new ReqBodyMedList(source);
        }

        @Override
        public ReqBodyMedList[] newArray(int size) {
            return new ReqBodyMedList[size];
        }
    };

    /**
     * Sort directive made of a column name and a sort mode, parcelled as two strings.
     */
    public static class OrderColumnVo implements Parcelable {
        public String columnName;
        public String sortMode;

        public OrderColumnVo() {
        }

        public OrderColumnVo(String columnName, String sortMode) {
            this.columnName = columnName;
            this.sortMode = sortMode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.columnName);
            dest.writeString(this.sortMode);
        }

        /**
         * Must read columnName then sortMode, the order writeToParcel writes them.
         */
        public OrderColumnVo(Parcel in) {
            this.columnName = in.readString();
            this.sortMode = in.readString();
        }

        public static final Parcelable.Creator<OrderColumnVo> CREATOR = new Parcelable.Creator<OrderColumnVo>() {
            @Override
            public OrderColumnVo createFromParcel(Parcel source) {
                return new OrderColumnVo(source);
            }

            @Override
            public OrderColumnVo[] newArray(int size) {
                return new OrderColumnVo[size];
            }
        };
    }
}
