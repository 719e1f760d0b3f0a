/*
 * Describes a two-level tree of entries, each carrying a modelTag and a modelUrl. The top entry
 * also holds a child list, but ChildBean has no list of its own, so nesting stops one level below
 * the root.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyPermissionsBean {
    /**
     * Null until setChild is called, which is not the same as an empty list; check before
     * iterating.
     */
    private List<ChildBean> child;
    private String modelTag;
    private String modelUrl;

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public static class ChildBean {
        private String modelTag;
        private String modelUrl;

        public String getModelTag() {
            return modelTag;
        }

        public void setModelTag(String modelTag) {
            this.modelTag = modelTag;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }
    }
}
