/*
 * Holder for three strings named score, orderNum and account. Values that look numeric are kept as
 * text, so any arithmetic needs parsing first.
 */
package com.lanvilix.zhenlian.driver.working.bean;

public class MainInfo {
    private String score;
    private String orderNum;
    private String account;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
