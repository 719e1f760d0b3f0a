/*
 * Builds a tree of named nodes, each holding a name and an optional childList of the same type, so
 * levels can nest to any depth.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class CommonWheelPickerBean {
    private List<CommonWheelPickerBean> childList;
    private String name;

    /**
     * This is the only constructor, so the class has no no-argument constructor and every node
     * starts with a name and a null childList.
     */
    public CommonWheelPickerBean(String name) {
        this.name = name;
    }
    @Override
    public String toString() {
        return name;
    }

    public List<CommonWheelPickerBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CommonWheelPickerBean> childList) {
        this.childList = childList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
