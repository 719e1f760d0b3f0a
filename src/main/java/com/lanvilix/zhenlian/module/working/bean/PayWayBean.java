/*
 * Holds a name and an int isShow flag; isShow is an int, not a boolean, and defaults to 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class PayWayBean {
    private int isShow;
    private String name;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
