/*
 * Request body for a like, carrying the user's id, name and picture and the topic's id and type.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyLike {

    public String fromUid;

    public String fromUname;

    public String fromUpic;
    /**
     * The constructor always overwrites this default of 1 with its topicType argument.
     */
    public int topicType = 1;

    public String topicId;

    public ReqBodyLike(String fromUid, String fromUname, String fromUpic, String topicId, int topicType) {
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.topicId = topicId;
        this.topicType = topicType;
    }
}
