// Stand-in for XPush's entry point (push SDK, not served): keeps the application and the vendor push
// client, and registers and unregisters it.
package com.xuexiang.xpush;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;

public final class XPush {
    private static Application context;
    private static IPushClient client;

    private XPush() {
    }

    public static void init(Application application, IPushClient pushClient) {
        context = application;
        setIPushClient(pushClient);
    }

    public static void setIPushClient(IPushClient pushClient) {
        client = pushClient;
        client.init(context);
    }

    public static IPushClient getIPushClient() {
        return client;
    }

    public static void register() {
        client.register();
    }

    public static void unRegister() {
        client.unRegister();
    }

    public static Context getContext() {
        return context;
    }
}
