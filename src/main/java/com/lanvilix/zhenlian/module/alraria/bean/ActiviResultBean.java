/*
 * Wrapper for a response whose list holds MedGoodsActivityInfo entries; list is null until set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class ActiviResultBean {

    private List<MedGoodsActivityInfo> list;

    public List<MedGoodsActivityInfo> getList() {
        return list;
    }

    public void setList(List<MedGoodsActivityInfo> list) {
        this.list = list;
    }
}
