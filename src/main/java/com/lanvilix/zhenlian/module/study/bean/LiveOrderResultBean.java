/*
 * Holds the result of placing an order for a live event and passes it between Android components
 * as a Parcelable. writeToParcel writes the ten fields in declaration order: five strings, four
 * ints and one double. The Parcel constructor, reached through CREATOR, reads them back in that
 * same order with matching types, so the two lists must stay in step.
 */
package com.lanvilix.zhenlian.module.study.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 下单结果
 */
public class LiveOrderResultBean implements Parcelable {
    private String orderId;
    private String liveId;
    private int liveSignId;
    private String liveTitle;
    /**
     * deratePrice is an int in fen, as its comment states, while totalPrice is a double with no
     * unit given here. Nothing in this class combines the two.
     */
    private double totalPrice;
    private int deratePrice;//减免价格(单位：分)
    private int orderStatus;//订单状态：1有效订单 0取消订单
    private int isPay;//是否支付：1已支付 0未支付
    /**
     * payType is a String even though it holds a numeric code such as 4, so compare it as a
     * string, not as an int.
     */
    private String payType;//支付类型 4:h5支付
    private String addtime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveSignId() {
        return liveSignId;
    }

    public void setLiveSignId(int liveSignId) {
        this.liveSignId = liveSignId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDeratePrice() {
        return deratePrice;
    }

    public void setDeratePrice(int deratePrice) {
        this.deratePrice = deratePrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public LiveOrderResultBean() {

    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.liveId);
        dest.writeInt(this.liveSignId);
        dest.writeString(this.liveTitle);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.deratePrice);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.isPay);
        dest.writeString(this.payType);
        dest.writeString(this.addtime);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them. The double in fifth place must
     * be read with readDouble, or every later value is misread.
     */
    public LiveOrderResultBean(Parcel in) {
        this.orderId = in.readString();
        this.liveId = in.readString();
        this.liveSignId = in.readInt();
        this.liveTitle = in.readString();
        this.totalPrice = in.readDouble();
        this.deratePrice = in.readInt();
        this.orderStatus = in.readInt();
        this.isPay = in.readInt();
        this.payType = in.readString();
        this.addtime = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to recreate LiveOrderResultBean
     * objects and arrays from a parcel.
     */
    public static final Creator<LiveOrderResultBean> CREATOR = new Creator<LiveOrderResultBean>() {
        @Override
        public LiveOrderResultBean createFromParcel(Parcel source) {
            return new LiveOrderResultBean(source);
        }

        @Override
        public LiveOrderResultBean[] newArray(int size) {
            return new LiveOrderResultBean[size];
        }
    };
}
