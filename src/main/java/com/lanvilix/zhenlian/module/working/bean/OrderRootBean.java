/*
 * Pairs a list of OrderBean items with an int total; total is stored independently of the list, so
 * it need not equal the list's size.
 */
package com.lanvilix.zhenlian.module.working.bean;

import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import java.util.List;

public class OrderRootBean {
    private List<OrderBean> list;
    private int total;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
