/*
 * Pair of strings for a city's code and name, with no validation or link between the two.
 */
package com.lanvilix.zhenlian.driver.bean;

public class CityInfo {
    private String cityCode;
    private String city;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
