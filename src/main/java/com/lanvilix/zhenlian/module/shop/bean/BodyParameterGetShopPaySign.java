/*
 * Request body holding an order number and a pay type, both set once through the constructor.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterGetShopPaySign {

    public BodyParameterGetShopPaySign(String orderNo, int payType) {
        this.orderNo = orderNo;
        this.payType = payType;
    }

    public String orderNo;
    public int payType;


}
