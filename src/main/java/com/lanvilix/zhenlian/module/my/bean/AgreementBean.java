/*
 * Holds an agreement's title and content as two plain strings, both null until set.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class AgreementBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
