/*
 * Carries one string id, read and written through a plain getter and setter.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class MemberOrderBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
