// Stand-in for Getui's PushService (push service, not served): the service an app declares, by extending
// it, to hold Getui's connection. A message the run sends it (an intent with "title" and "content", as the
// connection delivers a notification message) is shown as a notification, as Getui shows such messages.
package com.igexin.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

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
            int icon = getApplicationInfo().icon;
            nm.notify(++shown, b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(intent.getStringExtra("title")).setContentText(intent.getStringExtra("content"))
                    .setAutoCancel(true).build());
        }
        return START_STICKY;
    }
}
