/*
 * Keyword search body for videos, with sortTag always starting at 0.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyKeyWordVideo {
    public Integer sortTag;
    public String keyword;

    public ReqBodyKeyWordVideo(String keyword) {
        this.sortTag = 0;
        this.keyword = keyword;
    }

}
