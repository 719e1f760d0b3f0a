/*
 * Groups the fare breakdown of a ride: a total plus component amounts for start, service, mileage,
 * slow, night, long-distance, coupon, toll and oil subsidy, along with the mileage, a time
 * difference and a charge type. All money amounts and the mileage are Strings, so the class does
 * no arithmetic and callers must parse them before summing or comparing. Unlike AdvertisementInfo
 * and OrderInfo it is not Parcelable; OrderPayInfo carries it as a field.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

public class CostInfo {
    private String totalPrice;
    private String startPrice;
    private String servicePrice;
    private String mileagePrice;
    private String slowPrice;
    private String nightPrice;
    private String longPrice;
    private String couponPrice;
    private String mileage;
    /**
     * timediff and chargeType are ints, so they read as 0 when never set, while the String fields
     * read as null.
     */
    private int timediff;
    private int chargeType;
    private String tollPrice;
    private String oilSubsidy;

    /**
     * Returns the stored text unchanged; nothing here checks that it equals the sum of the
     * component prices.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(String mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public String getSlowPrice() {
        return slowPrice;
    }

    public void setSlowPrice(String slowPrice) {
        this.slowPrice = slowPrice;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public String getLongPrice() {
        return longPrice;
    }

    public void setLongPrice(String longPrice) {
        this.longPrice = longPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getTimediff() {
        return timediff;
    }

    public void setTimediff(int timediff) {
        this.timediff = timediff;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getTollPrice() {
        return tollPrice;
    }

    public void setTollPrice(String tollPrice) {
        this.tollPrice = tollPrice;
    }

    public String getOilSubsidy() {
        return oilSubsidy;
    }

    public void setOilSubsidy(String oilSubsidy) {
        this.oilSubsidy = oilSubsidy;
    }
}
