package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseRecordList {
    private List<RecordInfo> list;
    private int total;

    public List<RecordInfo> getList() {
        return list;
    }

    public void setList(List<RecordInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
