/*
 * Request body for adding a comment, built from its content, the author's id, name and picture,
 * and a topic id.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddComment {
    public String content;
    public String fromUid;
    public String fromUname;
    public String fromUpic;
    /**
     * The constructor never changes this field, so every comment built here has topicType 2.
     */
    public int topicType = 2;
    public String topicId;

    public ReqBodyAddComment(String content, String fromUid, String fromUname, String fromUpic, String topicId) {
        this.content = content;
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.topicId = topicId;
    }
}
