/*
 * Defines the callbacks a push client implements. They cover a tapped notification, a shown
 * notification, a pass-through message, the result of a push command and a connection status
 * change. A further method parses custom push data from an Intent into a Parcelable type the
 * caller chooses.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

public interface XPushCallback {

    /**
     * 实现通知栏点击回调
     */
    void onNotificationClick(Context context, XPushMsg msg);

    /**
     * 实现通知消息回调
     */
    void onNotification(Context context, XPushMsg msg);

    /**
     * 实现消息（透传）回调
     */
    void onMessageReceived(Context context, XPushMsg msg);

    /**
     * 操作命令回调
     */
    void onCommandResult(Context context, XPushCommand commandResult);

    /**
     * 连接状态改变回调
     */
    void onConnectStatusChanged(Context context, int status);

    /**
     * 解析自定义的推送消息
     */
    <T extends Parcelable> T parsePushData(Intent intent);
}
