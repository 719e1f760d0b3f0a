/*
 * Plain holder for a receiver's name, phone and address text, plus numeric province, city and
 * county values.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 功能: 修改送货人信息
 */
public class ReqBodyReceivables {

    public String receiver;
    public String receiverPhone;
    public Integer receiverProvince;
    public Integer receiverCity;
    public Integer receiverCounty;
    public String receiverAddress;
}
