/*
 * ParcelableSender that passes the context, action and payload unchanged to
 * PushBroadcastUtil.broadcastPushData.
 */
package push;

import android.content.Context;
import android.os.Parcelable;

import app.share.ParcelableSender;

import push2.PushBroadcastUtil;

public class BroadcastPushSender implements ParcelableSender {
    @Override
    public void send(Context context, String action, Parcelable parcelable) {
        PushBroadcastUtil.broadcastPushData(context, action, parcelable);
    }
}
