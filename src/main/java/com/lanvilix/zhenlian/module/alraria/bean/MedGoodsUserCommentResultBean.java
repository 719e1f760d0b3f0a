/*
 * Holds one page of MedGoodsUserCommentBean items together with total, the full count across all
 * pages; list stays null until it is set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsUserCommentResultBean {

    private int total;
    private List<MedGoodsUserCommentBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MedGoodsUserCommentBean> getList() {
        return list;
    }

    public void setList(List<MedGoodsUserCommentBean> list) {
        this.list = list;
    }
}
