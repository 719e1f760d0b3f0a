// Stand-in for XPush's IMessageSubscriber (push SDK, not served): hands push messages to its observers.
package com.xuexiang.xpush.core.queue;

import com.xuexiang.xpush.entity.CustomMessage;
import com.xuexiang.xpush.entity.Notification;
import com.xuexiang.xpush.entity.XPushCommand;

public interface IMessageSubscriber {
    void dispatchConnectStatus(int status);

    void dispatchNotificationClicked(Notification notification);

    void dispatchNotificationArrived(Notification notification);

    void dispatchCustomMessage(CustomMessage customMessage);

    void dispatchCommand(XPushCommand command);

    boolean addObserver(IMessageObserver observer);

    boolean removeObserver(IMessageObserver observer);

    void clearObservers();
}
