/*
 * Holds one page of results: a total count plus the list of ListBean entries. Each entry pairs the
 * author name, creation time and text of a comment with a VideoCourseInfo. total is a separate
 * field, so its value need not match the size of list.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of the comments the user has collected.
 */
public class CollectCommentList {
    private int total;
    /**
     * Null until set, so readers must check it before iterating.
     */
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

    /**
     * It is a static nested class, so entries exist without an outer CollectCommentList instance.
     */
    public static class ListBean {
        private String fromUname;
        private String createTime;
        private String content;
        /**
         * Reuses the course type shown elsewhere, so one entry can be handed to code that expects
         * a VideoCourseInfo. Null until set.
         */
        private VideoCourseInfo video;

        public String getFromUname() {
            return fromUname;
        }

        public void setFromUname(String fromUname) {
            this.fromUname = fromUname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public VideoCourseInfo getVideo() {
            return video;
        }

        public void setVideo(VideoCourseInfo video) {
            this.video = video;
        }
    }
}
