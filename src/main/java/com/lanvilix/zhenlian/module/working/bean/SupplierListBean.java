/*
 * Holds one page of supplier entries together with a total count; each entry carries a user name,
 * an organisation name and a phone number as plain strings, and the getters return exactly what
 * the setters stored.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class SupplierListBean {
    /**
     * Stays null until setList is called, and getList hands back this same list object rather than
     * a copy.
     */
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One supplier row; each field stays null until its setter runs.
     */
    public static class ListBean {
        private String userName;
        private String orgName;
        private String phone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
