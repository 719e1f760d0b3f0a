/*
 * Order request body with a shop org id, an optional activity id, an optional coupon id, a message
 * and a list of sku lines. It is also parcelable, so it can travel between Android components.
 * writeToParcel and the protected Parcel constructor must agree field by field and in order. The
 * nested DetailsBean has its own two-int layout and CREATOR, which the outer class uses to read
 * the list back. Fields are public and also have accessors, so callers may set them either way.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrdersDetailBean implements Parcelable {

    public long shopOrgId;
    /**
     * activityId and userCouponId are boxed so that null can mean none. They go through writeValue
     * and readValue, which record a type tag and so keep null, unlike writeLong or writeInt.
     */
    public Long activityId;
    public Integer userCouponId;
    public String message;
    /**
     * details starts as an empty list so a freshly built request can be appended to at once;
     * setDetails can still replace it with null.
     */
    public List<DetailsBean> details = new ArrayList<>();

    public ReqBodyOrdersDetailBean() {
    }

    public long getShopOrgId() {
        return shopOrgId;
    }

    public void setShopOrgId(long shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Integer userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    protected ReqBodyOrdersDetailBean(Parcel in) {
        this.shopOrgId = in.readLong();
        // readValue needs a class loader and its result is cast back. The cast matches the type
        // writeValue wrote, so the read order and the write order must change together.
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        this.userCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
        // createTypedArrayList rebuilds each element with DetailsBean.CREATOR, mirroring
        // writeTypedList below.
        this.details = in.createTypedArrayList(DetailsBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.shopOrgId);
        dest.writeValue(this.activityId);
        dest.writeValue(this.userCouponId);
        dest.writeString(this.message);
        dest.writeTypedList(this.details);
    }

    public static final Creator<ReqBodyOrdersDetailBean> CREATOR = new Creator<ReqBodyOrdersDetailBean>() {
        @Override
        public ReqBodyOrdersDetailBean createFromParcel(Parcel source) {
            return new ReqBodyOrdersDetailBean(source);
        }

        @Override
        public ReqBodyOrdersDetailBean[] newArray(int size) {
            return new ReqBodyOrdersDetailBean[size];
        }
    };

    public static class DetailsBean implements Parcelable {

        public int skuId;
        public int skuCount;

        public DetailsBean() {
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getSkuCount() {
            return skuCount;
        }

        public void setSkuCount(int skuCount) {
            this.skuCount = skuCount;
        }

        protected DetailsBean(Parcel in) {
            this.skuId = in.readInt();
            this.skuCount = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.skuId);
            dest.writeInt(this.skuCount);
        }

        public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }
}
