// Stand-in for the IM SDK's User (private SDK, not served): a chat user, the one-to-one kind of peer.
package com.zhangwuji.im.DB.entity;

public class User extends PeerEntity {
    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public int getType() {
        return 1;
    }
}
