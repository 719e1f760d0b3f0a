package app.log;

/**
 * Output sink for XLog; it receives level, tag, message and throwable even when msg or tr is null.
 */
public interface LogPrinter {
    /**
     * Print the log by level, level is represented as int.
     *
     * @param level  Level like {@link android.util.Log#DEBUG}, {@link android.util.Log#ERROR}
     * @param tag    Tag for log
     * @param msg    Content of log
     * @param tr     Throwable to print error
     */
    void println(int level, String tag, String msg, Throwable tr);
}
