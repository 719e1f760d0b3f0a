/*
 * Holds one page of results: a total count plus entries that each wrap a single VideoCourseInfo.
 * total is a separate field from the list.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of the courses the user has collected.
 */
public class CollectVideoList {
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
        /**
         * Each entry only wraps a course, and the course is null until set.
         */
        private VideoCourseInfo video;

        public VideoCourseInfo getVideo() {
            return video;
        }

        public void setVideo(VideoCourseInfo video) {
            this.video = video;
        }
    }
}
