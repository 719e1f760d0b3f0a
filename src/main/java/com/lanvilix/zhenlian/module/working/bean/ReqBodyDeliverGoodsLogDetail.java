/*
 * Request body for looking up an order's delivery log.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDeliverGoodsLogDetail {


    /**
     * showDetail : 1
     * operateType : 1
     * orderId : 66733464253032448
     */

    public String orderId;
    public Integer showDetail;
    public Integer operateType = 1;
    public String orderStatus;

    public ReqBodyDeliverGoodsLogDetail(String orderId) {
        this.orderId = orderId;
        // The chained assignment sets both fields to 1. The no-arg constructor instead leaves
        // showDetail null and operateType at 1.
        this.operateType = this.showDetail = 1;
    }

    public ReqBodyDeliverGoodsLogDetail() {

    }
}
