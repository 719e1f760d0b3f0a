/*
 * Postage query input made of a product id, a quantity and a line total.
 */
package com.lanvilix.zhenlian.module.shop.bean;

/**
 * 邮费计算
 */
public class BodyParameterShopPostage {

    public int productId;
    public int skuNum;
    public double skuTotalMoney;


}
