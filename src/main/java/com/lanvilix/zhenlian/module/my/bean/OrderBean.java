/*
 * Holds one order as a flat record of ids, names, amounts, times and coded status values, with
 * plain getters and setters plus two helpers that turn coded values into Chinese display text.
 * getOrderStatusStr combines approveStatus, orderStatus and refundReviewStatus into one label, and
 * getAppShowPlaceOrderType maps placeOrderType. Instances move between Android components as a
 * Parcelable. writeToParcel writes every field in one fixed order, and both the Parcel constructor
 * used by CREATOR and readFromParcel read them back in that same order. No declared schema links
 * those three sequences, so a field added, removed or reordered in one must be changed the same
 * way in the other two.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mutable record in which no setter checks its value. Coded fields such as orderStatus or
 * approveStatus accept any value, and the display helpers fall back to their defaults for codes
 * they do not know.
 */
public class OrderBean implements Parcelable {
    private String id;//订单ID
    /**
     * Each amount field is set and read on its own. Nothing in this class computes payMoney,
     * totalMoney or orderMoney from couponMoney, derateMoney or postage, so whoever fills the
     * record must keep them consistent.
     */
    private double payMoney;//实付金额
    private String payment;//支付方式 0现金支付 1支付宝支付 2微信支付 3POS机支付 4转账支付 9其他支付
    private double postage;//邮费
    /**
     * Read by getOrderStatusStr only when approveStatus is "1", except for 6, which that method
     * applies whatever the approval status.
     */
    private int orderStatus;//订单状态 0待付款 1已支付 2待发货 3部分发货 4已发货 5已确认收货 6已退货
    /**
     * Starts as an empty string rather than null, so getIsPay on a freshly built instance returns
     * a non-null value. setIsPay, readFromParcel or the Parcel constructor can still replace it
     * with null.
     */
    private String isPay = "";//0未支付 1已支付
    private double totalMoney;//订单总金额
    private double couponMoney;//优惠券金额
    private double derateMoney;//抵金券金额
    private int orderSource;//下单来源 0经销商电脑端 1采购电脑端 2采购APP端(采购APP端)
    private String createTime;
    private String updateTime;
    private int isRem;//是否删除 0否 1是
    /**
     * Kept as text and matched with equals in getOrderStatusStr, so only the exact strings count.
     * That method maps "4" as well as the codes listed here.
     */
    private String approveStatus;//订单审批状态 -1未提交 0待审核 1已通过  2未通过 3总店审核待通过

    private int purchaseOrgId;//采购商机构ID
    private String purchaseOrgName;//采购商机构名称
    private String purchaseOrgAddress;//采购商详细地址
    private int provinceId;//省ID
    private int cityId;//市ID
    private int countyId;//县ID
    private int purchaseUserId;//采购商用户id
    private String purchaseUserName;//采购商用户名称
    private String purchaseUserPhone;//采购商用户电话
    private int supplierOrgId;//供应商机构ID
    private String supplierOrgName;//供应商机构名称
    private String supplierOrgAddress;//供应商详细地址
    private int saleUserId;//供应商业务员id
    private String saleUserName;//供应商业务员名称
    private String salePhone;//供应商业务员电话
    private int openStock;//是否开仓配送//0否 1是
    private String medicineType;//用药类型：1慢病 0非慢病
    private String orderBak;//订单备注
    private String receiver;//收货人
    private String receiverAddress;//收货地址
    private String receiverPhone;//收货电话
    private int dptId;//配送物流ID
    private String dptName;//配送物流名称
    private int commodityCount;//订单商品品种数
    private String deliveTime;//发货时间
    private int deliveUserId;//发货人
    private String deliveName;//发货人名称
    private int auditorId;//审核人
    private String auditorTime;//审核时间
    private String auditorName;//审核人名称
    private String payTime;//支付时间
    private int pOrgId;//上级机构id
    /**
     * Checked last in getOrderStatusStr, where a value of 1 replaces any other status text,
     * including the returned-goods label.
     */
    private int refundReviewStatus;//退款审核状态，1 退款审核中
    private double refundAmount;//退款金额
    private double refundReviewAmount;//上次退款金额
    private int refund;//最后一次操作是否退款 0无 1有
    private int refundAll;//是否全部退款 0未全部退款 1全部退款
    private int oemAppid;//OEM公众号ID
    private int onlinePay;//是否线上支付 0未使用 1使用
    private double orderMoney;//商品金额
    private int del;    //1 已删除
    private double originRefundAmount; //订单原始退款总金额 不处理丸剂
    private String purchasePayType;//付款方式: 0 货到付款  1 钱包支付
    private int identifi;//1 代表采购APP线上订单问诊 0 非问诊
    private int createUserId;
    private String createUserName;
    private int orderType;//订单类型，0：普通订单，1：门诊订单
    private int readUserId;
    private int placeOrderType; //订单下单类型，0：自助下单；1：代客下单

