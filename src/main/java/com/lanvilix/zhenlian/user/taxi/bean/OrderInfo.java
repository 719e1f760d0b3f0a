/*
 * Carries one ride order as a mutable bean that Android can pass between components as a
 * Parcelable: its ids, start and end places with coordinates, status codes, timestamps, fees and
 * price strings. The setters fill the fields, writeToParcel flattens all twenty-nine of them into
 * a Parcel in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that order. Every getter except getPreCharge returns its field unchanged; getPreCharge builds
 * display text around the stored value.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class OrderInfo implements Parcelable {

    private String orderId;
    private String uid;
    private String uidDriver;
    private int type;
    private String ruleId;
    private String placeStart;
    private String placeEnd;
    /**
     * The start and end points are longitude/latitude pairs of doubles, and both the write and the
     * read put each longitude before its latitude.
     */
    private double longStart;
    private double latStart;
    private double longEnd;
    private double latEnd;
    private int status;
    private String cancelDes;
    /**
     * beginTime, createTime and modifyTime are longs while cancelTime is a String, so they go
     * through writeLong and writeString respectively and cannot be compared directly.
     */
    private long beginTime;
    private String cancelTime;
    /**
     * The fees use BigDecimal, which has no Parcel primitive, so writeToParcel sends them through
     * Java serialization and the constructor casts them back.
     */
    private BigDecimal feeCancel;
    private BigDecimal feeOrder;
    private BigDecimal feeService;
    private int payStatus;
    private long createTime;
    private long modifyTime;
    private int isAppoint;
    private String distance;
    private String preCharge;
    private String userReward;
    private String orderPriceUser;
    private String orderPriceDriver;
    private String cancelPrice;
    /**
     * paystatus is a separate field from payStatus, with its own accessors and its own slot at the
     * end of the Parcel; setting one leaves the other unchanged.
     */
    private int paystatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUidDriver() {
        return uidDriver;
    }

    public void setUidDriver(String uidDriver) {
        this.uidDriver = uidDriver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlaceStart() {
        return placeStart;
    }

    public void setPlaceStart(String placeStart) {
        this.placeStart = placeStart;
    }

    public String getPlaceEnd() {
        return placeEnd;
    }

    public void setPlaceEnd(String placeEnd) {
        this.placeEnd = placeEnd;
    }

    public double getLongStart() {
        return longStart;
    }

    public void setLongStart(double longStart) {
        this.longStart = longStart;
    }

    public double getLatStart() {
        return latStart;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public double getLongEnd() {
        return longEnd;
    }

    public void setLongEnd(double longEnd) {
        this.longEnd = longEnd;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCancelDes() {
        return cancelDes;
    }

    public void setCancelDes(String cancelDes) {
        this.cancelDes = cancelDes;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public BigDecimal getFeeCancel() {
        return feeCancel;
    }

    public void setFeeCancel(BigDecimal feeCancel) {
        this.feeCancel = feeCancel;
    }

    public BigDecimal getFeeOrder() {
        return feeOrder;
    }

    public void setFeeOrder(BigDecimal feeOrder) {
        this.feeOrder = feeOrder;
    }

    public BigDecimal getFeeService() {
        return feeService;
    }

    public void setFeeService(BigDecimal feeService) {
        this.feeService = feeService;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsAppoint() {
        return isAppoint;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPreCharge() {
        // Wraps the raw value as 约…元 (approximately … yuan), so a preCharge of "12.5" comes back
        // as "约12.5元", and a null value yields "约null元" through string concatenation.
        // writeToParcel uses the raw field, not this getter, so the added text never enters the
        // Parcel and is not doubled on a round trip.
        return "约" + preCharge + "元";
    }

    public void setPreCharge(String preCharge) {
        this.preCharge = preCharge;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getUserReward() {
        return userReward;
    }

    public void setUserReward(String userReward) {
        this.userReward = userReward;
    }

    public String getOrderPriceUser() {
        return orderPriceUser;
    }

    public void setOrderPriceUser(String orderPriceUser) {
        this.orderPriceUser = orderPriceUser;
    }

    public String getOrderPriceDriver() {
        return orderPriceDriver;
    }

    public void setOrderPriceDriver(String orderPriceDriver) {
        this.orderPriceDriver = orderPriceDriver;
    }

    public String getCancelPrice() {
        return cancelPrice;
    }

    public void setCancelPrice(String cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout and must match the reads in OrderInfo(Parcel)
        // exactly in type and sequence. A Parcel carries no field names, so one mismatch shifts
        // every later value.
        dest.writeString(this.orderId);
        dest.writeString(this.uid);
        dest.writeString(this.uidDriver);
        dest.writeInt(this.type);
        dest.writeString(this.ruleId);
        dest.writeString(this.placeStart);
        dest.writeString(this.placeEnd);
        dest.writeDouble(this.longStart);
        dest.writeDouble(this.latStart);
        dest.writeDouble(this.longEnd);
        dest.writeDouble(this.latEnd);
        dest.writeInt(this.status);
        dest.writeString(this.cancelDes);
        dest.writeLong(this.beginTime);
        dest.writeString(this.cancelTime);
        // writeSerializable accepts a BigDecimal because BigDecimal implements Serializable; the
        // read side must call readSerializable at the same position.
        dest.writeSerializable(this.feeCancel);
        dest.writeSerializable(this.feeOrder);
        dest.writeSerializable(this.feeService);
        dest.writeInt(this.payStatus);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.isAppoint);
        dest.writeString(this.distance);
        // Writes the bare preCharge field, so the value in the Parcel carries none of the display
        // text that getPreCharge adds.
        dest.writeString(this.preCharge);
        dest.writeString(this.userReward);
        dest.writeString(this.orderPriceUser);
        dest.writeString(this.orderPriceDriver);
        dest.writeString(this.cancelPrice);
        dest.writeInt(this.paystatus);
    }

    /**
     * Lets callers build an order field by field through the setters; unset object fields stay
     * null and numeric fields stay 0.
     */
    public OrderInfo() {
    }

    public OrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.uid = in.readString();
        this.uidDriver = in.readString();
        this.type = in.readInt();
        this.ruleId = in.readString();
        this.placeStart = in.readString();
        this.placeEnd = in.readString();
        this.longStart = in.readDouble();
        this.latStart = in.readDouble();
        this.longEnd = in.readDouble();
        this.latEnd = in.readDouble();
        this.status = in.readInt();
        this.cancelDes = in.readString();
        this.beginTime = in.readLong();
        this.cancelTime = in.readString();
        // readSerializable returns a Serializable, so the cast to BigDecimal depends on
        // writeToParcel having written a BigDecimal, or null, in this exact slot.
        this.feeCancel = (BigDecimal) in.readSerializable();
        this.feeOrder = (BigDecimal) in.readSerializable();
        this.feeService = (BigDecimal) in.readSerializable();
        this.payStatus = in.readInt();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.isAppoint = in.readInt();
        this.distance = in.readString();
        this.preCharge = in.readString();
        this.userReward = in.readString();
        this.orderPriceUser = in.readString();
        this.orderPriceDriver = in.readString();
        this.cancelPrice = in.readString();
        // This last read matches the last write, so a new field must be added at the same place in
        // both methods.
        this.paystatus = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling an OrderInfo.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates a
     * null-filled array.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
