/*
 * Maps a page of articles: total, plus a list of entries with id, name, cover address, browse
 * count and browse reward. BrimeDexArticleDetailActivity.launch takes one entry and passes its id
 * and name on through the Intent.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

import java.io.Serializable;
import java.util.List;

public class ContentDataBean {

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

    /**
     * Serializable, so an entry can itself be put into an Intent or a Bundle. All its fields are
     * strings and primitives, which serialize with no extra code.
     */
    public static class ListBean implements Serializable {

        private String id;
        private String name;
        private String coverUrl;
        private int browseCount;
        /**
         * browseReward is a double and stays 0 when the response leaves it out.
         */
        private double browseReward;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public double getBrowseReward() {
            return browseReward;
        }

        public void setBrowseReward(double browseReward) {
            this.browseReward = browseReward;
        }
    }
}
