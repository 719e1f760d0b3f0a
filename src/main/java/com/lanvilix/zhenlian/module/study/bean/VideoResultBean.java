/*
 * Pairs one page of video course results with a list of FamousTeacherInfo entries; both references
 * start null and are only read or replaced through the getters and setters.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class VideoResultBean {
    private VideoCourseListBean pageInfo;
    private List<FamousTeacherInfo> experts;

    public VideoCourseListBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(VideoCourseListBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<FamousTeacherInfo> getExperts() {
        return experts;
    }

    public void setExperts(List<FamousTeacherInfo> experts) {
        this.experts = experts;
    }
}
