/*
 * Wraps a list of SystemMessageBean with a total count; both are only stored and returned, and the
 * list stays null until set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class SystemMessageResultBean {
    private List<SystemMessageBean> list;
    private int total;

    public List<SystemMessageBean> getList() {
        return list;
    }

    public void setList(List<SystemMessageBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
