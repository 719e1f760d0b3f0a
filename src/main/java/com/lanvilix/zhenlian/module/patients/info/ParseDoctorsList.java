package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseDoctorsList {
    private List<DoctorInfo> list;
    private int total;

    public List<DoctorInfo> getList() {
        return list;
    }

    public void setList(List<DoctorInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
