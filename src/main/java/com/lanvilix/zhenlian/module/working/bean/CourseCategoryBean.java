/*
 * Holds one category: a categoryName and an int id, with plain accessors. An unset id reads as 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class CourseCategoryBean {
    private String categoryName;
    private int id;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
