/*
 * Pairs a total count with a list of MedGoodsCommentBean. Nothing here keeps total equal to the
 * size of the list.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsCommentResultBean {

    private int total;
    /**
     * Null until setList is called.
     */
    private List<MedGoodsCommentBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MedGoodsCommentBean> getList() {
        return list;
    }

    public void setList(List<MedGoodsCommentBean> list) {
        this.list = list;
    }
}
