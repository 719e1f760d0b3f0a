// Stand-in for XPush's IPushClient (push SDK, not served): a vendor push channel.
package com.xuexiang.xpush.core;

import android.content.Context;

public interface IPushClient {
    void init(Context context);

    void register();

    void unRegister();

    int getPlatformCode();

    String getPlatformName();
}
