package push2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * <pre>
 *     desc   : xpush推送自定义广播工具类
 * </pre>
 */
public final class PushBroadcastUtil {

    private PushBroadcastUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 推送数据在广播 Intent 中的 extra 键
     */
    private static final String pushDataExtraKey = "com.xuexiang.xpush.util.push_data";

    /**
     * 广播推送接收到的数据
     *
     * @param context 上下文
     * @param action  广播ACTION
     * @param data    订阅推送的数据
     */
    public static void broadcastPushData(Context context, String action, Parcelable data) {
        // The category is the sender's package name, so only receivers whose filter declares that
        // category match this broadcast.
        Intent intent = new Intent(action);
        intent.putExtra(pushDataExtraKey, data);
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }


    /**
     * 根据组件定向广播推送的数据
     *
     * @param context       上下文
     * @param action        广播ACTION
     * @param componentName 组件
     * @param data          订阅推送的数据
     */
    public static void broadcastPushDataToComponent(Context context, String action, @NonNull ComponentName componentName, Parcelable data) {
        Intent intent = new Intent(action);
        intent.putExtra(pushDataExtraKey, data);
        // An explicit component delivers to that one receiver even if its filter would not match
        // the action.
        intent.setComponent(componentName);
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 获取广播推送的订阅数据
     *
     * @param intent Intent对象
     * @return 订阅的数据
     */
    @SuppressWarnings({"unused", "unchecked"})
    public static <T extends Parcelable> T getPushData(Intent intent) {
        // Returns null when the extra is absent; the cast to T is unchecked, so a wrong type fails
        // at the caller's assignment.
        return intent.getParcelableExtra(pushDataExtraKey);
    }
}
