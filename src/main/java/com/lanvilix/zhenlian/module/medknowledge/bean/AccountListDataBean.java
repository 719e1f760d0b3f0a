/*
 * Maps a page response with total and list. Each entry carries a description, a money amount and a
 * creation time string. BrimeDexMyEarningsActivity reads only list and shows those three values
 * per row.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

import java.util.List;

/**
 * One page of the knowledge account's income and withdrawal entries.
 */
public class AccountListDataBean {
    /**
     * total is the server's count and can exceed the size of list; the earnings screen never reads
     * it.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String desc;
        /**
         * money is a double and stays 0 when the response leaves it out.
         */
        private double money;
        private String createTime;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
