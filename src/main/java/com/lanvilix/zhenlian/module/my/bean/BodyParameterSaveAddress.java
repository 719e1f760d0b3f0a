/*
 * Address save body; isDefault starts at 1, unset region ids stay 0 and unset names stay null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterSaveAddress {
    public Integer id;
    public String name;
    public String phone;
    public Integer isDefault = 1;
    public String provinceName;
    public String cityName;
    public String countyName;

    public int provinceId;
    public int cityId;
    public int countyId;
    public String address;
    public String detail;
}
