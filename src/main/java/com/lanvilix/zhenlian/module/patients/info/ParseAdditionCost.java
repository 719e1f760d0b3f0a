package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseAdditionCost {
    private List<AdditionalCostInfo> list;

    public List<AdditionalCostInfo> getList() {
        return list;
    }

    public void setList(List<AdditionalCostInfo> list) {
        this.list = list;
    }
}
