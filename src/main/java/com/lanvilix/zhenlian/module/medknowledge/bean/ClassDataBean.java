/*
 * Holds four String values, classType, classTypeCn, id and systemSource, behind matching getters
 * and setters with no logic between them.
 */
package com.lanvilix.zhenlian.module.medknowledge.bean;

/**
 * No constructor is declared, so every field is null until its setter is called; callers must
 * allow for null values.
 */
public class ClassDataBean {
    private String classType;
    private String classTypeCn;
    private String id;
    private String systemSource;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassTypeCn() {
        return classTypeCn;
    }

    public void setClassTypeCn(String classTypeCn) {
        this.classTypeCn = classTypeCn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public void setSystemSource(String systemSource) {
        this.systemSource = systemSource;
    }
}
