// Stand-in for Getui's PushService (push service, not served): the service an app declares, by extending
// it, to hold Getui's connection. A message the run sends it (an intent with "title" and "content", as the
// connection delivers a notification message) is shown as a notification, as Getui shows such messages, and
// handed on to the app's XPush receiver (PushActionConstants' actions with the app's package as category); opening
// the notification hands the click on the same way.
package com.igexin.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.xuexiang.xpush.entity.XPushMsg;

import push.constants.PushActionConstants;
import push2.PushBroadcastUtil;

public class PushService extends Service {
    private int shown;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("content")) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Notification.Builder b = new Notification.Builder(this);
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel("getui", "push", NotificationManager.IMPORTANCE_DEFAULT));
                b = new Notification.Builder(this, "getui");
            }
            XPushMsg msg = new XPushMsg(intent.getStringExtra("title"), intent.getStringExtra("content"));
            PushBroadcastUtil.broadcastPushData(this, PushActionConstants.ACTION_RECEIVE_NOTIFICATION, msg);
            Intent click = new Intent(PushActionConstants.ACTION_RECEIVE_NOTIFICATION_CLICK).addCategory(getPackageName())
                    .putExtra("com.xuexiang.xpush.util.push_data", msg);
            int icon = getApplicationInfo().icon;
            nm.notify(++shown, b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(intent.getStringExtra("title")).setContentText(intent.getStringExtra("content"))
                    .setContentIntent(PendingIntent.getBroadcast(this, shown, click, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true).build());
        }
        return START_STICKY;
    }
}
