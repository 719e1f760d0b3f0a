package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetSharmacyOrderList {

    /**
     *
     * public $id;ID
     * public $orderId;订单号
     * public $sharedClinicId;被共享的机构ID
     * public $purchaseClinicId;采购方机构ID
     * public $isDel;是否删除，0=未删除；1= 删除
     * public $startCreateTime;起始申请时间
     * public $endCreateTime;结束申请时间
     * public $createUserId;创建人ID
     * public $status;状态
     * public $isPay;是否支付
     * public $discard;是否作废
     * public $approveStatus;批准状态
     * public $orderStatus;订单状态 0=待付款  1=待确认  2=待发货  3=已发货  4=已收货  5=已关闭
     */
    public String id;
    public String orderId;
    public Long purchaseClinicId;
    public Long sharedClinicId;
    /**
     * Both default to 0, so unless a caller changes them the query is limited to orders that are
     * not deleted and not discarded.
     */
    public Integer isDel = 0;
    public String startCreateTime;
    public String endCreateTime;
    public Integer createUserId;
    public String status;
    public String isPay;
    public Integer discard = 0;
    /**
     * Boxed, so it is omitted as null unless explicitly set.
     */
    public Integer notIsPay;
    public String approveStatus;
    public String orderStatus;

}
