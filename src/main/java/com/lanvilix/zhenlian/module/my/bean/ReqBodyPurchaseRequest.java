package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyPurchaseRequest {
    public String orderId;//订单号
    public Long purchaseOrgId;//采购机构ID
    public Integer supplierOrgId;//供方机构id
    /**订单状态 0=待支付  1=待接单  2=待发货  3=已发货  4=已收货   5=已关闭*/
    public String orderStatus;
    /**创建时间*/
    public String startTime;
    /**创建时间*/
    public String endTime;
    /**是否支付*/
    public String isPay;
    /**是否删除，0=未删除；1= 删除*/
    public int del = 0;
    /**批准状态*/
    public String approveStatus;
    /**收货人电话*/
    public String receiverPhone;
    /**业务员名称 */
    public String saleUserName;
    public Integer filterOrderStatus;
    /**订单来源 */
    public Integer orderSource;
    public String activeKey;

    /**
     * Only source and purchasing org are set; every other filter stays null unless a caller
     * assigns it.
     */
    public ReqBodyPurchaseRequest(int orderSource, long purchaseOrgId) {
        this.orderSource = orderSource;
        this.purchaseOrgId = purchaseOrgId;
    }
}
