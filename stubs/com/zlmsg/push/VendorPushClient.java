// Shared body of the vendor push client stand-ins below (vendor push services, not served): a channel
// with its platform code and name; registering reaches no push service.
package com.zlmsg.push;

import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;

public abstract class VendorPushClient implements IPushClient {
    private final int platformCode;
    private final String platformName;

    protected VendorPushClient(int platformCode, String platformName) {
        this.platformCode = platformCode;
        this.platformName = platformName;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void register() {
    }

    @Override
    public void unRegister() {
    }

    @Override
    public int getPlatformCode() {
        return platformCode;
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }
}
