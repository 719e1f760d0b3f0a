/*
 * Pairs a list of MedicineInfo with an independent int total. total is never derived from
 * list.size(), and the list stays null until setList runs.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import java.util.List;

public class StockMedicineList {
    private List<MedicineInfo> list;
    private int total;

    public List<MedicineInfo> getList() {
        return list;
    }

    public void setList(List<MedicineInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
