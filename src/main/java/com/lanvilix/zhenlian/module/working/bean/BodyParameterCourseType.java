/*
 * Request body carrying only a course category name, set at construction.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterCourseType {
    public String categoryName;

    public BodyParameterCourseType(String categoryName) {
        this.categoryName = categoryName;
    }
}
