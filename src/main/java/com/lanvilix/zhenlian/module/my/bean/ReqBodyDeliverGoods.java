/*
 * Request body pairing an id with a courier tracking number, courier company code and name.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyDeliverGoods {
    public String id;
    public String expressNo;
    public String expressCode; //	快递公司对应code
    public String expressName;//	快递名称
}
