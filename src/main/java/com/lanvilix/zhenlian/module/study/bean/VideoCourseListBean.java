/*
 * Getter and setter holder that pairs an int total with a list of VideoCourseInfo; total defaults
 * to 0 and list stays null until setList runs.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of courses.
 */
public class VideoCourseListBean {
    private int total;
    private List<VideoCourseInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<VideoCourseInfo> getList() {
        return list;
    }

    public void setList(List<VideoCourseInfo> list) {
        this.list = list;
    }
}
