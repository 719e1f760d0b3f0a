/*
 * Holds a page-style result: an int total beside a list of entries, each entry four strings for a
 * prize's name, picture path, time and VIP end time. Only plain getters and setters, with no field
 * checked or derived.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class MyGiftResultBean {

    /**
     * Set independently of list; nothing here keeps it equal to the list's size.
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

    /**
     * One entry of list; every field is a string, so the times arrive as text and are never parsed
     * here.
     */
    public static class ListBean {

        private String prizeName;
        private String prizePicPath;
        private String prizeTime;
        private String prizeVipEndTime;

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizePicPath() {
            return prizePicPath;
        }

        public void setPrizePicPath(String prizePicPath) {
            this.prizePicPath = prizePicPath;
        }

        public String getPrizeTime() {
            return prizeTime;
        }

        public void setPrizeTime(String prizeTime) {
            this.prizeTime = prizeTime;
        }

        public String getPrizeVipEndTime() {
            return prizeVipEndTime;
        }

        public void setPrizeVipEndTime(String prizeVipEndTime) {
            this.prizeVipEndTime = prizeVipEndTime;
        }
    }
}
