/*
 * Receives XPush callbacks. Tapping a notification relaunches the app, and incoming notifications
 * and pass-through messages are only logged. A register command result sends the device's push id
 * to the backend through ApiRepository so that it is bound to the user. Connection status changes
 * are ignored.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import com.lanvilix.zhenlian.user.setting.bean.PushInfo;
import com.xuexiang.xpush.core.receiver.impl.AbstractPushReceiver;
import com.xuexiang.xpush.entity.XPushCommand;
import com.xuexiang.xpush.entity.XPushMsg;

import app.api.ApiRepository;
import app.log.XLog;
import app.net.ApiObserver;
import push.constants.CommandType;

/**
 * 推送消息接收：XPush 把推送的通知、透传消息、操作结果发到这里
 */
public class PushReceiver extends AbstractPushReceiver {

    /**
     * 通知栏点击：打开应用
     */
    @Override
    public void onNotificationClick(Context context, XPushMsg msg) {
        // Builds this package's own launcher intent, so a tap opens the app the way its icon
        // would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onNotification(Context context, XPushMsg msg) {
        XLog.debug("收到通知:" + msg.getTitle() + " " + msg.getContent());
    }

    @Override
    public void onMessageReceived(Context context, XPushMsg msg) {
        XLog.debug("收到消息:" + msg.getContent());
    }

    /**
     * 注册成功：把设备的推送 id 绑定到当前用户
     */
    @Override
    public void onCommandResult(Context context, XPushCommand commandResult) {
        // Only register results are handled. The command content is taken as the registration id.
        if (commandResult.getType() == CommandType.TYPE_REGISTER) {
            PushInfo info = new PushInfo();
            info.setRegisterId(commandResult.getContent());
            // The success body is empty: nothing in the app follows the binding call.
            ApiRepository.getInstance().bindUserDevice(info, new ApiObserver<String>() {
                @Override
                public void onHandleSuccess(String s) {
                }
            });
        }
    }

    @Override
    public void onConnectStatusChanged(Context context, int status) {
    }
}
