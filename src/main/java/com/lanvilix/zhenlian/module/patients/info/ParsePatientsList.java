package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParsePatientsList {
    private List<PatientsInfo> list;
    private int total;

    public List<PatientsInfo> getList() {
        return list;
    }

    public void setList(List<PatientsInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
