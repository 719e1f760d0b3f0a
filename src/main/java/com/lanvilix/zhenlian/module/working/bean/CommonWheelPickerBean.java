package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

/**
 * One entry of a three-level wheel picker, shown by its name, with the entries of the next level.
 */
public class CommonWheelPickerBean {
    private String name;
    private List<CommonWheelPickerBean> childList;

    public CommonWheelPickerBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommonWheelPickerBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CommonWheelPickerBean> childList) {
        this.childList = childList;
    }

    @Override
    public String toString() {
        return name;
    }
}
