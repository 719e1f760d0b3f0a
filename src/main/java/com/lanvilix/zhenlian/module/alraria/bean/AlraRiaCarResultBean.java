/*
 * Wrapper for a response that carries a list of cart lines; list is null until set.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class AlraRiaCarResultBean {

    private List<AlraRiaCarInfo> list;

    public List<AlraRiaCarInfo> getList() {
        return list;
    }

    public void setList(List<AlraRiaCarInfo> list) {
        this.list = list;
    }
}
