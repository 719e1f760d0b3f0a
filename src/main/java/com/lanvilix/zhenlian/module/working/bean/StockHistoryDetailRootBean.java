/*
 * Pairs a list of RecordMedicineInfo entries with an int total kept separately. A page may hold
 * fewer entries than total, and the list is null until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import java.util.List;

public class StockHistoryDetailRootBean {
    private List<RecordMedicineInfo> list;
    private int total;

    public List<RecordMedicineInfo> getList() {
        return list;
    }

    public void setList(List<RecordMedicineInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
