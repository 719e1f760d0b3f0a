/*
 * Getter and setter holder for one reply: the sender's name, the name being answered and the text.
 * All three are Strings that stay null until set, and none is validated.
 */
package com.lanvilix.zhenlian.module.study.bean;

/**
 * A reply under a course comment.
 */
public class ReplyListBean {
    private String fromUname;
    private String toUname;
    private String content;

    public String getFromUname() {
        return fromUname;
    }

    public void setFromUname(String fromUname) {
        this.fromUname = fromUname;
    }

    public String getToUname() {
        return toUname;
    }

    public void setToUname(String toUname) {
        this.toUname = toUname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
