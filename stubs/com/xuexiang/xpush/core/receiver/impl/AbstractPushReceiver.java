// Stand-in for XPush's AbstractPushReceiver (push SDK, not served): the base of a push receiver component. It
// hands each push broadcast (PushActionConstants' actions) to the XPushCallback method of its action, with the
// payload parsed from the broadcast as XPush does.
package com.xuexiang.xpush.core.receiver.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.push.XPushCallback;
import push.constants.PushActionConstants;
import push2.PushBroadcastUtil;

public abstract class AbstractPushReceiver extends BroadcastReceiver implements XPushCallback {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (String.valueOf(intent.getAction())) {
            case PushActionConstants.ACTION_RECEIVE_NOTIFICATION:
                onNotification(context, parsePushData(intent));
                break;
            case PushActionConstants.ACTION_RECEIVE_NOTIFICATION_CLICK:
                onNotificationClick(context, parsePushData(intent));
                break;
            case PushActionConstants.ACTION_RECEIVE_MESSAGE:
                onMessageReceived(context, parsePushData(intent));
                break;
            case PushActionConstants.ACTION_RECEIVE_COMMAND_RESULT:
                onCommandResult(context, parsePushData(intent));
                break;
            default:
                break;
        }
    }

    @Override
    public <T extends Parcelable> T parsePushData(Intent intent) {
        return PushBroadcastUtil.getPushData(intent);
    }
}
