/*
 * Request body recording a counted stock figure for one inventory list detail record, identified
 * by id.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyTakeInventory {

    /**
     * 清单详情记录ID
     */
    public String id;
    /**
     * 清点库存
     */
    public Integer stock;

    public ReqBodyTakeInventory(String id, Integer stock) {
        this.id = id;
        this.stock = stock;
    }
}
