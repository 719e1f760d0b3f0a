// Stand-in for the IM SDK's IMMessageManager (private SDK whose server can't be had): keeps the messages of each conversation in
// this process, acknowledges what the signed-in user sends through MessageEvent, and counts what arrives through onRecvMessage.
package com.zhangwuji.im.imcore.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMessageManager {
    /** Action of the app's image upload service; the message travels under the same key. */
    public static final String UPLOAD_IMAGE_INTENT_PARAMS = "com.zhangwuji.im.upload.image.intent";
    private static final IMMessageManager inst = new IMMessageManager();
    private final Map<String, List<Message>> sessions = new HashMap<>();
    private int lastMsgId;
    private Context ctx;

    public static IMMessageManager instance() {
        return inst;
    }

    public void onStartIMManager(Context ctx) {
        this.ctx = ctx;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public synchronized List<Message> loadHistoryMessages(String sessionKey) {
        List<Message> list = sessions.get(sessionKey);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void sendMessage(Message message) {
        store(message);
        acknowledge(message);
    }

    public void sendImages(List<ImageMessage> imageMessages) {
        for (ImageMessage imageMessage : imageMessages) {
            store(imageMessage);
            if (!TextUtils.isEmpty(imageMessage.getUrl())) {
                acknowledge(imageMessage);
            } else {
                imageMessage.setLoadStatus(2);
                Intent intent = new Intent(UPLOAD_IMAGE_INTENT_PARAMS).setPackage(ctx.getPackageName());
                intent.putExtra(UPLOAD_IMAGE_INTENT_PARAMS, imageMessage);
                ctx.startService(intent);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        Message message = event.getMessageEntity();
        if (event.getEvent() == MessageEvent.Event.IMAGE_UPLOAD_SUCCESS) {
            ((ImageMessage) message).setLoadStatus(3);
            replace(message);
            acknowledge(message);
        } else if (event.getEvent() == MessageEvent.Event.IMAGE_UPLOAD_FAILD) {
            ((ImageMessage) message).setLoadStatus(4);
            message.setStatus(2);
            replace(message);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, message));
        }
    }

    /** A message from the server for the signed-in user: stored in the sender's conversation and counted unread. */
    public void onRecvMessage(Message message) {
        message.buildSessionKey(false);
        message.setStatus(3);
        store(message);
        IMUnreadMsgManager.instance().add(message);
    }

    private void acknowledge(Message message) {
        if (!IMLoginManager.instance().isLogined()) {
            message.setStatus(2);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, message));
            return;
        }
        synchronized (this) {
            message.setMsgId(++lastMsgId);
        }
        message.setStatus(3);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_OK, message));
    }

    private synchronized void store(Message message) {
        List<Message> list = sessions.get(message.getSessionKey());
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(message.getSessionKey(), list);
        }
        if (!list.contains(message)) {
            list.add(message);
        }
    }

    /** An upload result carries a copy of the message (it went through an Intent): put it in place of the original. */
    private synchronized void replace(Message message) {
        List<Message> list = sessions.get(message.getSessionKey());
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCreated() == message.getCreated() && list.get(i).getFromId() == message.getFromId()
                    && list.get(i) instanceof ImageMessage && TextUtils.equals(((ImageMessage) list.get(i)).getPath(), ((ImageMessage) message).getPath())) {
                list.set(i, message);
                return;
            }
        }
    }
}