    /**
     * Only placeOrderType 1 yields the on-behalf label. 0, negative values and any other code all
     * fall through to the self-order text, so a new instance, whose field is 0, shows the
     * self-order label.
     */
    public String getAppShowPlaceOrderType() {
        return placeOrderType == 1 ? "代客下单" : "自主下单";
    }

    /**
     * Builds the display text for the order's status. Approval status is checked first. Only an
     * approved order ("1") shows its fulfilment stage from orderStatus. An approved order
     * whose orderStatus is outside 0 to 5 keeps "未知". So does a null or unlisted approveStatus,
     * for example "-1" (not submitted).
     */
    public String getOrderStatusStr() {
        // The default kept when no branch below matches. For example, approveStatus null, "-1" or
        // "5" with orderStatus 0 to 5 and refundReviewStatus 0 returns this text.
        String state = "未知";
        // Calling equals on the literal returns false for a null approveStatus instead of
        // throwing, so a record whose approval status is missing still gets a label.
        if ("1".equals(approveStatus)) {
            // Within an approved order only stages 0 to 5 are mapped here. With approveStatus "1"
            // and orderStatus 4, the chain stops at 已发货.
            if (orderStatus == 0) {
                state = "待付款";
            } else if (orderStatus == 1) {
                state = "已支付";
            } else if (orderStatus == 2) {
                state = "待发货";
            } else if (orderStatus == 3) {
                state = "部分发货";
            } else if (orderStatus == 4) {
                state = "已发货";
            } else if (orderStatus == 5) {
                state = "已确认收货";
            }
        } else if ("0".equals(approveStatus)) {
            state = "待审核";

        } else if ("2".equals(approveStatus)) {
            state = "审核未通过";
        } else if ("3".equals(approveStatus)) {
            state = "等待总店审核";
        } else if ("4".equals(approveStatus)) {
            state = "总店审核失败";
        }
        // Applied after all approval branches, so orderStatus 6 wins over any of them.
        // approveStatus "2" with orderStatus 6 gives 已退货, not 审核未通过.
        if (orderStatus == 6) {
            state = "已退货";
        }
        // Checked last, so it outranks everything above. approveStatus "1", orderStatus 6 and
        // refundReviewStatus 1 together return 退款审核中, and swapping these two checks would change
        // which label shows when both apply.
        if (refundReviewStatus == 1) {
            state = "退款审核中";
        }
        return state;
    }

    public String getPurchasePayType() {
        return purchasePayType;
    }

    public void setPurchasePayType(String purchasePayType) {
        this.purchasePayType = purchasePayType;
    }

    public int getIdentifi() {
        return identifi;
    }

    public void setIdentifi(int identifi) {
        this.identifi = identifi;
    }

    public int getPlaceOrderType() {
        return placeOrderType;
    }

