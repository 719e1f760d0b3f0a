/*
 * Pairs an id with an isRead flag, both given through the single constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 推送消息
 */
public class ReqBodySystemMessageIsRead {

    public String id;
    public Integer isRead;  //是否已读 0否 1是


    public ReqBodySystemMessageIsRead(String id, Integer isRead) {
        this.id = id;
        this.isRead = isRead;
    }
}
