package lib.itkr.comm.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

/**
 * 广播接收器基类
 * 自定义 action 以 "包名_" 为前缀注册和发送，接收时去掉该前缀；
 * 收到一次广播后，500ms 内忽略后续广播。
 */
public abstract class AbsBaseBroadcastReceiver extends BroadcastReceiver {
    /**
     * 事件定义区
     */
    public static final String screenOffAction = "android.intent.action.SCREEN_OFF";
    public static final String bootCompletedAction = "android.intent.action.BOOT_COMPLETED";
    public static final String function111Action = "action_function_111"; //这里的是自定义的
    public static final String function222Action = "action_function_222"; //这里的是自定义的
    public static final String function333Action = "action_function_333"; //这里的是自定义的

    private Context context;
    private boolean ready = true;
    private IntentFilter filter = new IntentFilter();

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public AbsBaseBroadcastReceiver(Context context) {
        this.context = context;
    }


    /**
     * 接受广播，去掉 action 的包名前缀
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Debounce: after one broadcast is handled, every later one is dropped until the delayed
        // reset sets ready back to true 500 ms later.
        if (!ready) {
            return;
        }
        ready = false;
        String action = intent.getAction();
        // replaceAll treats the package name as a regex, so its dots match any character, and it
        // strips every occurrence, not only a leading prefix.
        String targetAction = action.replaceAll(this.context.getPackageName() + "_", "");
        // The stripped action is written back into the intent, so subclasses reading
        // intent.getAction() see the bare name.
        intent.setAction(targetAction);
        resetReadyDelayed();
    }

    /**
     * 设置事件，添加 "包名_" 前缀
     *
     * @param actions 事件
     */
    public void addPrefixedActions(String... actions) {
        for (String action : actions) {
            // Must match sendPrefixedBroadcast: "com.app" with "action_function_111" becomes
            // "com.app_action_function_111".
            filter.addAction(context.getPackageName() + "_" + action);
        }
    }

    /**
     * 设置事件，不加前缀
     *
     * @param actions 事件
     */
    public void addActions(String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }


    //region 注册与注销广播
    /**
     * 注册广播接收
     */
    public void register() {
        // Only actions added before this call are in the filter; adding actions later does not
        // update the registration.
        context.registerReceiver(this, filter);
    }

    /**
     * 注销广播接收
     */
    public void unregister() {
        // Throws IllegalArgumentException if the receiver is not currently registered.
        context.unregisterReceiver(this);
    }
    //endregion


    //region 重设可触发状态
    public static boolean setReady(AbsBaseBroadcastReceiver self, boolean newReady) {
        // Runs on the background reset thread; ready is not volatile, so the main thread may not
        // see the change promptly.
        self.ready = newReady;
        return newReady;
    }

    public void resetReadyDelayed() {
        // A new thread is started for every accepted broadcast; it simply sleeps 500 ms and then
        // re-arms the receiver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                setReady(AbsBaseBroadcastReceiver.this, true);
            }
        }).start();
    }
    //endregion

    //region 发送添加 "包名_" 前缀的广播
    public static void sendPrefixedBroadcast(Context context, String action) {
        Intent intent = new Intent();
        sendPrefixedBroadcastWithIntent(context, intent, action);
    }

    public static void sendPrefixedBroadcastWithIntent(Context context, Intent intent, String action) {
        // The prefix is the package name plus "_", matching what addPrefixedActions registers.
        intent.setAction(context.getPackageName() + "_" + action);
        context.sendBroadcast(intent);
    }
    //endregion


    //region 发送不加前缀的广播

    /**
     * 发送不加前缀的广播
     *
     * @param context 目标上下文
     * @param action  广播事件
     */
    public static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent();
        sendBroadcastWithIntent(context, intent, action);
    }


    /**
     * 用给定的 intent 发送不加前缀的广播
     *
     * @param context 目标上下文
     * @param intent  要发送的 intent
     * @param action  广播事件
     */
    public static void sendBroadcastWithIntent(Context context, Intent intent, String action) {
        // Overwrites any action already on the given intent.
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
    //endregion
}
