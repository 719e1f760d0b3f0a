// Stand-in for the Oppo vendor push client (vendor push service, not served): registration only marks
// the channel as registered.
package com.zlmsg.push.oppo;

import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;

public class OppoPushClient implements IPushClient {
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
        return 1003;
    }

    @Override
    public String getPlatformName() {
        return "Oppo";
    }

    public boolean isRegistered() {
        return registered;
    }
}
