/*
 * Request body holding only an order number, set through its constructor.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterLogisticsInfo {

    public BodyParameterLogisticsInfo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String orderNo;

}
