/*
 * Holds a single disease name as a plain data object with a getter and a setter.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class DiseaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
