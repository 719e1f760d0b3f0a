// Stand-in for the IM SDK's MessageEvent (private SDK, not served): message send, upload and panel events.
package com.zhangwuji.im.imcore.event;

import com.zhangwuji.im.DB.entity.Message;

public class MessageEvent {
    public enum Event {
        NONE,
        SENDPUSHLIST,
        PLUGINCOMPLETE,
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_FAILURE,
        IMAGE_UPLOAD_SUCCESS,
        IMAGE_UPLOAD_FAILD
    }

    private Event event = Event.NONE;
    private Message messageEntity;

    public MessageEvent() {
    }

    public MessageEvent(Event event, Message messageEntity) {
        this.event = event;
        this.messageEntity = messageEntity;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Message getMessageEntity() {
        return messageEntity;
    }

    public void setMessageEntity(Message messageEntity) {
        this.messageEntity = messageEntity;
    }
}
