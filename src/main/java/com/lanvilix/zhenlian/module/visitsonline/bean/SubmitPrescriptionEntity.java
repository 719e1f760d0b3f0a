package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Prescription-level request fields. No accessors are declared, so these are never read or written
 * outside this class.
 */
public class SubmitPrescriptionEntity {
    private int id;//主键
    private String useDay; //使用天数
    private String pusage;//用法
    private String signImg;//签名图片
    private int saleTotal;//销售总数

}
