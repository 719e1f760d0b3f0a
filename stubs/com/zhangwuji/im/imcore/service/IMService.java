// Stand-in for the IM SDK's IMService (private SDK whose server can't be had): the bound service that hands out the managers.
package com.zhangwuji.im.imcore.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.zhangwuji.im.imcore.manager.IMContactManager;
import com.zhangwuji.im.imcore.manager.IMLoginManager;
import com.zhangwuji.im.imcore.manager.IMMessageManager;
import com.zhangwuji.im.imcore.manager.IMReconnectManager;
import com.zhangwuji.im.imcore.manager.IMUnreadMsgManager;

public class IMService extends Service {
    private final IMServiceBinder binder = new IMServiceBinder();

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IMMessageManager.instance().onStartIMManager(getApplicationContext());
    }

    /** Started with startForegroundService on API 26 and up, so it goes to the foreground at once. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, "im").setSmallIcon(android.R.drawable.stat_notify_chat).build());
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public IMLoginManager getLoginManager() {
        return IMLoginManager.instance();
    }

    public IMMessageManager getMessageManager() {
        return IMMessageManager.instance();
    }

    public IMContactManager getContactManager() {
        return IMContactManager.instance();
    }

    public IMUnreadMsgManager getUnReadMsgManager() {
        return IMUnreadMsgManager.instance();
    }

    public IMReconnectManager getReconnectManager() {
        return IMReconnectManager.instance();
    }
}
