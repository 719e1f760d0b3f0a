/*
 * Wraps Android broadcast registration and sending. The register helpers build an IntentFilter
 * from the action strings, wrap the listener in a CallbackReceiver, and register it either on the
 * context or with the in-process LocalBroadcastManager. The returned receiver must be kept and
 * passed to the matching unregister method. The send helpers build an Intent through createIntent,
 * or inline with one typed extra, and dispatch it over one of the same two channels. Each public
 * static helper returns null or does nothing when the context is null.
 */
package app.util4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * 不需要回调给其他类，直接实始化一个 reciver
 * 当需要回调给相应类时，需要将广播注册返回的 reciver 进行保存
 */
public class BroadcastUtils {
    /**
     * Called by CallbackReceiver with the context and intent of each broadcast whose action
     * matched the filter.
     */
    public interface OnReceiveListener {
        void deliver(Context context, Intent intent);
    }

    /**
     * 动态注册全局广播，保存回调
     */
    public static BroadcastReceiver registerReceiver(Context context,
            String[] actions,
            OnReceiveListener onReceiveBroadcast) {
        // Returns null without registering when context is null, so a caller holding the result
        // must expect null; both unregister helpers ignore a null receiver.
        if (context == null) return null;
        BroadcastReceiver broadcastReceiver = new CallbackReceiver(onReceiveBroadcast);
        IntentFilter filter = new IntentFilter();
        // actions must be non-null because the loop iterates it directly; an empty array gives a
        // filter with no actions, so no broadcast matches.
        for (String filterStr : actions) {
            filter.addAction(filterStr);
        }
        // Registered on the context itself, so it must be released through unregisterReceiver, not
        // unregisterLocalReceiver.
        context.registerReceiver(broadcastReceiver, filter);
        return broadcastReceiver;
    }

    /**
     * 解绑全局广播
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) return;
        context.unregisterReceiver(receiver);
    }

    /**
     * 动态注册局部广播
     **/
    public static BroadcastReceiver registerLocalReceiver(Context context,
            String[] actions,
            OnReceiveListener onReceiveBroadcast) {
        if (context == null) return null;
        BroadcastReceiver broadcastReceiver = new CallbackReceiver(onReceiveBroadcast);
        IntentFilter filter = new IntentFilter();
        for (String filterStr : actions) {
            filter.addAction(filterStr);
        }
        // LocalBroadcastManager keeps one manager per process, so only sendLocalBroadcast reaches
        // this receiver; context.sendBroadcast does not.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
        return broadcastReceiver;
    }

    public static void unregisterLocalReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) return;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 回调广播
     */
    public static class CallbackReceiver extends BroadcastReceiver {
        /**
         * May be null, in which case onReceive drops every broadcast.
         */
        private OnReceiveListener listener; // 保存回调接口

        public CallbackReceiver(OnReceiveListener onReceiveBroadcast) {
            listener = onReceiveBroadcast;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.deliver(context, intent);
            }
        }
    }

    /**
     * 发送局部广播，也就是APP内的广播
     */
    public static void sendLocalBroadcast(Context context, String action) {
        if (context == null) return;
        LocalBroadcastManager.getInstance(context).sendBroadcast(createIntent(action));
    }

    public static void sendLocalBroadcast(Context context, String action, Bundle bundle) {
        if (context == null) return;
        LocalBroadcastManager.getInstance(context).sendBroadcast(createIntent(action, bundle));
    }

    public static void sendLocalBroadcast(Context context, String action, String key, Bundle bundle) {
        if (context == null) return;
        LocalBroadcastManager.getInstance(context).sendBroadcast(createIntent(action, key, bundle));
    }

    /**
     * 用Intent发广播
     */
    public static void sendBroadcast(Context context, String action) {
        if (context == null) return;
        context.sendBroadcast(createIntent(action));
    }

    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        if (context == null) return;
        context.sendBroadcast(createIntent(action, bundle));
    }

    public static void sendBroadcast(Context context, String action, String key, Bundle bundle) {
        if (context == null) return;
        context.sendBroadcast(createIntent(action, key, bundle));
    }

    private static Intent createIntent(String action) {
        return createIntent(action, null, null);
    }

    private static Intent createIntent(String action, Bundle bundle) {
        return createIntent(action, null, bundle);
    }

    /**
     * Single builder behind the overloads. With a non-empty key the whole bundle is nested as one
     * extra under that key; with a null or empty key its entries are copied flat into the extras.
     * Example: key "data" with bundle {id=5} gives extras {data={id=5}}, key "" gives {id=5}. A
     * null bundle leaves only the action.
     */
    private static Intent createIntent(String action, String key, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            if (!TextUtils.isEmpty(key)) {
                intent.putExtra(key, bundle);
            } else {
                intent.putExtras(bundle);
            }
        }
        return intent;
    }

    /**
     * 携带更多参数的发送广播的方式
     */
    public static void sendBroadcastWithSerializable(Context context, String action, String key, Serializable extra) {
        // Like the four helpers after it, this builds a fresh Intent with one typed extra and
        // sends it through the context, not LocalBroadcastManager; the key is used as given, with
        // no emptiness check.
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(key, extra);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastWithParcelable(Context context, String action, String key, Parcelable extra) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(key, extra);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastWithString(Context context, String action, String key, String extra) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(key, extra);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastWithLong(Context context, String action, String key, long extra) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(key, extra);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcastWithInt(Context context, String action, String key, int extra) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.putExtra(key, extra);
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

}
