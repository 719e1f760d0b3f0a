package com.lanvilix.zhenlian.utils.crash;

import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J59: a crash nobody catches is reported to the analytics service. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void anUncaughtCrashIsReported() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        String report = "error:java.lang.IllegalStateException: 处方保存失败";
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("处方保存失败");
            });
            crashing.start();
            for (long end = System.currentTimeMillis() + 5000; !MobclickAgent.reports().contains(report) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            // the handler waits two seconds before ending the process; interrupted, it returns instead
            crashing.interrupt();
            crashing.join(5000);
            assertTrue(MobclickAgent.reports().toString(), MobclickAgent.reports().contains(report));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
