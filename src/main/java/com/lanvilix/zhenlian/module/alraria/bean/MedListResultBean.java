/*
 * Holds one page of MedGoodsInfo goods plus total, the overall count.
 * AlraRiaSeckillFragment.fillData compares the size of its held list with total to decide when
 * paging ends.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedListResultBean {

    private int total;
    private List<MedGoodsInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MedGoodsInfo> getList() {
        return list;
    }

    public void setList(List<MedGoodsInfo> list) {
        this.list = list;
    }
}
