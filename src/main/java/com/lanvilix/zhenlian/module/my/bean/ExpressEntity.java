/*
 * Holds the inputs of an express or shipping request: org, location ids, commodity count, order
 * price, type name and manufacturer. Only plain getters and setters, no logic.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ExpressEntity {

    private long orgId;
    /**
     * A primitive int, so it is never null and defaults to 0.
     */
    private int countryId;
    /**
     * Province, city and county use Integer, so each can be null when unknown. Unboxing a null
     * into an int throws NullPointerException, so check before assigning to a primitive.
     */
    private Integer provinceId;
    private Integer cityId;
    private Integer countyId;
    /**
     * Defaults to 0. Nothing here stops a negative count.
     */
    private int commodityCount;
    /**
     * A double, so prices like 0.1 are not stored exactly.
     */
    private double orderPrice;
    private String typeName;
    private String manufacturer;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
