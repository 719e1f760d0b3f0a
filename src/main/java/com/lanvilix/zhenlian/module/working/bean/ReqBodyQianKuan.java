/*
 * Carries a del integer and an isPay string, both supplied by its single constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 收银台
 * 分页查询
 */
public class ReqBodyQianKuan {


    public ReqBodyQianKuan(int del, String isPay) {
        this.del = del;
        this.isPay = isPay;
    }

    /**
     * del : 0
     * isPay : string
     */
    public int del;
    public String isPay;


}
