/*
 * Starts the push service with a plain intent that carries title and content extras, then reads
 * back the notification it posted through the shadow NotificationManager. It then fires that
 * notification's PendingIntent and checks which activity was started. The order of steps matters:
 * the notification exists only after startCommand, and the started activity only after the main
 * looper has run.
 */
package com.lanvilix.zhenlian.getui;

import com.lanvilix.zhenlian.TestServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message sent to the app reaches the push service it declares and is shown as a notification;
 * opening the notification reaches the app's push receiver, which opens the app at its launch screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ZLPushServiceTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void aPushMessageIsShownAndOpeningItOpensTheApp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent message = new Intent(ctx, ZLPushService.class).putExtra("title", "复诊提醒").putExtra("content", "王芳明天上午复诊");
        // A non-null result means the manifest declares ZLPushService for this intent.
        assertNotNull(ctx.getPackageManager().resolveService(message, 0));

        // create() then startCommand(flags 0, start id 1) runs the service's lifecycle in the test
        // thread.
        Robolectric.buildService(ZLPushService.class, message).create().startCommand(0, 1);

        // get(0) fails with an index error if the service posted nothing.
        Notification shown = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("复诊提醒", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("王芳明天上午复诊", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        // send() only queues the broadcast; idling the main looper lets the receiver run and start
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The start is recorded on the application's shadow, because no activity of the test
        // started it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
    }
}
