/*
 * Holds search values for a list query; each constructor fills a different subset of fields and
 * leaves the rest null.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 单据查询列表 请求参数
 */
public class ReqBodyStockHistoryList {

    /**
     * supplierOrgId : 0
     * fullName : string
     * startTime : string
     * searchStatus : string
     * timeType : 0
     * endTime : string
     */

    public Integer supplierOrgId;
    public String fullName;
    public String startTime;
    public String searchStatus;
    public Integer timeType;
    public String endTime;

    public String  id;

    /**
     * Name-and-date form: supplierOrgId, id, searchStatus and timeType all stay null.
     */
    public ReqBodyStockHistoryList(String tFullName, String startTime, String endTime) {
        this.fullName = tFullName;
        this.startTime=startTime;
        this.endTime=endTime;
    }

    /**
     * Supplier-and-id form; it also sets timeType to 2, which the other constructor leaves null.
     */
    public ReqBodyStockHistoryList(Integer supplierOrgId,String id, String startTime, String endTime) {
        this.supplierOrgId = supplierOrgId;
        this.id = id;
        this.startTime=startTime;
        this.endTime=endTime;
        timeType = 2;
    }
}
