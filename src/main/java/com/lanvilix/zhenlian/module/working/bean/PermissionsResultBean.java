/*
 * Describes an entry with modelTag, modelName, modelUrl and an int isChecked, plus a childlist of
 * nested entries carrying the same four fields. The nesting stops at one level: ChildlistBean has
 * no list of its own. Neither class checks values, so isChecked takes any int and childlist may be
 * null or empty.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class PermissionsResultBean {
    private List<ChildlistBean> childlist;
    private String modelTag;
    private int isChecked;
    private String modelUrl;
    private String modelName;

    public List<ChildlistBean> getChildlist() {
        return childlist;
    }

    public void setChildlist(List<ChildlistBean> childlist) {
        this.childlist = childlist;
    }

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Mirrors the outer fields except childlist; being static, it is built without a parent
     * instance and keeps no link back to the entry whose list holds it.
     */
    public static class ChildlistBean {
        private String modelTag;
        private int isChecked;
        private String modelUrl;
        private String modelName;

        public String getModelTag() {
            return modelTag;
        }

        public void setModelTag(String modelTag) {
            this.modelTag = modelTag;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }
    }
}
