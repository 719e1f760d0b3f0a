/*
 * Request body for signing up to a live event.
 */
package com.lanvilix.zhenlian.module.study.bean;

import app.session.UserManager;

/**
 * @Description: 直播报名参数
 */
public class ReqBodySignLive {
    public String liveId;
    public long userId;

    public ReqBodySignLive(String liveId) {
        this.liveId = liveId;
        // The user id is read from UserManager once, when the body is built, not when it is sent.
        this.userId = UserManager.getInstance().getUserInfo().getId();
    }
}
