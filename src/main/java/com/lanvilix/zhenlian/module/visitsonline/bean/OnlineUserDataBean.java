/*
 * Holds three counters for the doctor's page: inquiries, follows and good reviews. They are
 * primitive ints, so a value that is never set reads as 0.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

/**
 * Counts shown on the doctor's online page.
 */
public class OnlineUserDataBean {
    private int inquiryCount;
    private int follow;
    private int goodReputationCount;

    public int getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(int inquiryCount) {
        this.inquiryCount = inquiryCount;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getGoodReputationCount() {
        return goodReputationCount;
    }

    public void setGoodReputationCount(int goodReputationCount) {
        this.goodReputationCount = goodReputationCount;
    }
}
