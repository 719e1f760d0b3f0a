/*
 * Holds one page of shop orders. The outer bean pairs an integer total with a list of orders. Each
 * order carries its money breakdown, receiver and express details, step timestamps and a list of
 * goods lines. Both nested types are Parcelable. An order writes its goods lines with
 * writeTypedList and reads them back through DetailOrdersBean.CREATOR, so the two parcel formats
 * are chained and a change to either one affects reading whole orders. getAppOrderStatus turns
 * compositiveState into a step number, and getAppShowState turns that number into a tab label.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the nested order and line types are Parcelable; this outer wrapper is not.
 */
public class AlraRiaOrderListResultBean {

    /**
     * An integer carried with the list; nothing here ties it to list.size().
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
     * One order. Its Parcel layout is fixed by the write order in writeToParcel, and the Parcel
     * constructor must match that order exactly.
     */
    public static class ListBean implements Parcelable {

        private String orderNo;
        /**
         * The only input to getAppOrderStatus and getAppShowState. Matching is exact and
         * case-sensitive, and a null value falls through to -1.
         */
        private String compositiveState;
        /**
         * A long here, while AlraRiaCarInfo keeps shopOrgId as an int.
         */
        private long shopOrgId;
        private String shopName;
        /**
         * The amounts are independent doubles; this class computes none of them from the others.
         */
        private double totalAmount;
        private double orderAmount;
        private double freightAmount;
        private double couponDeduction;
        private double platformCouponDeduction;
        private double activityDeduction;
        private String receiver;
        private String receiverPhone;
        private String receiverFullAddress;
        private String expresCompany;
        private String expresCode;
        private String expresNo;
        private String message;
        /**
         * The timestamps are strings and stay null until set.
         */
        private String createTime;
        private String payTime;
        private String deliveTime;
        private String closeTime;
        /**
         * Null until set. After a Parcel round trip a null list comes back null and an empty list
         * comes back empty, because writeTypedList and createTypedArrayList preserve that
         * difference.
         */
        private List<DetailOrdersBean> detailOrders;

