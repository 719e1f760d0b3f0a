/*
 * Measures milliseconds between startTimer and logCost through one shared static start time, then
 * logs the difference under LaunchTimer.
 */
package app.util4;

import app.util2.AppUtils2;

public class StartupTimer {

    private static final String TAG = "LaunchTimer";

    private static long startTime;

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    public static void logCost() {
        long cost = System.currentTimeMillis() - startTime;
        AppUtils2.logLongMessage(TAG, "执行耗时：" + cost);
    }
}
