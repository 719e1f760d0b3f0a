/*
 * Holds a single description string, which stays null until setDescription assigns it.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class GoodsDetailBean {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
