package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

/**
 * Page of the clinic's automatic replies.
 */
public class OnlineReplyResultBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String autoReply;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAutoReply() {
            return autoReply;
        }

        public void setAutoReply(String autoReply) {
            this.autoReply = autoReply;
        }
    }
}
