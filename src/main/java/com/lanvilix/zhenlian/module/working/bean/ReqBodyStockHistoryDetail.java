/*
 * Wraps a single stockId, given through the only constructor, with no other fields.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyStockHistoryDetail {

    /**
     * stockId : string
     */

    public String stockId;

    public ReqBodyStockHistoryDetail(String stockId) {
        this.stockId = stockId;
    }
}
