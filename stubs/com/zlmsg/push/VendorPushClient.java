// Shared body of the vendor push client stand-ins below (vendor push services, not served): a channel
// with its platform code and name; registering reaches no push service, and answers the app, as the push
// service answers a registration, with the device's client id (a command of type 2000 broadcast to the app's
// push receiver).
package com.zlmsg.push;

import android.content.Context;

import com.xuexiang.xpush.core.IPushClient;
import com.xuexiang.xpush.entity.XPushCommand;

import push.constants.PushActionConstants;
import push2.PushBroadcastUtil;

public abstract class VendorPushClient implements IPushClient {
    private final int platformCode;
    private final String platformName;
    private Context context;

    protected VendorPushClient(int platformCode, String platformName) {
        this.platformCode = platformCode;
        this.platformName = platformName;
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void register() {
        PushBroadcastUtil.broadcastPushData(context, PushActionConstants.ACTION_RECEIVE_COMMAND_RESULT,
                new XPushCommand(2000, platformName + "-" + context.getPackageName()));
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
