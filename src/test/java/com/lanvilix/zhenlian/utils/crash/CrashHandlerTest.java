/*
 * Checks under Robolectric that CrashHandler, once app start-up installs it as the default
 * uncaught-exception handler, turns an exception escaping a plain thread into an error entry in
 * MobclickAgent.reports().
 */
package com.lanvilix.zhenlian.utils.crash;

import static org.junit.Assert.assertTrue;

import com.lanvilix.zhenlian.TestServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Once the app has started, a crash nobody catches is reported to the analytics service. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @After
    public void closeWindows() {
        TestServer.closeWindows();
    }

    @Test
    public void anUncaughtCrashIsReportedOnceTheAppHasStarted() throws Exception {
        // the application starts its reporters off the main thread as it starts
        TestServer.await(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The expected entry is "error:" followed by the exception's toString(), which is its
        // class name, a colon and its message.
        String report = "error:java.lang.IllegalStateException: 处方保存失败";
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("处方保存失败");
        });
        crashing.start();
        TestServer.await(() -> MobclickAgent.reports().contains(report));
        // the handler waits two seconds before ending the process; interrupted, it returns instead
        crashing.interrupt();
        // The join is bounded, so a handler that neither returns nor ends the process cannot hang
        // the test; the assertion after it checks again once the thread has stopped.
        crashing.join(5000);
        assertTrue(MobclickAgent.reports().contains(report));
    }
}
