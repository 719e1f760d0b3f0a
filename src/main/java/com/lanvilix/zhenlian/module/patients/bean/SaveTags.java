package com.lanvilix.zhenlian.module.patients.bean;

public class SaveTags {
    private String[] tags;

    public SaveTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
