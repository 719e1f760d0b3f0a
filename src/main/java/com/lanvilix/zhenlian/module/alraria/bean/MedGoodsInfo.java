/*
 * Describes one goods item with its shop, its SKUs and its activities, plus app-side fields and
 * three display helpers. getAppShopOrgId reads the org id from the MedShopInfo, getAppShowPrice
 * reads the first SkuListBean, and getAppShowSpec guards medicineSpec against null. Each helper
 * returns 0 or an empty string when its source is null (and getAppShowPrice also does so when the
 * SKU list is empty). The remaining members are plain accessors.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsInfo {

    private long id;
    private String goodsName;
    private String cover;
    private String banner;
    private String content;
    private String manufacturer;
    private String approvalNo;
    /**
     * effectiveTime, beginDate and endDate are kept as strings; nothing here parses or compares
     * them.
     */
    private String effectiveTime;
    private String medicineSpec;
    /**
     * stock, quotaCount and appShowStock are separate ints. appShowStock is never derived from
     * stock here, so it stays 0 until it is set.
     */
    private int stock;
    private int quotaCount;
    private int oldPayCount;
    private int collection;
    /**
     * Only the template id is held; the template itself is not part of this class.
     */
    private int freightTemplateId;
    private String beginDate;
    private String endDate;
    /**
     * May be null, in which case getAppShopOrgId returns 0.
     */
    private MedShopInfo shop;
    /**
     * Order matters, because getAppShowPrice reads only index 0; the first SKU's price is the one
     * shown.
     */
    private List<SkuListBean> skuList;
    private List<MedGoodsActivityInfo> activityList;
    /**
     * Changed only through setAppShowStock, and it defaults to 0.
     */
    private int appShowStock;
    private boolean appSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public void setMedicineSpec(String medicineSpec) {
        this.medicineSpec = medicineSpec;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getQuotaCount() {
        return quotaCount;
    }

    public void setQuotaCount(int quotaCount) {
        this.quotaCount = quotaCount;
    }

    public int getOldPayCount() {
        return oldPayCount;
    }

    public void setOldPayCount(int oldPayCount) {
        this.oldPayCount = oldPayCount;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getFreightTemplateId() {
        return freightTemplateId;
    }

    public void setFreightTemplateId(int freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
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

    public MedShopInfo getShop() {
        return shop;
    }

    public void setShop(MedShopInfo shop) {
        this.shop = shop;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public List<MedGoodsActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<MedGoodsActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public int getAppShowStock() {
        return appShowStock;
    }

    public void setAppShowStock(int appShowStock) {
        this.appShowStock = appShowStock;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public long getAppShopOrgId() {
        // Returns 0 when shop is null, so a caller cannot tell a missing shop from an org id of 0.
        return shop == null ? 0 : shop.getOrgId();
    }

    /**
     * The price of the first SKU, or an empty string when the goods has none.
     */
    public String getAppShowPrice() {
        // With a first SKU priced 25.0 this returns ￥25.0. A price of 8 shows as ￥8.0, because the
        // double is appended through Double.toString. The prices of any later SKUs are ignored.
        return skuList == null || skuList.isEmpty() ? "" : "￥" + skuList.get(0).getPrice();
    }

    public String getAppShowSpec() {
        // Returns medicineSpec unchanged when it is set, and an empty string when it is null, so
        // display code need not check for null.
        return medicineSpec == null ? "" : medicineSpec;
    }

    /**
     * Holds only an id and a price for each SKU. The id is an int, while the goods id is a long.
     */
    public static class SkuListBean {

        private int id;
        private double price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
