/*
 * Sends the text to logcat at debug level under the DebugLogWriter tag.
 */
package debug;

import android.util.Log;

/**
 * Writes diagnostic text to the debug log.
 */
public class DebugLogWriter {
    public static void write(String content) {
        Log.d("DebugLogWriter", content);
    }
}
