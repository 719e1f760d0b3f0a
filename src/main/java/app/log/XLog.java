package app.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * <p>
 * Logger utility class for printing logs in debug or test mode.
 * </p>
 */
@SuppressWarnings("WeakerAccess")
public final class XLog {

    /**
     * The default log tag
     */
    public static final String DEFAULT_TAG = "XPushLog";

    /**
     * Log {@link #priority} which should not be printed.
     */
    private static final int DISABLED_PRIORITY = 10;
    /**
     * Minimum log {@link #priority} which should be printed.
     */
    private static final int MIN_PRIORITY = 0;
    /**
     * The default wrapper for log
     */
    private static LogPrinter printer = new DefaultLogPrinter();
    /**
     * The configurable tag for logs
     */
    private static String tag = DEFAULT_TAG;
    /**
     * Is debugging enabled or not
     */
    private static boolean debugEnabled = false;
    /**
     * The configurable log priority.
     * According to {@link Log}
     */
    private static int priority = DISABLED_PRIORITY;

    /**
     * private instantiation since it is a util class.
     */
    private XLog() {
        // Throws so that even reflection cannot create an instance.
        throw new UnsupportedOperationException("Do not need instantiate!");
    }

    /**
     * Set printer for logger
     *
     * @param logger the instance of {@link LogPrinter}
     */
    public static void setPrinter(@NonNull LogPrinter logger) {
        // A null printer does not throw; isLoggable then rejects every log.
        printer = logger;
    }

    /**
     * Set tag for log.
     *
     * @param tag String
     */
    public static void setTag(String tag) {
        // Applies to all later logs except wtfWithTag, which supplies its own tag.
        XLog.tag = tag;
    }

    /**
     * Set debug enabled or not.
     *
     * @param isDebug boolean
     */
    public static void setDebug(boolean isDebug) {
        debugEnabled = isDebug;
    }

    public static boolean isDebug() {
        // Reports the flag only; printing also depends on priority and printer.
        return debugEnabled;
    }

    /**
     * Set log priority.
     * Note: log with lower priority then this, will not be printed
     *
     * @param priority int
     * @see Log#VERBOSE
     * @see Log#DEBUG
     * @see Log#INFO
     * @see Log#WARN
     * @see Log#ERROR
     * @see Log#ASSERT
     */
    public static void setPriority(int priority) {
        // 10 lies above ASSERT (7), so it silences every level; 0 lets all levels through.
        XLog.priority = priority;
    }

    /**
     * Initiate debug mode.
     * use default tag
     *
     * @param isDebug boolean to enable debug mode
     */
    public static void initDebugMode(boolean isDebug) {
        // With debug off, an empty tag makes init take its disable branch.
        if (isDebug) {
            init(DEFAULT_TAG);
        } else {
            init("");
        }
    }

    /**
     * Initiate logger in debug mode.
     * Or close log for release mode.
     *
     * @param tag String for specific logs
     */
    public static void init(String tag) {
        // A non-empty tag turns on every level; an empty or null tag turns logging fully off,
        // since both the flag and the priority gate it.
        if (!TextUtils.isEmpty(tag)) {
            setDebug(true);
            // MIN_PRIORITY 0 is below VERBOSE (2), so nothing gets filtered.
            setPriority(MIN_PRIORITY);
            setTag(tag);
        } else {
            setDebug(false);
            // DISABLED_PRIORITY 10 is higher than any level, so this would block output even if
            // debug were turned on again alone.
            setPriority(DISABLED_PRIORITY);
            setTag("");
        }
    }

    /**
     * Print message with verbose level.
     *
     * @param msg Message to print
     */
    public static void verbose(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            // The msg is passed through as given and may be null.
            printer.println(Log.VERBOSE, tag, msg, null);
        }
    }

    /**
     * Print message with debug level.
     *
     * @param msg Message to print
     */
    public static void debug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            printer.println(Log.DEBUG, tag, msg, null);
        }
    }

    /**
     * Print message with info level.
     *
     * @param msg Message to print
     */
    public static void info(String msg) {
        if (isLoggable(Log.INFO)) {
            printer.println(Log.INFO, tag, msg, null);
        }
    }

    /**
     * Print message with warn level.
     *
     * @param msg Message to print
     */
    public static void warn(String msg) {
        if (isLoggable(Log.WARN)) {
            printer.println(Log.WARN, tag, msg, null);
        }
    }

    /**
     * Print message with error level.
     *
     * @param msg Message to print
     */
    public static void error(String msg) {
        if (isLoggable(Log.ERROR)) {
            printer.println(Log.ERROR, tag, msg, null);
        }
    }

    /**
     * Print error to log with throwable
     *
     * @param t Throwable
     */
    public static void errorThrowable(Throwable t) {
        if (isLoggable(Log.ERROR)) {
            // Passes a null message, so the printer must handle msg being null.
            printer.println(Log.ERROR, tag, null, t);
        }
    }

    /**
     * Print error to log with message and throwable
     *
     * @param msg    String
     * @param t Throwable
     */
    public static void errorWithThrowable(String msg, Throwable t) {
        if (isLoggable(Log.ERROR)) {
            printer.println(Log.ERROR, tag, msg, t);
        }
    }

    /**
     * Print message with assert level.
     *
     * @param msg Message to print
     */
    public static void wtf(String msg) {
        if (isLoggable(Log.ASSERT)) {
            printer.println(Log.ASSERT, tag, msg, null);
        }
    }

    /**
     * Print message with assert level with specific tag
     *
     * @param tag string to print
     * @param msg Message to print
     */
    public static void wtfWithTag(String tag, String msg) {
        if (isLoggable(Log.ASSERT)) {
            // Uses the caller's tag instead of the configured one, but the same gate still
            // applies.
            printer.println(Log.ASSERT, tag, msg, null);
        }
    }

    /**
     * Whether log should be printed.
     *
     * @param logPriority one of {@link Log#VERBOSE}, {@link Log#DEBUG}, {@link Log#INFO}, {@link Log#WARN}
     *                    {@link Log#ERROR}, {@link Log#ASSERT}
     * @return {@code true} if log should be print
     */
    private static boolean isLoggable(int logPriority) {
        // All three must hold: a printer set, debug on, and a level at or above priority. For
        // example, with priority 4 (INFO), DEBUG (3) is dropped and WARN (5) is printed.
        return printer != null && debugEnabled && logPriority >= priority;
    }
}
