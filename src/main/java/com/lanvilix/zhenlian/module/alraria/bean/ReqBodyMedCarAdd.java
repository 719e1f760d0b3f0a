/*
 * Request body for addStoreCar; the two-argument constructor fills sku id and count and leaves the
 * activity fields null.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedCarAdd {
    public int skuId;
    public int skuCount;
    public String activityId;
    public String activityName;
    public String activityPrice;

    public ReqBodyMedCarAdd() {
    }

    public ReqBodyMedCarAdd(int skuId, int skuCount) {
        this.skuId = skuId;
        this.skuCount = skuCount;
    }
}
