// Stand-in for the IM SDK's unread entry (private SDK, not served): the unread count of one conversation.
package com.zhangwuji.im.imcore.entity;

public class UnreadEntity {
    private final String sessionKey;
    private final int peerId;
    private int unReadCnt;
    private String latestMsgData;

    public UnreadEntity(String sessionKey, int peerId) {
        this.sessionKey = sessionKey;
        this.peerId = peerId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getPeerId() {
        return peerId;
    }

    public int getUnReadCnt() {
        return unReadCnt;
    }

    public void setUnReadCnt(int unReadCnt) {
        this.unReadCnt = unReadCnt;
    }

    public String getLatestMsgData() {
        return latestMsgData;
    }

    public void setLatestMsgData(String latestMsgData) {
        this.latestMsgData = latestMsgData;
    }
}
