/*
 * Logs the message at the given priority, empty when null, then logs any throwable's stack trace
 * as a separate entry.
 */
package app.log;

import android.util.Log;

/**
 * 默认日志输出：android.util.Log
 */
public class DefaultLogPrinter implements LogPrinter {

    @Override
    public void println(int level, String tag, String msg, Throwable tr) {
        Log.println(level, tag, msg == null ? "" : msg);
        if (tr != null) {
            Log.println(level, tag, Log.getStackTraceString(tr));
        }
    }
}
