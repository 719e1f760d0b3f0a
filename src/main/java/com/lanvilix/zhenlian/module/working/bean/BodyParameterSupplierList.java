/*
 * Supplier list query by keyword; orgType is preset to a fixed literal on every instance.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 供应商列表
 */
public class BodyParameterSupplierList {
    public String orgType = "4";
    public String keyWord;
    public BodyParameterSupplierList(String keyWord) {
        this.keyWord = keyWord;
    }
}
