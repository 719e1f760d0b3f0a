/*
 * Request body whose only field, orgType, defaults to 1.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyGetUserOrgList {
    public int orgType = 1;
}
