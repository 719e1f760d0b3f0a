/*
 * Holds a single cover string through a plain getter and setter.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class GiftGoodsInfo {

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
