/*
 * Refund request body carrying the order number, requested and actual amounts, refund type, reason
 * text and images, and a receive status. orderType starts at 1, and the per-line list starts
 * empty, so callers can add TrefundDetailsBean entries without creating it first.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import java.util.ArrayList;
import java.util.List;

public class BodyParameterOrderRefund {
    public int orderType = 1;
    public String orderNo;//订单编号
    public double refundAmount;//退款金额
    public double refundActualMoney;//实退金额
    public int refundType;  //退款类型: 0普通退款 1无需退货退款
    public String reasonName;
    public String reasonRemark;
    public String reasonImages;
    public int receiveStatus;

    public List<TrefundDetailsBean> trefundDetails=new ArrayList<>();

    /**
     * One refunded order line, matched by orderDetailId, with its refund amount and count.
     */
    public static class TrefundDetailsBean {
        public int orderDetailId;
        public int refundAmount;
        public int refundCount;
    }

}
