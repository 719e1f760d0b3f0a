// Stand-in for XPush's IMessageObserver (push SDK, not served): what an observer of push messages hears.
package com.xuexiang.xpush.core.queue;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

public interface IMessageObserver {
    void onConnectStatus(int state);

    void onNotificationArrived(Notification notification);

    void onNotificationClicked(Notification notification);

    void onCustomMessage(CustomMessage message);

    void onCommand(XPushCommand command);
}
