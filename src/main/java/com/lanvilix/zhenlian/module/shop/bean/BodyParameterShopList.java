/*
 * Product-list query body whose onSale flag starts at 1.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterShopList {
    public int onSale=1;
}
