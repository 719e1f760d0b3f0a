/*
 * Request body for a user update that carries an avatar and an id.
 */
package com.lanvilix.zhenlian.module.my.bean;

import app.session.UserManager;

public class BodyParameterUpdateUser {

    public Integer id;
    public String avatar;
    public String loginName;
    public String sex;
    public String userName;
    /**
     * Reads loginName from the UserManager singleton, so user info must be loaded before
     * construction; a null from getUserInfo would throw here. sex and userName stay null.
     */
    public BodyParameterUpdateUser(  String avatar, Integer id) {
        this.avatar = avatar;
        this.id = id;
        this.loginName= UserManager.getInstance().getUserInfo().getLoginName();
    }
}
