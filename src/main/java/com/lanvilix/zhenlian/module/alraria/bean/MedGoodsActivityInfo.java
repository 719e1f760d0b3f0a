/*
 * Describes one activity attached to goods. It holds data fields, two app-side flags (appCanUsable
 * and appSelected) and two methods that build display text from the stored id, name and
 * seckillPrice.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class MedGoodsActivityInfo {

    private long id;
    private String name;
    private String atype;
    private String btype;
    /**
     * condition is an int and content is free text; no method in this class reads either of them.
     */
    private int condition;
    private String content;
    private String beginDate;
    private String endDate;
    /**
     * A primitive double, so an unset price reads as 0.0 and getAppShowSeckillPrice shows it as
     * ￥0.0.
     */
    private double seckillPrice;
    private int seckillStock;
    private int orderQuota;
    /**
     * Held as a single string, not as GiftGoodsInfo objects, and nothing here parses it.
     */
    private String giftGoods;
    private boolean appCanUsable;
    private boolean appSelected;

    public MedGoodsActivityInfo() {
    }

    /**
     * Sets only appCanUsable. Every other field keeps its default (0, null or false), so id is 0
     * and getAppShowActiviyName returns the fixed text rather than a name.
     */
    public MedGoodsActivityInfo(boolean appCanUsable) {
        this.appCanUsable = appCanUsable;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public double getSeckillPrice() {
        return seckillPrice;
    }

    public void setSeckillPrice(double seckillPrice) {
        this.seckillPrice = seckillPrice;
    }

    public int getSeckillStock() {
        return seckillStock;
    }

    public void setSeckillStock(int seckillStock) {
        this.seckillStock = seckillStock;
    }

    public int getOrderQuota() {
        return orderQuota;
    }

    public void setOrderQuota(int orderQuota) {
        this.orderQuota = orderQuota;
    }

    public String getGiftGoods() {
        return giftGoods;
    }

    public void setGiftGoods(String giftGoods) {
        this.giftGoods = giftGoods;
    }

    public boolean isAppCanUsable() {
        return appCanUsable;
    }

    public void setAppCanUsable(boolean appCanUsable) {
        this.appCanUsable = appCanUsable;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    /**
     * The entry made with id 0 stands for taking part in no activity.
     */
    public String getAppShowActiviyName() {
        // For any nonzero id the stored name is returned as it is, including null when no name was
        // set.
        return id == 0 ? "不参加活动" : name;
    }

    public String getAppShowSeckillPrice() {
        // Uses plain string concatenation, so the double is formatted by Double.toString. For
        // example, 12.5 gives ￥12.5 and 10 gives ￥10.0. Values of ten million or more switch to
        // exponent form, so 12000000 gives ￥1.2E7.
        return "￥" + seckillPrice;
    }
}
