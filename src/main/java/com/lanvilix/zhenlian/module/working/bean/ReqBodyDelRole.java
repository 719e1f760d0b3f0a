/*
 * Request body naming a user and an organization by id. Both are Integer values passed to the
 * constructor, so either one may be null.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyDelRole {
    public Integer userId;
    public Integer orgId;

    public ReqBodyDelRole(Integer userId, Integer orgId) {
        this.userId = userId;
        this.orgId = orgId;
    }
}
