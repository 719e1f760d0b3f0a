/*
 * Wraps a list of ListBean entries, each holding an int id, a name and a certificate string. Every
 * member is a plain getter or setter, and nothing validates or orders the entries.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class BusinessScopeResultBean {

    /**
     * Null until setList is called; no empty list is created by default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String certificate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }
    }
}
