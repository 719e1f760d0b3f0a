/*
 * Models an order response: a total count plus a list of ListBean orders, each carrying ids,
 * status, amounts, refund data, receiver details, timestamps and its line items. Only ListBean is
 * Parcelable, so a single order can be handed across Android components through a Parcel while the
 * outer wrapper cannot. ListBean's Parcel constructor and writeToParcel must stay in lockstep:
 * every field is written and read in one fixed order, and the nested torderDetails list relies on
 * ShopCarBean.TorderDetailsBean's own CREATOR.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class OrderResultBean {

    /**
     * Kept separately from list; nothing here ties it to list.size(), so the two can differ.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up here.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order, Parcelable so it can be put into an Intent or Bundle on its own; the outer class
     * is not Parcelable, so an OrderResultBean as a whole cannot be parcelled this way.
     */
    public static class ListBean implements Parcelable {

        private int id;
        /**
         * orderStatus is the numeric status and orderStatusStr is a separate text; nothing here
         * keeps the two in sync.
         */
        private String orderNo;
        private int orderStatus;
        private String orderStatusStr;
        /**
         * Money amounts are doubles and are copied bit for bit through the Parcel with writeDouble
         * and readDouble.
         */
        private double totalMoney;
        private double payMoney;
        private double postage;
        private double couponPrice;
        private int userCouponId;
        private int isIntegralPay;
        private int refundStatus;
        private int refundType;
        private double refundMoney;
        private double refundActualMoney;
        private String receiver;
        private String receiverPhone;
        private String receiverAddress;
        private String descs;
        private String createTime;
        private String payTime;
        private String deliveTime;
        private String closeTime;
        /**
         * Line items reuse ShopCarBean's type, which must be Parcelable because writeTypedList and
         * createTypedArrayList below require it.
         */
        private List<ShopCarBean.TorderDetailsBean> torderDetails;

        /**
         * Needed because declaring the Parcel constructor below removes Java's implicit
         * no-argument constructor; it leaves numbers at 0 and strings and the list null.
         */
        public ListBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public int getUserCouponId() {
            return userCouponId;
        }

        public void setUserCouponId(int userCouponId) {
            this.userCouponId = userCouponId;
        }

        public int getIsIntegralPay() {
            return isIntegralPay;
        }

        public void setIsIntegralPay(int isIntegralPay) {
            this.isIntegralPay = isIntegralPay;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(double refundMoney) {
            this.refundMoney = refundMoney;
        }

        public double getRefundActualMoney() {
            return refundActualMoney;
        }

        public void setRefundActualMoney(double refundActualMoney) {
            this.refundActualMoney = refundActualMoney;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getDeliveTime() {
            return deliveTime;
        }

        public void setDeliveTime(String deliveTime) {
            this.deliveTime = deliveTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public List<ShopCarBean.TorderDetailsBean> getTorderDetails() {
            return torderDetails;
        }

        public void setTorderDetails(List<ShopCarBean.TorderDetailsBean> torderDetails) {
            this.torderDetails = torderDetails;
        }

        /**
         * Rebuilds an order by reading fields in exactly the order writeToParcel wrote them. The
         * stream carries no tags, so skipping a field or reading an int where a double was written
         * shifts every later value; for example, reading refundType after refundMoney would fill
         * refundType from refundMoney's bytes.
         */
        protected ListBean(Parcel in) {
            this.id = in.readInt();
            this.orderNo = in.readString();
            this.orderStatus = in.readInt();
            this.orderStatusStr = in.readString();
            this.totalMoney = in.readDouble();
            this.payMoney = in.readDouble();
            this.postage = in.readDouble();
            this.couponPrice = in.readDouble();
            this.userCouponId = in.readInt();
            this.isIntegralPay = in.readInt();
            this.refundStatus = in.readInt();
            this.refundType = in.readInt();
            this.refundMoney = in.readDouble();
            this.refundActualMoney = in.readDouble();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.receiverAddress = in.readString();
            this.descs = in.readString();
            this.createTime = in.readString();
            this.payTime = in.readString();
            this.deliveTime = in.readString();
            this.closeTime = in.readString();
            // A list written as null comes back null and an empty list comes back empty, so
            // callers must still null-check torderDetails.
            this.torderDetails = in.createTypedArrayList(ShopCarBean.TorderDetailsBean.CREATOR);
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field, including zero and null ones, so the reader always finds the same
         * sequence; flags are unused. Any new field must be added both here and in the Parcel
         * constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.orderNo);
            dest.writeInt(this.orderStatus);
            dest.writeString(this.orderStatusStr);
            dest.writeDouble(this.totalMoney);
            dest.writeDouble(this.payMoney);
            dest.writeDouble(this.postage);
            dest.writeDouble(this.couponPrice);
            dest.writeInt(this.userCouponId);
            dest.writeInt(this.isIntegralPay);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.refundType);
            dest.writeDouble(this.refundMoney);
            dest.writeDouble(this.refundActualMoney);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiverAddress);
            dest.writeString(this.descs);
            dest.writeString(this.createTime);
            dest.writeString(this.payTime);
            dest.writeString(this.deliveTime);
            dest.writeString(this.closeTime);
            // Writes the list size and then each item through its own writeToParcel, or -1 for a
            // null list.
            dest.writeTypedList(this.torderDetails);
        }

        /**
         * Lets the platform recreate ListBean objects and arrays, for example when reading a
         * parcelable list back out of a Bundle; newArray only allocates a null-filled array.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
