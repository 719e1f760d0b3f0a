// Stand-in for the IM SDK's UnreadEvent (private SDK, not served): a message arrived unread, or a conversation was read.
package com.zhangwuji.im.imcore.event;

import com.zhangwuji.im.imcore.entity.UnreadEntity;

public class UnreadEvent {
    public enum Event {
        UNREAD_MSG_RECEIVED,
        SESSION_READED_UNREAD_MSG
    }

    public UnreadEntity entity;
    public Event event;

    public UnreadEvent(Event event, UnreadEntity entity) {
        this.event = event;
        this.entity = entity;
    }
}
