/*
 * Models a product response: a total count and a list of ListBean products, each holding counters
 * (stock, saleCount, quotaCount, oldPayCount), one TfreightTemplateBean and a list of
 * TproductSkuListBean entries with their prices and payIntegral. All types are plain mutable
 * holders built through Java's implicit no-argument constructor, so every number starts at 0 and
 * every reference at null until a setter runs. None of them implements Parcelable, so unlike
 * OrderResultBean.ListBean they cannot be passed through a Parcel as they stand.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import java.util.List;

public class ShopRootBean {

    /**
     * Stored independently of list; nothing here checks it against list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so callers see and can change the same instance.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String productName;
        /**
         * picList is a single String; this class does no splitting or parsing of it.
         */
        private String picList;
        private String description;
        /**
         * The counters are plain ints with no checks, so negative values, or a saleCount above
         * stock, are accepted as given.
         */
        private int stock;
        private int saleCount;
        private int quotaCount;
        private int oldPayCount;
        /**
         * There is one template per product, and it is null when absent, so callers must check it
         * before calling getRegionName.
         */
        private TfreightTemplateBean tfreightTemplate;
        /**
         * Null when never set, so callers must check it before iterating.
         */
        private List<TproductSkuListBean> tproductSkuList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPicList() {
            return picList;
        }

        public void setPicList(String picList) {
            this.picList = picList;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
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

        public TfreightTemplateBean getTfreightTemplate() {
            return tfreightTemplate;
        }

        public void setTfreightTemplate(TfreightTemplateBean tfreightTemplate) {
            this.tfreightTemplate = tfreightTemplate;
        }

        public List<TproductSkuListBean> getTproductSkuList() {
            return tproductSkuList;
        }

        public void setTproductSkuList(List<TproductSkuListBean> tproductSkuList) {
            this.tproductSkuList = tproductSkuList;
        }

        public static class TfreightTemplateBean {

            private String regionName;

            public String getRegionName() {
                return regionName;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }
        }

        /**
         * One SKU of a product, carrying three prices (price, vipPrice, originalCost) as doubles
         * plus the ints payIntegral and addShopCarCount; nothing here chooses between the prices
         * or derives one from another.
         */
        public static class TproductSkuListBean {

            private int id;
            /**
             * Stored only as an int, with no object link back to the enclosing ListBean.
             */
            private int productId;
            private String skuName;
            private String picList;
            private double price;
            private double vipPrice;
            private double originalCost;
            private int payIntegral;
            /**
             * A mutable int on the SKU object; setAddShopCarCount changes only this instance.
             */
            private int addShopCarCount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getPicList() {
                return picList;
            }

            public void setPicList(String picList) {
                this.picList = picList;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(double vipPrice) {
                this.vipPrice = vipPrice;
            }

            public double getOriginalCost() {
                return originalCost;
            }

            public void setOriginalCost(double originalCost) {
                this.originalCost = originalCost;
            }

            public int getPayIntegral() {
                return payIntegral;
            }

            public void setPayIntegral(int payIntegral) {
                this.payIntegral = payIntegral;
            }

            public int getAddShopCarCount() {
                return addShopCarCount;
            }

            public void setAddShopCarCount(int addShopCarCount) {
                this.addShopCarCount = addShopCarCount;
            }
        }
    }
}
