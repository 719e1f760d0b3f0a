// Stand-in for the IM SDK's PeerEntity (private SDK, not served): the other side of a conversation.
package com.zhangwuji.im.DB.entity;

import java.io.Serializable;

public abstract class PeerEntity implements Serializable {
    private int peerId;
    private String mainName;
    private String avatar;

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** Session type of a conversation with this peer (1: one-to-one). */
    public abstract int getType();

    public String getSessionKey() {
        return getType() + "_" + peerId;
    }
}
