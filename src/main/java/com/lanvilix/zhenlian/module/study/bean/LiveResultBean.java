/*
 * Getter and setter holder that pairs an int total with a list of LiveInfo; total defaults to 0
 * and list stays null until setList runs.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of live broadcasts.
 */
public class LiveResultBean {
    private int total;
    private List<LiveInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<LiveInfo> getList() {
        return list;
    }

    public void setList(List<LiveInfo> list) {
        this.list = list;
    }
}
