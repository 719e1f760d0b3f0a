/*
 * Request body for a collect action. The constructor copies the user id and name and the topic's
 * id, name and type unchanged into five string fields.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyCollect {
    public String uid;
    public String uname;
    public String topicId;
    public String topicName;
    public String topicType;


    public ReqBodyCollect(String uid, String uname, String topicId, String topicName, String topicType) {

        this.uid = uid;
        this.uname = uname;
        this.topicId = topicId;
        this.topicName = topicName;
        this.topicType = topicType;
    }
}
