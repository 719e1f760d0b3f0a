/*
 * Getter and setter holder for two category lists, videoTypes and courseTypes, which share one
 * element type made of an int id and an optionName; each list is null until its setter runs.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Course categories offered as filters.
 */
public class LiveTypes {
    private List<VideoTypesBean> videoTypes;
    private List<VideoTypesBean> courseTypes;

    public List<VideoTypesBean> getVideoTypes() {
        return videoTypes;
    }

    public void setVideoTypes(List<VideoTypesBean> videoTypes) {
        this.videoTypes = videoTypes;
    }

    public List<VideoTypesBean> getCourseTypes() {
        return courseTypes;
    }

    public void setCourseTypes(List<VideoTypesBean> courseTypes) {
        this.courseTypes = courseTypes;
    }

    /**
     * Only this nested element implements Serializable, so a single option can be put into a
     * Bundle or Intent while the outer holder cannot.
     */
    public static class VideoTypesBean implements Serializable {
        private int id;
        private String optionName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }
}
