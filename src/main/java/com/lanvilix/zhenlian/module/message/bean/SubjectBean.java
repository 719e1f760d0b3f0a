/*
 * Maps a page of subjects: total, plus a list of entries that each hold only an id and a title as
 * strings. list is null when the response omits it, so check it before use.
 */
package com.lanvilix.zhenlian.module.message.bean;

import java.util.List;

public class SubjectBean {

    /**
     * total is whatever count the server sends and need not match the size of list.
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

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
