/*
 * Holds one shop's share of the cart: the shop name and id, a selection flag and that shop's
 * items. AlraRiaShopingCar creates one per shop id while splitting the fetched cart.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.ArrayList;
import java.util.List;

public class AlraRiaCarBean {

    private boolean appSelected;
    /**
     * 店铺名称
     */
    private String shopName;
    /**
     * 店铺ID
     * */
    private long shopOrgId;
    /**
     * 店铺旗下商品列表
     */
    private List<AlraRiaCarInfo> list = new ArrayList<>();

    public boolean isAppSelected()
    {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected)
    {
        this.appSelected = appSelected;
    }

    public long getShopOrgId() {
        return shopOrgId;
    }

    public void setShopOrgId(long shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Returns the live list rather than a copy, and it starts empty, so AlraRiaShopingCar adds
     * items to it right after construction.
     */
    public List<AlraRiaCarInfo> getList() {
        return list;
    }

    public void setList(List<AlraRiaCarInfo> list) {
        this.list = list;
    }
}
