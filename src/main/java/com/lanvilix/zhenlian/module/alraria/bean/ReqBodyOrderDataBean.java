/*
 * Order request data that can be passed between Android components as a Parcelable. Its fields
 * match ReqBodyOrderBean, with orderType defaulting to ORDINARY. writeToParcel and the Parcel
 * constructor must keep the same order: orderType, platformCouponId, orders, carId, invoiceId,
 * aptitude.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrderDataBean implements Parcelable {
    public String orderType = "ORDINARY";
    /**
     * 平台优惠卷ID
     * */
    public Integer platformCouponId;

    public List<ReqBodyOrdersDetailBean> orders = new ArrayList<>();
    public AlraRiaOrderResultBean.AptitudeBean aptitude;
    public List<Integer> carId;
    public Integer invoiceId;

    public ReqBodyOrderDataBean() {
    }

    public ReqBodyOrderDataBean(Parcel in) {
        orderType = in.readString();
        platformCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Orders are rebuilt with ReqBodyOrdersDetailBean.CREATOR, so that class must stay
        // Parcelable. A null list written by writeTypedList comes back as null.
        orders = in.createTypedArrayList(ReqBodyOrdersDetailBean.CREATOR);
        carId = new ArrayList();
        in.readList(carId, Integer.class.getClassLoader());
        invoiceId = (Integer) in.readValue(Integer.class.getClassLoader());
        // aptitude must be Parcelable for writeParcelable. Its class loader lets the class name
        // stored in the parcel resolve.
        aptitude = in.readParcelable(AlraRiaOrderResultBean.AptitudeBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderType);
        dest.writeValue(platformCouponId);
        dest.writeTypedList(orders);
        dest.writeList(carId);
        dest.writeValue(invoiceId);
        dest.writeParcelable(aptitude, flags);
    }

    public static final Creator<ReqBodyOrderDataBean> CREATOR = new Creator<ReqBodyOrderDataBean>() {
        @Override
        public ReqBodyOrderDataBean createFromParcel(Parcel source) {
            return new ReqBodyOrderDataBean(source);
        }

        @Override
        public ReqBodyOrderDataBean[] newArray(int size) {
            return new ReqBodyOrderDataBean[size];
        }
    };
}
