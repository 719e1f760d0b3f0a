package com.lanvilix.zhenlian.module.my.bean;

/**
 * An agreement (user agreement, privacy policy, ...) as loaded by id: its title and its text.
 */
public class AgreementBean {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
