// Stand-in for the IM SDK's TextMessage (private SDK, not served): a text message, or a tagged one whose content is JSON.
package com.zhangwuji.im.imcore.entity;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;

public class TextMessage extends Message {

    public static TextMessage buildForSend(String content, User loginUser, PeerEntity peerEntity) {
        TextMessage textMessage = new TextMessage();
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        textMessage.setFromId(loginUser.getPeerId());
        textMessage.setToId(peerEntity.getPeerId());
        textMessage.setCreated(nowTime);
        textMessage.setUpdated(nowTime);
        textMessage.setDisplayType(1);
        textMessage.setMsgType(1);
        textMessage.setSessionType(peerEntity.getType());
        textMessage.setStatus(1);
        textMessage.setContent(content);
        textMessage.buildSessionKey(true);
        return textMessage;
    }
}
