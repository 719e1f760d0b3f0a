/*
 * Request body carrying an order source code and a purchasing organization id, and both are
 * required by the constructor.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyDraftOrder {
    /**
     * 订单来源码表
     */
    public int orderSource;
    /**
     * 采购方clinicId
     */
    public long purchaseOrgId;

    public ReqBodyDraftOrder(int orderSource, long purchaseOrgId) {
        this.orderSource = orderSource;
        this.purchaseOrgId = purchaseOrgId;
    }
}
