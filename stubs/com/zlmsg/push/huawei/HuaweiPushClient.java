// Stand-in for the Huawei vendor push client (vendor push service, not served): registration only marks
// the channel as registered.
package com.zlmsg.push.huawei;

import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;

public class HuaweiPushClient implements IPushClient {
    private boolean registered;

    @Override
    public void init(Context context) {
    }

    @Override
    public void register() {
        registered = true;
    }

    @Override
    public void unRegister() {
        registered = false;
    }

    @Override
    public int getPlatformCode() {
        return 1001;
    }

    @Override
    public String getPlatformName() {
        return "Huawei";
    }

    public boolean isRegistered() {
        return registered;
    }
}