    public void setPlaceOrderType(int placeOrderType) {
        this.placeOrderType = placeOrderType;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getReadUserId() {
        return readUserId;
    }

    public void setReadUserId(int readUserId) {
        this.readUserId = readUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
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

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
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

    public int getIsRem() {
        return isRem;
    }

    public void setIsRem(int isRem) {
        this.isRem = isRem;
    }

    public String getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public int getPurchaseOrgId() {
        return purchaseOrgId;
    }

    public void setPurchaseOrgId(int purchaseOrgId) {
        this.purchaseOrgId = purchaseOrgId;
    }

    public String getPurchaseOrgName() {
        return purchaseOrgName;
    }

    public void setPurchaseOrgName(String purchaseOrgName) {
        this.purchaseOrgName = purchaseOrgName;
    }

    public String getPurchaseOrgAddress() {
        return purchaseOrgAddress;
    }

    public void setPurchaseOrgAddress(String purchaseOrgAddress) {
        this.purchaseOrgAddress = purchaseOrgAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getPurchaseUserId() {
        return purchaseUserId;
    }

    public void setPurchaseUserId(int purchaseUserId) {
        this.purchaseUserId = purchaseUserId;
    }

    public String getPurchaseUserName() {
        return purchaseUserName;
    }

    public void setPurchaseUserName(String purchaseUserName) {
        this.purchaseUserName = purchaseUserName;
    }

    public String getPurchaseUserPhone() {
        return purchaseUserPhone;
    }

    public void setPurchaseUserPhone(String purchaseUserPhone) {
        this.purchaseUserPhone = purchaseUserPhone;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }

    public String getSupplierOrgAddress() {
        return supplierOrgAddress;
    }

    public void setSupplierOrgAddress(String supplierOrgAddress) {
        this.supplierOrgAddress = supplierOrgAddress;
    }

    public int getSaleUserId() {
        return saleUserId;
    }

    public void setSaleUserId(int saleUserId) {
        this.saleUserId = saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getOrderBak() {
        return orderBak;
    }

    public void setOrderBak(String orderBak) {
        this.orderBak = orderBak;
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

    public int getDptId() {
        return dptId;
    }

    public void setDptId(int dptId) {
        this.dptId = dptId;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getDeliveTime() {
        return deliveTime;
    }

    public void setDeliveTime(String deliveTime) {
        this.deliveTime = deliveTime;
    }

    public int getDeliveUserId() {
        return deliveUserId;
    }

    public void setDeliveUserId(int deliveUserId) {
        this.deliveUserId = deliveUserId;
    }

    public String getDeliveName() {
        return deliveName;
    }

    public void setDeliveName(String deliveName) {
        this.deliveName = deliveName;
    }

    public int getAuditorId() {
        return auditorId;
    }

    public void setAuditorId(int auditorId) {
        this.auditorId = auditorId;
    }

    public String getAuditorTime() {
        return auditorTime;
    }

    public void setAuditorTime(String auditorTime) {
        this.auditorTime = auditorTime;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getpOrgId() {
        return pOrgId;
    }

    public void setpOrgId(int pOrgId) {
        this.pOrgId = pOrgId;
    }

    public int getRefundReviewStatus() {
        return refundReviewStatus;
    }

    public void setRefundReviewStatus(int refundReviewStatus) {
        this.refundReviewStatus = refundReviewStatus;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public double getRefundReviewAmount() {
        return refundReviewAmount;
    }

    public void setRefundReviewAmount(double refundReviewAmount) {
        this.refundReviewAmount = refundReviewAmount;
    }

    public int getRefundAll() {
        return refundAll;
    }

    public void setRefundAll(int refundAll) {
        this.refundAll = refundAll;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getOriginRefundAmount() {
        return originRefundAmount;
    }

    public void setOriginRefundAmount(double originRefundAmount) {
        this.originRefundAmount = originRefundAmount;
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and doubles and no file descriptors,
     * so the CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field once, in an order that differs from declaration order. That order is the
     * only format. The Parcel constructor and readFromParcel must read the same types in the same
     * sequence, or each later value lands in the wrong field. The flags argument is not used. Null
     * strings are allowed, since writeString encodes null and readString gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.approveStatus);
        dest.writeString(this.payment);
        dest.writeString(this.isPay);
        dest.writeInt(this.refund);
        dest.writeInt(this.refundAll);
        dest.writeInt(this.refundReviewStatus);
        // Amounts go through writeDouble, so the receiver gets the same double values with no
        // rounding or text formatting in between.
        dest.writeDouble(this.refundAmount);
        dest.writeDouble(this.refundReviewAmount);
        dest.writeDouble(this.payMoney);
        dest.writeDouble(this.totalMoney);
        dest.writeDouble(this.derateMoney);
        dest.writeDouble(this.couponMoney);
        dest.writeDouble(this.postage);
        dest.writeDouble(this.originRefundAmount);
        dest.writeDouble(this.orderMoney);
        dest.writeString(this.purchasePayType);
        dest.writeInt(this.placeOrderType);
        dest.writeInt(this.orderSource);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.isRem);
        dest.writeInt(this.purchaseOrgId);
        dest.writeString(this.purchaseOrgName);
        dest.writeString(this.purchaseOrgAddress);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeInt(this.purchaseUserId);
        dest.writeString(this.purchaseUserName);
        dest.writeString(this.purchaseUserPhone);
        dest.writeInt(this.supplierOrgId);
        dest.writeString(this.supplierOrgName);
        dest.writeString(this.supplierOrgAddress);
        dest.writeInt(this.saleUserId);
        dest.writeString(this.saleUserName);
        dest.writeString(this.salePhone);
        dest.writeInt(this.openStock);
        dest.writeString(this.medicineType);
        dest.writeString(this.orderBak);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverPhone);
        dest.writeInt(this.dptId);
        dest.writeString(this.dptName);
        dest.writeInt(this.commodityCount);
        dest.writeString(this.deliveTime);
        dest.writeInt(this.deliveUserId);
        dest.writeString(this.deliveName);
        dest.writeInt(this.auditorId);
        dest.writeString(this.auditorTime);
        dest.writeString(this.auditorName);
        dest.writeString(this.payTime);
        dest.writeInt(this.pOrgId);
        // A new field can be appended after del here and at the end of both readers. That leaves
        // the earlier layout untouched and keeps all three sequences aligned.
        dest.writeInt(this.identifi);
        dest.writeInt(this.createUserId);
        dest.writeString(this.createUserName);
        dest.writeInt(this.orderType);
        dest.writeInt(this.readUserId);
        dest.writeInt(this.oemAppid);
        dest.writeInt(this.onlinePay);
        dest.writeInt(this.del);
    }

    /**
     * Refills an existing instance from a parcel produced by writeToParcel, using the same
     * sequence as the Parcel constructor. Every field is overwritten, so no earlier value
     * survives. It is not part of the Parcelable interface, so the framework does not call it;
     * CREATOR uses the constructor instead.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.orderStatus = source.readInt();
        this.approveStatus = source.readString();
        this.payment = source.readString();
        // Replaces the empty-string default of isPay with whatever was written, which may be null.
        this.isPay = source.readString();
        this.refund = source.readInt();
        this.refundAll = source.readInt();
        this.refundReviewStatus = source.readInt();
        this.refundAmount = source.readDouble();
        this.refundReviewAmount = source.readDouble();
        this.payMoney = source.readDouble();
        this.totalMoney = source.readDouble();
        this.derateMoney = source.readDouble();
        this.couponMoney = source.readDouble();
        this.postage = source.readDouble();
        this.originRefundAmount = source.readDouble();
        this.orderMoney = source.readDouble();
        this.purchasePayType = source.readString();
        this.placeOrderType = source.readInt();
        this.orderSource = source.readInt();
        this.createTime = source.readString();
        this.updateTime = source.readString();
        this.isRem = source.readInt();
        this.purchaseOrgId = source.readInt();
        this.purchaseOrgName = source.readString();
        this.purchaseOrgAddress = source.readString();
        this.provinceId = source.readInt();
        this.cityId = source.readInt();
        this.countyId = source.readInt();
        this.purchaseUserId = source.readInt();
        this.purchaseUserName = source.readString();
        this.purchaseUserPhone = source.readString();
        this.supplierOrgId = source.readInt();
        this.supplierOrgName = source.readString();
        this.supplierOrgAddress = source.readString();
        this.saleUserId = source.readInt();
        this.saleUserName = source.readString();
        this.salePhone = source.readString();
        this.openStock = source.readInt();
        this.medicineType = source.readString();
        this.orderBak = source.readString();
        this.receiver = source.readString();
        this.receiverAddress = source.readString();
        this.receiverPhone = source.readString();
        this.dptId = source.readInt();
        this.dptName = source.readString();
        this.commodityCount = source.readInt();
        this.deliveTime = source.readString();
        this.deliveUserId = source.readInt();
        this.deliveName = source.readString();
        this.auditorId = source.readInt();
        this.auditorTime = source.readString();
        this.auditorName = source.readString();
        this.payTime = source.readString();
        this.pOrgId = source.readInt();
        this.identifi = source.readInt();
        this.createUserId = source.readInt();
        this.createUserName = source.readString();
        this.orderType = source.readInt();
        this.readUserId = source.readInt();
        this.oemAppid = source.readInt();
        this.onlinePay = source.readInt();
        // del is the last value written, so reading stops here. Any further read would take values
        // belonging to whatever the parcel holds next.
        this.del = source.readInt();
    }

    /**
     * Leaves every int and double at 0 and every String at null except isPay. With orderStatus 0
     * and approveStatus null, getOrderStatusStr returns 未知.
     */
    public OrderBean() {
    }

    /**
     * Used by CREATOR. It repeats the read sequence of readFromParcel line for line, so a change
     * to either one must be mirrored in the other and in writeToParcel.
     */
    public OrderBean(Parcel in) {
        this.id = in.readString();
        this.orderStatus = in.readInt();
        this.approveStatus = in.readString();
        this.payment = in.readString();
        this.isPay = in.readString();
        this.refund = in.readInt();
        this.refundAll = in.readInt();
        this.refundReviewStatus = in.readInt();
        this.refundAmount = in.readDouble();
        this.refundReviewAmount = in.readDouble();
        this.payMoney = in.readDouble();
        this.totalMoney = in.readDouble();
        this.derateMoney = in.readDouble();
        this.couponMoney = in.readDouble();
        this.postage = in.readDouble();
        this.originRefundAmount = in.readDouble();
        this.orderMoney = in.readDouble();
        this.purchasePayType = in.readString();
        this.placeOrderType = in.readInt();
        this.orderSource = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.isRem = in.readInt();
        this.purchaseOrgId = in.readInt();
        this.purchaseOrgName = in.readString();
        this.purchaseOrgAddress = in.readString();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.purchaseUserId = in.readInt();
        this.purchaseUserName = in.readString();
        this.purchaseUserPhone = in.readString();
        this.supplierOrgId = in.readInt();
        this.supplierOrgName = in.readString();
        this.supplierOrgAddress = in.readString();
        this.saleUserId = in.readInt();
        this.saleUserName = in.readString();
        this.salePhone = in.readString();
        this.openStock = in.readInt();
        this.medicineType = in.readString();
        this.orderBak = in.readString();
        this.receiver = in.readString();
        this.receiverAddress = in.readString();
        this.receiverPhone = in.readString();
        this.dptId = in.readInt();
        this.dptName = in.readString();
        this.commodityCount = in.readInt();
        this.deliveTime = in.readString();
        this.deliveUserId = in.readInt();
        this.deliveName = in.readString();
        this.auditorId = in.readInt();
        this.auditorTime = in.readString();
        this.auditorName = in.readString();
        this.payTime = in.readString();
        this.pOrgId = in.readInt();
        this.identifi = in.readInt();
        this.createUserId = in.readInt();
        this.createUserName = in.readString();
        this.orderType = in.readInt();
        this.readUserId = in.readInt();
        this.oemAppid = in.readInt();
        this.onlinePay = in.readInt();
        this.del = in.readInt();
    }

    /**
     * Android looks up this field by the exact name CREATOR when unparceling, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads exactly the values that
            // writeToParcel produced, in the same order.
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new OrderBean[size];
        }
    };
}
