/*
 * Holds one record of three strings, createTime, phone and createUserName, with plain accessors.
 * All three are null until set, and nothing here checks their format.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class CourseCheckedRecordResultBean {
    private String createTime;
    private String phone;
    private String createUserName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
}
