package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息推送常量
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PushActionConstants {

    /**
     * 收到消息
     */
    String ACTION_RECEIVE_MESSAGE = "com.xuexiang.xpush.core.action.RECEIVE_MESSAGE";

    /**
     * 操作结果回调
     */
    String ACTION_RECEIVE_COMMAND_RESULT = "com.xuexiang.xpush.core.action.RECEIVE_COMMAND_RESULT";

    /**
     * 连接状态更改
     */
    String ACTION_RECEIVE_CONNECT_STATUS_CHANGED = "com.xuexiang.xpush.core.action.RECEIVE_CONNECT_STATUS_CHANGED";

    /**
     * 收到推送消息
     */
    String ACTION_RECEIVE_NOTIFICATION = "com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION";

    /**
     * 用户点击通知消息
     */
    String ACTION_RECEIVE_NOTIFICATION_CLICK = "com.xuexiang.xpush.core.action.RECEIVE_NOTIFICATION_CLICK";
}
