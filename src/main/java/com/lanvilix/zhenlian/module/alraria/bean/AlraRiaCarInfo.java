/*
 * Cart line holder: the shop the line belongs to, the goods and its chosen SKU with price, stock
 * and count, plus two boolean flags. The flags default to false, so a new entry starts with both
 * off until a setter changes them. Nothing in the class links count, stock and price to one
 * another.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class AlraRiaCarInfo {

    private int id;
    private int shopOrgId;
    private String shopName;
    /**
     * goodsId is a long, unlike the int id and skuId, so copying it into an int would cut off
     * large values.
     */
    private long goodsId;
    private String goodsName;
    private String goodsCover;
    private String medicineSpec;
    private int skuId;
    /**
     * A double, so sums over several lines pick up binary rounding; for example, 0.1 + 0.2 gives
     * 0.30000000000000004, and a total needs rounding before it is shown to two places.
     */
    private double skuPrice;
    private int skuStock;
    /**
     * Not checked against skuStock here; any cap on the count has to be applied by the code that
     * changes it.
     */
    private int skuCount;
    /**
     * Selection state kept on the item itself; it starts false.
     */
    private boolean appSelected;
    /**
     * Plain flag, false by default, with no logic attached in this class.
     */
    private boolean appCoverLoad;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShopOrgId() {
        return shopOrgId;
    }

    public void setShopOrgId(int shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public void setMedicineSpec(String medicineSpec) {
        this.medicineSpec = medicineSpec;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(int skuStock) {
        this.skuStock = skuStock;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public boolean isAppCoverLoad() {
        return appCoverLoad;
    }

    public void setAppCoverLoad(boolean appCoverLoad) {
        this.appCoverLoad = appCoverLoad;
    }
}
