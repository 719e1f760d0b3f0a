package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

/**
 * Stock-in data held in public fields. tList has no default, so it is null until it is assigned.
 */
public class PutInStockInfo {
    public String manufacturer;//生产厂家

    public List<RecordMedicineInfo> tList;  //药品信息列表

    public String stockHistoryId;   //入库历史id

    public int supplierOrgId;

    public String supplierOrgName;

    public String typeName;
}
