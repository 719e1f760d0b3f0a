/*
 * Mutable data holder for one purchased goods entry: ids, goods and shop display text, the order
 * number, the pay time and a selection flag. Every field has a plain getter and setter with no
 * checks, so any value, null strings included, passes through unchanged.
 * MedGoodsUserCommentResultBean carries a page of these.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class MedGoodsUserCommentBean {

    private int id;
    private int userId;
    /**
     * goodsId is a long while id and userId are int, so copying it into an int field would narrow
     * it.
     */
    private long goodsId;
    private String goodsName;
    private String cover;
    private String shopName;
    private String orderNo;
    /**
     * payTime is kept as text; nothing here parses or validates it.
     */
    private String payTime;
    private boolean appSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }
}
