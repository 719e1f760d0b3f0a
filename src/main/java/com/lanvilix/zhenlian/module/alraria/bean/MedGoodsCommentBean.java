/*
 * Holds one comment on goods: who wrote it, its star rating, text, images, time and like state. It
 * also carries a nested list of CommentsBean entries, each holding only a user name and content.
 * Every member is a plain accessor, and nothing converts the stored strings or checks value
 * ranges.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsCommentBean {

    private long id;
    private String orderNo;
    private String userName;
    private String userPortrait;
    /**
     * An int flag, not a boolean. userName and userPortrait are stored whatever its value is, and
     * nothing in this class hides them.
     */
    private int isAnonymity;
    /**
     * No range is enforced, so any int is stored as given.
     */
    private int star;
    private String content;
    /**
     * All images sit in one string, and nothing here splits it into separate entries.
     */
    private String images;
    /**
     * Kept as text; this class does no parsing or formatting of it.
     */
    private String createTime;
    private int likes;
    /**
     * likes is a count and like is a separate boolean. Changing one never updates the other, so
     * callers must keep the two in step themselves.
     */
    private boolean like;
    /**
     * Null unless set; no empty list is created by default.
     */
    private List<CommentsBean> comments;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public static class CommentsBean {

        private String userName;
        private String content;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
