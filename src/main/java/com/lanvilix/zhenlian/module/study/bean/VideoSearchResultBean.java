/*
 * Pairs a page of course results (tcourses) with a teacher result set (texperts); it only stores
 * the two references, both null until their setters are called.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class VideoSearchResultBean {
    private VideoCourseListBean tcourses;
    private FamousTeacherResultBean texperts;

    public VideoCourseListBean getTcourses() {
        return tcourses;
    }

    public void setTcourses(VideoCourseListBean tcourses) {
        this.tcourses = tcourses;
    }

    public FamousTeacherResultBean getTexperts() {
        return texperts;
    }

    public void setTexperts(FamousTeacherResultBean texperts) {
        this.texperts = texperts;
    }
}
