/*
 * Carries only the isRead flag, set through the single constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 推送消息
 *
 */
public class ReqBodySystemMessage {

    public Integer isRead;  //是否已读 0否 1是


    public ReqBodySystemMessage(Integer isRead) {
        this.isRead = isRead;
    }
}
