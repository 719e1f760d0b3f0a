/*
 * Keyword and price range fields, each null until set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedFilter {
    public Double endPrice;
    public String keyWord;
    public Double startPrice;
}
