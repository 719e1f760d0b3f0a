/*
 * ParcelableSender that sends push data to one receiver component. The constructor turns the given
 * AbstractPushReceiver subclass into a ComponentName using the XPush context. Each send then
 * targets that component with the caller's context and action.
 */
package push;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcelable;

import com.xuexiang.xpush.core.receiver.impl.AbstractPushReceiver;

import androidx.annotation.NonNull;

import app.share.ParcelableSender;

import push2.PushBroadcastUtil;

import com.xuexiang.xpush.XPush;

public class ComponentPushSender implements ParcelableSender {
    private ComponentName receiver;

    public ComponentPushSender(@NonNull Class<? extends AbstractPushReceiver> clazz) {
        receiver = new ComponentName(XPush.getContext(), clazz);
    }

    @Override
    public void send(Context context, String action, Parcelable parcelable) {
        PushBroadcastUtil.broadcastPushDataToComponent(context, action, receiver, parcelable);
    }
}
