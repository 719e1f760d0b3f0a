package com.lanvilix.zhenlian.module.working.bean;

/**
 * 进销存 订单退货单列表 post请求接口中的body(G
 */
public class ReqBodyPurchaseRefundOrderList {


    /**
     * orderId : string
     * orgId : 0
     * receiveOrgId : 0
     */

    public String orderId;
    /**
     * orgId and receiveOrgId are boxed Long, so either can stay null when left unset.
     */
    public Long orgId;
    public Long receiveOrgId;
}
