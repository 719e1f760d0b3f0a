/*
 * Maps a page of invitations: total, one money figure and a list of invited users, each with a
 * name, a description and a registration time as strings. The top-level money belongs to the page
 * as a whole, not to any one entry, and stays 0 when it is absent.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

import java.util.List;

public class InviteListDataBean {

    private int total;
    private double money;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Entries carry no amount of their own, and registerTime is kept as text, not parsed into a
     * date.
     */
    public static class ListBean {

        private String userName;
        private String desc;
        private String registerTime;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }
    }
}
