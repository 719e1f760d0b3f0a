// Stand-in for the IM SDK's IMUnreadMsgManager (private SDK, not served): counts received messages per conversation until it is read.
package com.zhangwuji.im.imcore.manager;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.entity.UnreadEntity;
import com.zhangwuji.im.imcore.event.UnreadEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class IMUnreadMsgManager {
    private static final IMUnreadMsgManager inst = new IMUnreadMsgManager();
    private final Map<String, UnreadEntity> unreadMap = new HashMap<>();

    public static IMUnreadMsgManager instance() {
        return inst;
    }

    public void add(Message message) {
        String sessionKey = message.getSessionKey();
        UnreadEntity entity = unreadMap.get(sessionKey);
        if (entity == null) {
            entity = new UnreadEntity(sessionKey, message.getFromId());
            unreadMap.put(sessionKey, entity);
        }
        entity.setUnReadCnt(entity.getUnReadCnt() + 1);
        entity.setLatestMsgData(message.getContent());
        EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_RECEIVED, entity));
    }

    public void readUnreadSession(String sessionKey) {
        UnreadEntity entity = unreadMap.remove(sessionKey);
        if (entity != null) {
            EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG, entity));
        }
    }

    public int getUnreadCount(String sessionKey) {
        UnreadEntity entity = unreadMap.get(sessionKey);
        return entity == null ? 0 : entity.getUnReadCnt();
    }
}
