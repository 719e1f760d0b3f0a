/*
 * Getter and setter holder that pairs an int total with a list of FamousTeacherInfo; total
 * defaults to 0 and list stays null until setList runs.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of lecturers.
 */
public class FamousTeacherResultBean {
    private int total;
    private List<FamousTeacherInfo> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FamousTeacherInfo> getList() {
        return list;
    }

    public void setList(List<FamousTeacherInfo> list) {
        this.list = list;
    }
}
