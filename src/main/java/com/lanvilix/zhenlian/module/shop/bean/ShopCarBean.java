/*
 * Parcelable order model holding order-level money, status, receiver, coupon, refund and points
 * fields, plus a list of TorderDetailsBean lines that are also Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The line list is written with
 * writeTypedList and rebuilt through TorderDetailsBean.CREATOR. Ids and counts that may be absent
 * are boxed Integers sent with writeValue, so a null survives the round trip. Amounts and flags
 * are primitives that default to 0.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ShopCarBean implements Parcelable {

    /**
     * Boxed so that an absent id stays null rather than 0; writeValue and readValue carry that
     * null through a parcel.
     */
    private Integer id;
    private String orderNo;
    private double totalMoney;
    private double payMoney;
    private double derateMoney;
    /**
     * Starts at -1 rather than null for a bean built with the no-arg constructor; the Parcel
     * constructor overwrites it with whatever was written.
     */
    private Integer orderStatus=-1;
    private int expressType=0;//订单货物配送方式 0:邮寄  1 自提
    private double postage;
    private String createTime;
    private String updateTime;
    private Integer commodityCount;
    private Integer orgId;
    private String orgName;
    private Integer userId;
    private String userName;
    private Integer goodType;
    private Integer isRem;
    private Integer isDel;
    private String receiver;
    private String receiverAddress;
    private String receiverPhone;
    private String orderBak;
    private String descs;
    private Integer userCouponId;
    private double couponPrice;
    /**
     * Kept as a String, unlike the numeric postage amount beside it, and written with writeString,
     * so null is preserved.
     */
    private String postageType;
    private int couponStatus;//是否使用优惠券：0-否，1-使用
    private double refundMoney;//申请退款金额
    private double refundActualMoney;//实际退款金额
    private int refundType;//0-普通退款 1-无需退货退款
    private int refundStatus;//退款状态：0:待退款,1-已退款 2 退款中（退款审核中） 3退货审核不通过 4退款审核不通过
    private int isIntegralPay; //积分抵现支付是否启用，0-否，1-启用
    /**
     * Primitive, so it reads as 0 when the server or caller never sets it.
     */
    private int totalPayIntegral;
    /**
     * Starts as an empty list so ShopingCar.addShopCar can append to it without a null check.
     * setTorderDetails can replace it with any list, null included.
     */
    private List<TorderDetailsBean> torderDetails= new ArrayList<>();

    public int getIsIntegralPay() {
        return isIntegralPay;
    }

    public void setIsIntegralPay(int isIntegralPay) {
        this.isIntegralPay = isIntegralPay;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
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

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getTotalPayIntegral() {
        return totalPayIntegral;
    }

    public void setTotalPayIntegral(int totalPayIntegral) {
        this.totalPayIntegral = totalPayIntegral;
    }

    public String getPostageType() {
        return postageType;
    }

    public void setPostageType(String postageType) {
        this.postageType = postageType;
    }

    public int getExpressType() {
        return expressType;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public double getDerateMoney() {
        return derateMoney;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(Integer commodityCount) {
        this.commodityCount = commodityCount;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getGoodType() {
        return goodType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public Integer getIsRem() {
        return isRem;
    }

    public void setIsRem(Integer isRem) {
        this.isRem = isRem;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getOrderBak() {
        return orderBak;
    }

    public void setOrderBak(String orderBak) {
        this.orderBak = orderBak;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Integer userCouponId) {
        this.userCouponId = userCouponId;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    /**
     * Returns the live list, so adding or editing entries changes this bean directly and no copy
     * is made.
     */
    public List<TorderDetailsBean> getTorderDetails() {
        return torderDetails;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getTorderDetails.
     */
    public void setTorderDetails(List<TorderDetailsBean> torderDetails) {
        this.torderDetails = torderDetails;
    }

    /**
     * Static Creator that Android looks up by this field name to rebuild instances;
     * createFromParcel hands the parcel to the Parcel constructor, and newArray only allocates an
     * empty typed array.
     */
    public static final Creator<ShopCarBean> CREATOR = new Creator<ShopCarBean>() {
        @Override
        public ShopCarBean createFromParcel(Parcel source) {
            return new ShopCarBean(source);
        }

        @Override
        public ShopCarBean[] newArray(int size) {
            return new ShopCarBean[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type and writes a null marker for null, which is why
        // the boxed Integers use it while primitives use writeInt or writeDouble.
        dest.writeValue(this.id);
        // writeString accepts null, and readString returns it as null, so unset text fields need
        // no guard.
        dest.writeString(this.orderNo);
        dest.writeDouble(this.totalMoney);
        dest.writeDouble(this.payMoney);
        dest.writeDouble(this.derateMoney);
        dest.writeValue(this.orderStatus);
        dest.writeDouble(this.postage);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeValue(this.commodityCount);
        dest.writeValue(this.orgId);
        dest.writeString(this.orgName);
        dest.writeValue(this.userId);
        dest.writeString(this.userName);
        dest.writeValue(this.goodType);
        dest.writeValue(this.isRem);
        dest.writeValue(this.isDel);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.orderBak);
        dest.writeString(this.descs);
        dest.writeValue(this.userCouponId);
        dest.writeDouble(this.couponPrice);
        // Here the order follows this method rather than the field declarations: postageType and
        // expressType come after couponPrice even though expressType is declared near the top.
        dest.writeString(this.postageType);
        dest.writeInt(this.expressType);
        dest.writeInt(this.couponStatus);
        dest.writeDouble(this.refundMoney);
        dest.writeDouble(this.refundActualMoney);
        dest.writeInt(this.refundType);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.isIntegralPay);
        dest.writeInt(this.totalPayIntegral);
        // Writes the list size and then each line through TorderDetailsBean.writeToParcel. A null
        // list is written as -1 and comes back as null.
        dest.writeTypedList(this.torderDetails);
    }

    /**
     * Leaves orderStatus at -1, expressType at 0 and torderDetails empty; every other boxed field
     * is null and every other primitive is 0.
     */
    public ShopCarBean() {
    }

    /**
     * Mirrors writeToParcel step by step. A mismatch in order gives wrong values, or a
     * ClassCastException from one of the Integer casts, rather than a clear error.
     */
    public ShopCarBean(Parcel in) {
        // The class loader is passed so readValue can resolve the tagged type; a value written as
        // null comes back null, and the cast keeps it null.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderNo = in.readString();
        this.totalMoney = in.readDouble();
        this.payMoney = in.readDouble();
        this.derateMoney = in.readDouble();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.postage = in.readDouble();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.commodityCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgName = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        this.goodType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRem = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiver = in.readString();
        this.receiverAddress = in.readString();
        this.receiverPhone = in.readString();
        this.orderBak = in.readString();
        this.descs = in.readString();
        this.userCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.couponPrice = in.readDouble();
        this.postageType = in.readString();
        this.expressType = in.readInt();
        this.couponStatus = in.readInt();
        this.refundMoney = in.readDouble();
        this.refundActualMoney = in.readDouble();
        this.refundType = in.readInt();
        this.refundStatus = in.readInt();
        this.isIntegralPay = in.readInt();
        this.totalPayIntegral = in.readInt();
        // Builds a new ArrayList through TorderDetailsBean.CREATOR, so the rebuilt bean does not
        // share its list with the source bean. A list written as null gives null here.
        this.torderDetails = in.createTypedArrayList(TorderDetailsBean.CREATOR);
    }

    /**
     * One order line holding product and SKU identity, unit price, quantity, line total, pictures,
     * refund progress, points fields, quota, stock and a previous paid count. It is parcelled on
     * its own and as an element of the outer bean's list.
     */
    public static class TorderDetailsBean implements Parcelable {

        private Integer id;
        private String orderNo;
        private Integer productId;
        private String productName;
        private Integer skuId;
        private String skuName;
        /**
         * skuTotalMoney is stored separately and not derived from skuPrice and skuNum. Setting
         * skuPrice 12.5 and skuNum 2 leaves skuTotalMoney at whatever it held, not 25.0.
         */
        private double skuPrice;
        /**
         * Boxed. ShopingCar.addGoodsNum and subGoodsNum unbox it to change the count, so for those
         * calls it must be non-null.
         */
        private Integer skuNum;
        private double skuTotalMoney;
        private String picList;
        private String deafultPic;
        /**
         * Primitive refund fields read as 0 when never set, so a line with no refund shows count
         * 0, amount 0.0 and status 0.
         */
        private int refundCount;//申请退款数量
        private double refundAmount;//申请退款金额
        private int refundStatus;//退款状态：0:待退款,1-已退款 2 退款中（退款审核中） 3退货审核不通过
        private int payIntegral;
        private int isIntegralPay; //用户抵扣积分金额：0-未抵扣 1-抵扣 2-抵扣计算中
        private int totalPayIntegral;
        /**
         * quotaCount, skuStock and oldPayCount are plain ints with no checks in this class; any
         * limit they imply is applied by callers.
         */
        private int quotaCount;
        private int skuStock;
        private int oldPayCount;//购买时默认显示当前的已支付数

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
        
        public int getPayIntegral() {
            return payIntegral;
        }

        public void setPayIntegral(int payIntegral) {
            this.payIntegral = payIntegral;
        }

        public int getIsIntegralPay() {
            return isIntegralPay;
        }

        public void setIsIntegralPay(int isIntegralPay) {
            this.isIntegralPay = isIntegralPay;
        }

        public int getTotalPayIntegral() {
            return totalPayIntegral;
        }

        public void setTotalPayIntegral(int totalPayIntegral) {
            this.totalPayIntegral = totalPayIntegral;
        }

        public int getQuotaCount() {
            return quotaCount;
        }

        public void setQuotaCount(int quotaCount) {
            this.quotaCount = quotaCount;
        }

        public int getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(int skuStock) {
            this.skuStock = skuStock;
        }


        public int getOldPayCount() {
            return oldPayCount;
        }

        public void setOldPayCount(int oldPayCount) {
            this.oldPayCount = oldPayCount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(double skuPrice) {
            this.skuPrice = skuPrice;
        }

        public Integer getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(Integer skuNum) {
            this.skuNum = skuNum;
        }

        public double getSkuTotalMoney() {
            return skuTotalMoney;
        }

        public void setSkuTotalMoney(double skuTotalMoney) {
            this.skuTotalMoney = skuTotalMoney;
        }

        public String getPicList() {
            return picList;
        }

        public void setPicList(String picList) {
            this.picList = picList;
        }

        public String getDeafultPic() {
            return deafultPic;
        }

        public void setDeafultPic(String deafultPic) {
            this.deafultPic = deafultPic;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        /**
         * Per-line Creator used by createTypedArrayList in the outer Parcel constructor and by
         * Android whenever a single line is unparcelled.
         */
        public static final Creator<TorderDetailsBean> CREATOR = new Creator<TorderDetailsBean>() {
            @Override
            public TorderDetailsBean createFromParcel(Parcel source) {
                return new TorderDetailsBean(source);
            }

            @Override
            public TorderDetailsBean[] newArray(int size) {
                return new TorderDetailsBean[size];
            }
        };

        /**
         * Leaves every boxed field null and every primitive at 0; ShopingCar fills only the fields
         * it sets.
         */
        public TorderDetailsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeString(this.orderNo);
            dest.writeValue(this.productId);
            dest.writeString(this.productName);
            dest.writeValue(this.skuId);
            dest.writeString(this.skuName);
            dest.writeDouble(this.skuPrice);
            dest.writeValue(this.skuNum);
            dest.writeDouble(this.skuTotalMoney);
            dest.writeString(this.picList);
            dest.writeString(this.deafultPic);
            dest.writeInt(this.refundCount);
            dest.writeDouble(this.refundAmount);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.payIntegral);
            dest.writeInt(this.isIntegralPay);
            dest.writeInt(this.totalPayIntegral);
            dest.writeInt(this.quotaCount);
            dest.writeInt(this.skuStock);
            dest.writeInt(this.oldPayCount);
        }

        /**
         * Reads the 20 values back in write order. Boxed fields come from readValue with the
         * Integer class loader, so a null written above stays null.
         */
        public TorderDetailsBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderNo = in.readString();
            this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.productName = in.readString();
            this.skuId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuName = in.readString();
            this.skuPrice = in.readDouble();
            this.skuNum = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuTotalMoney = in.readDouble();
            this.picList = in.readString();
            this.deafultPic = in.readString();
            this.refundCount = in.readInt();
            this.refundAmount = in.readDouble();
            this.refundStatus = in.readInt();
            this.payIntegral = in.readInt();
            this.isIntegralPay = in.readInt();
            this.totalPayIntegral = in.readInt();
            this.quotaCount = in.readInt();
            this.skuStock = in.readInt();
            this.oldPayCount = in.readInt();
        }
    }
}
