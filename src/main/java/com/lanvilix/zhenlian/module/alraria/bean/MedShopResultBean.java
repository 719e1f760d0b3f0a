/*
 * Holds one page of MedShopInfo shops plus total, the count across all pages; callers set both
 * values and nothing here computes them.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedShopResultBean {

    private int total;
    private List<MedShopInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MedShopInfo> getList() {
        return list;
    }

    public void setList(List<MedShopInfo> list) {
        this.list = list;
    }
}
