/*
 * Request body for replying to a comment. All seven fields are strings, and the constructor copies
 * each argument into the field of the same name without changing or checking it.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddReply {


    public String commentId;
    public String content;
    public String fromUid;
    public String fromUname;
    public String fromUpic;
    public String replyType;
    public String toUname;

    public ReqBodyAddReply(String commentId, String content, String fromUid, String fromUname, String fromUpic, String replyType, String toUname) {
        this.commentId = commentId;
        this.content = content;
        this.fromUid = fromUid;
        this.fromUname = fromUname;
        this.fromUpic = fromUpic;
        this.replyType = replyType;
        this.toUname = toUname;

    }
}
