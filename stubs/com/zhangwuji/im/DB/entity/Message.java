// Stand-in for the IM SDK's Message (private SDK, not served): one chat message; the session key is the session type and the peer id.
package com.zhangwuji.im.DB.entity;

import java.io.Serializable;

public class Message implements Serializable {
    private int msgId;
    private int fromId;
    private int toId;
    private String sessionKey;
    private String content;
    /** Tag of a custom message (see MessageTag), null for plain text and images. */
    private String messageTag;
    private int msgType;
    private int displayType;
    private int sessionType;
    /** 1: sending, 2: failed, 3: sent. */
    private int status;
    private int created;
    private int updated;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    /** The other side: the receiver of a message this client sends, else the sender. */
    public int getPeerId(boolean isSend) {
        return isSend ? toId : fromId;
    }

    public String buildSessionKey(boolean isSend) {
        sessionKey = sessionType + "_" + getPeerId(isSend);
        return sessionKey;
    }
}
