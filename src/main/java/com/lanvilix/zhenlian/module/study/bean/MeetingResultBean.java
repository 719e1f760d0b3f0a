/*
 * Getter and setter holder that pairs an int total with a list of MeetingInfo; total defaults to 0
 * and list stays null until setList runs.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of meetings.
 */
public class MeetingResultBean {
    private int total;
    private List<MeetingInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MeetingInfo> getList() {
        return list;
    }

    public void setList(List<MeetingInfo> list) {
        this.list = list;
    }
}
