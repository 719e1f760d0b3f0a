/*
 * Holds one page of course comments: a total count and the list of ListBean entries. Each entry
 * carries its id, author name and avatar, text, time, like state and its own reply list. Values
 * are only stored and returned, with nothing derived.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

/**
 * One page of comments on a course.
 */
public class CommentBean {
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
        private String fromUname;
        private String fromUpic;
        private String content;
        private String createTime;
        /**
         * likeNum and isLike are independent fields. Changing one through its setter never adjusts
         * the other, so a like toggle must update both.
         */
        private int likeNum;
        /**
         * The accessors are named isIsLike and setIsLike, which under JavaBeans naming describe a
         * property called isLike.
         */
        private boolean isLike;
        /**
         * Each comment carries its own list of replies, and the list is null until set.
         */
        private List<ReplyListBean> replyList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFromUname() {
            return fromUname;
        }

        public void setFromUname(String fromUname) {
            this.fromUname = fromUname;
        }

        public String getFromUpic() {
            return fromUpic;
        }

        public void setFromUpic(String fromUpic) {
            this.fromUpic = fromUpic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }
    }
}
