/*
 * Holds a page of ListBean delivery records and a separate total. Each ListBean stores an order's
 * status, express and receiver details, five money amounts, ids and a time field. It implements
 * Parcelable, so a whole record can be written to and rebuilt from an Android Parcel.
 * writeToParcel and the Parcel constructor walk the same twenty fields in the same order, and that
 * order alone keeps a rebuilt record equal to the one written. No method computes a value; amounts
 * and statuses come back exactly as set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class DeliverGoodsResultBean {
    /**
     * The list is null until setList runs. setList keeps the given list itself, so later changes
     * made through either reference are seen by both.
     */
    private List<ListBean> list;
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
        /**
         * orderStatus is a raw int with no allowed values defined here. A record whose status was
         * never set reads 0.
         */
        private int orderStatus;
        private String chineseCharacter;
        private String expressNumber;
        private String userName;
        private String createTime;
        private String deliveryOrgName;
        private String receiver;
        private String receiverPhone;
        private String receiveAddress;
        /**
         * The five amounts are independent doubles, and nothing here ties them together. Any
         * relation between payMoney and the others must be kept by the code that sets them. Sums
         * of doubles also round: 0.1 plus 0.2 gives 0.30000000000000004, so money shown to users
         * should be rounded first.
         */
        private double totalMoney;
        private double couponMoney;
        private double derateMoney;
        private double postage;
        private double payMoney;
        /**
         * id and orderId are Strings while deliveryOrgId is an int. Compare the strings with
         * equals and deliveryOrgId with ==.
         */
        private String id;
        private int deliveryOrgId;
        private String orderId;
        private String expressName;
        /**
         * time is an int with no unit stated here. It is stored and parcelled unchanged and reads
         * 0 when unset.
         */
        private int time;
        private String acceptStationContext;

        public ListBean() {
        }

        /**
         * Reads in the same sequence writeToParcel writes: an int, eight strings, five doubles, a
         * string, an int, two strings, an int and a string. A new field must go at the same
         * position in both methods. If a field were written after receiveAddress but not read
         * here, totalMoney would read that field's bytes and every later field would shift.
         */
        protected ListBean(Parcel in) {
            orderStatus = in.readInt();
            chineseCharacter = in.readString();
            expressNumber = in.readString();
            userName = in.readString();
            createTime = in.readString();
            deliveryOrgName = in.readString();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiveAddress = in.readString();
            totalMoney = in.readDouble();
            couponMoney = in.readDouble();
            derateMoney = in.readDouble();
            postage = in.readDouble();
            payMoney = in.readDouble();
            id = in.readString();
            deliveryOrgId = in.readInt();
            orderId = in.readString();
            expressName = in.readString();
            time = in.readInt();
            acceptStationContext = in.readString();
        }

        /**
         * CREATOR must stay public, static and named exactly this, because the Android Parcel
         * framework looks it up by that name to rebuild a ListBean.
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

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(orderStatus);
            dest.writeString(chineseCharacter);
            dest.writeString(expressNumber);
            dest.writeString(userName);
            dest.writeString(createTime);
            dest.writeString(deliveryOrgName);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiveAddress);
            dest.writeDouble(totalMoney);
            dest.writeDouble(couponMoney);
            dest.writeDouble(derateMoney);
            dest.writeDouble(postage);
            dest.writeDouble(payMoney);
            dest.writeString(id);
            dest.writeInt(deliveryOrgId);
            dest.writeString(orderId);
            dest.writeString(expressName);
            dest.writeInt(time);
            dest.writeString(acceptStationContext);
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public void setChineseCharacter(String chineseCharacter) {
            this.chineseCharacter = chineseCharacter;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDeliveryOrgName() {
            return deliveryOrgName;
        }

        public void setDeliveryOrgName(String deliveryOrgName) {
            this.deliveryOrgName = deliveryOrgName;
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

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(double couponMoney) {
            this.couponMoney = couponMoney;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getDeliveryOrgId() {
            return deliveryOrgId;
        }

        public void setDeliveryOrgId(int deliveryOrgId) {
            this.deliveryOrgId = deliveryOrgId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getAcceptStationContext() {
            return acceptStationContext;
        }

        public void setAcceptStationContext(String acceptStationContext) {
            this.acceptStationContext = acceptStationContext;
        }
    }
}
