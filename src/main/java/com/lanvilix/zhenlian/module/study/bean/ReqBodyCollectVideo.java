/*
 * Request body for a collected-video lookup, tied to the user who is signed in.
 */
package com.lanvilix.zhenlian.module.study.bean;

import app.session.UserManager;

public class ReqBodyCollectVideo {

    public String keyword;
    public String uid;
    public String topicName;

    public ReqBodyCollectVideo(String keyWord) {
        // The id is turned into a String by appending it to "". The constructor puts its argument
        // in topicName and leaves keyword null.
        this.uid = "" + UserManager.getInstance().getUserInfo().getId();
        this.topicName = keyWord;
    }

}