        /**
         * Declared because the Parcel constructor removes the implicit no-argument constructor.
         */
        public ListBean() {
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getCompositiveState() {
            return compositiveState;
        }

        public void setCompositiveState(String compositiveState) {
            this.compositiveState = compositiveState;
        }

        public long getShopOrgId() {
            return shopOrgId;
        }

        public void setShopOrgId(long shopOrgId) {
            this.shopOrgId = shopOrgId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public double getCouponDeduction() {
            return couponDeduction;
        }

        public void setCouponDeduction(double couponDeduction) {
            this.couponDeduction = couponDeduction;
        }

        public double getPlatformCouponDeduction() {
            return platformCouponDeduction;
        }

        public void setPlatformCouponDeduction(double platformCouponDeduction) {
            this.platformCouponDeduction = platformCouponDeduction;
        }

        public double getActivityDeduction() {
            return activityDeduction;
        }

        public void setActivityDeduction(double activityDeduction) {
            this.activityDeduction = activityDeduction;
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

        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public void setReceiverFullAddress(String receiverFullAddress) {
            this.receiverFullAddress = receiverFullAddress;
        }

        public String getExpresCompany() {
            return expresCompany;
        }

        public void setExpresCompany(String expresCompany) {
            this.expresCompany = expresCompany;
        }

        public String getExpresCode() {
            return expresCode;
        }

        public void setExpresCode(String expresCode) {
            this.expresCode = expresCode;
        }

        public String getExpresNo() {
            return expresNo;
        }

        public void setExpresNo(String expresNo) {
            this.expresNo = expresNo;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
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

        public List<DetailOrdersBean> getDetailOrders() {
            return detailOrders;
        }

        public void setDetailOrders(List<DetailOrdersBean> detailOrders) {
            this.detailOrders = detailOrders;
        }

        /**
         * A Parcel has no field names, so adding, removing or reordering a field on one side
         * without the other shifts every later read.
         */
        protected ListBean(Parcel in) {
            this.orderNo = in.readString();
            this.compositiveState = in.readString();
            // readLong matches the writeLong used for shopOrgId; reading it as an int would
            // misalign every value after it.
            this.shopOrgId = in.readLong();
            this.shopName = in.readString();
            this.totalAmount = in.readDouble();
            this.orderAmount = in.readDouble();
            this.freightAmount = in.readDouble();
            this.couponDeduction = in.readDouble();
            this.platformCouponDeduction = in.readDouble();
            this.activityDeduction = in.readDouble();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.receiverFullAddress = in.readString();
            this.expresCompany = in.readString();
            this.expresCode = in.readString();
            this.expresNo = in.readString();
            this.message = in.readString();
            this.createTime = in.readString();
            this.payTime = in.readString();
            this.deliveTime = in.readString();
            this.closeTime = in.readString();
            // Builds the goods lines with DetailOrdersBean.CREATOR, so DetailOrdersBean's own read
            // order governs this last part of the parcel.
            this.detailOrders = in.createTypedArrayList(DetailOrdersBean.CREATOR);
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderNo);
            dest.writeString(this.compositiveState);
            dest.writeLong(this.shopOrgId);
            dest.writeString(this.shopName);
            dest.writeDouble(this.totalAmount);
            dest.writeDouble(this.orderAmount);
            dest.writeDouble(this.freightAmount);
            dest.writeDouble(this.couponDeduction);
            dest.writeDouble(this.platformCouponDeduction);
            dest.writeDouble(this.activityDeduction);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiverFullAddress);
            dest.writeString(this.expresCompany);
            dest.writeString(this.expresCode);
            dest.writeString(this.expresNo);
            dest.writeString(this.message);
            dest.writeString(this.createTime);
            dest.writeString(this.payTime);
            dest.writeString(this.deliveTime);
            dest.writeString(this.closeTime);
            // writeTypedList calls each line's writeToParcel, and it marks a null list so that
            // createTypedArrayList can return null.
            dest.writeTypedList(this.detailOrders);
        }

        /**
         * Parcelable looks for this public static final field named CREATOR when rebuilding an
         * order.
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

        /**
         * Step of the order for the detail screen: 0 unpaid, 1 paid and waiting for delivery, 2 sent,
         * 3 waiting for a comment; any other state gives -1.
         */
        public int getAppOrderStatus() {
            // The literal sits on the left of equals, so a null state fails every test without
            // throwing. For example, "SEND" gives 2, while "send" gives -1 because the match is
            // case-sensitive.
            if ("DEFAULT".equals(compositiveState) || "UN_PAY".equals(compositiveState)) {
                return 0;
            } else if ("UN_SEND".equals(compositiveState)) {
                return 1;
            } else if ("SEND".equals(compositiveState)) {
                return 2;
            } else if ("UN_COMMENT".equals(compositiveState)) {
                return 3;
            }
            // Reached by any unlisted value, including null.
            return -1;
        }

        /**
         * The order tab name of compositiveState, or an empty string for a state without a tab.
         */
        public String getAppShowState() {
            // Goes through getAppOrderStatus so the step number and the label never disagree. For
            // example, UN_COMMENT gives 3 and the 待评价 label, while -1 falls to default.
            switch (getAppOrderStatus()) {
                case 0:
                    return "待付款";
                case 1:
                    return "待发货";
                case 2:
                    return "待收货";
                case 3:
                    return "待评价";
                default:
                    return "";
            }
        }

        /**
         * One goods line of an order. It is Parcelable on its own and is also written inside
         * ListBean's parcel.
         */
        public static class DetailOrdersBean implements Parcelable {

            private long id;
            private long goodsId;
            private String goodsName;
            private String goodsCover;
            /**
             * purchasePrice and num are stored separately, and no line total is derived in this
             * class.
             */
            private double purchasePrice;
            private int num;
            private boolean comment;

            /**
             * Declared because the Parcel constructor removes the implicit no-argument
             * constructor.
             */
            public DetailOrdersBean() {
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsCover() {
                return goodsCover;
            }

            public void setGoodsCover(String goodsCover) {
                this.goodsCover = goodsCover;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public boolean isComment() {
                return comment;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }

            /**
             * Must mirror writeToParcel: two longs, two strings, a double, an int, then the
             * comment byte.
             */
            protected DetailOrdersBean(Parcel in) {
                this.id = in.readLong();
                this.goodsId = in.readLong();
                this.goodsName = in.readString();
                this.goodsCover = in.readString();
                this.purchasePrice = in.readDouble();
                this.num = in.readInt();
                // Any non-zero byte reads back as true, matching the 1 or 0 written below.
                this.comment = in.readByte() != 0;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.id);
                dest.writeLong(this.goodsId);
                dest.writeString(this.goodsName);
                dest.writeString(this.goodsCover);
                dest.writeDouble(this.purchasePrice);
                dest.writeInt(this.num);
                dest.writeByte(this.comment ? (byte) 1 : (byte) 0);
            }

            /**
             * ListBean's Parcel constructor passes this CREATOR to createTypedArrayList, so
             * renaming or removing it also breaks reading whole orders.
             */
            public static final Creator<DetailOrdersBean> CREATOR = new Creator<DetailOrdersBean>() {
                @Override
                public DetailOrdersBean createFromParcel(Parcel source) {
                    return new DetailOrdersBean(source);
                }

                @Override
                public DetailOrdersBean[] newArray(int size) {
                    return new DetailOrdersBean[size];
                }
            };
        }
    }
}
