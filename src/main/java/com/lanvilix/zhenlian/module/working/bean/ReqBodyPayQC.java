package com.lanvilix.zhenlian.module.working.bean;

/**
 * Payment request. postage and derateMoney are primitive doubles that default to 0, while
 * totalMoney is a Double that stays null when unset.
 */
public class ReqBodyPayQC {
    public Long userCouponId;//权益id
    public String orderBak;//订单备注
    public Integer suppilerOrgId;//供应商机构id
    public Integer orderType;//订单类型
    public Integer commodityCount;//商品数量
    public Integer payType;//	支付类型
    public String receiverAddress;//收货人地址
    public String medicineType;
    public Integer payment;
    public Integer paymentMchformType;//支付方式
    public String receiver;//收货人
    /**
     * Defaults to 1. Every other Integer field here starts null.
     */
    public Integer expressType = 1;//送货类型
    public Integer isLock;
    public double postage;//	运费(该商品)
    public Double totalMoney;//	付款总金额
    public Integer receiveProvinceId;// 	接收订单省id
    public Integer receiveCityId;//接收订单市id
    public Integer receiveCountyId;//接收订单区id
    public String receiverPhone;//收货人电话
    public String orderSource;//订单来源终端
    public String orderId;//	订单编号
    public double derateMoney;//优惠抵扣总金额
}
