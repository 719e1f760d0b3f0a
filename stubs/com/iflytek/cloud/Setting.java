// Stand-in for iFlytek MSC's Setting (speech SDK, not served): only the log switch the app sets.
package com.iflytek.cloud;

public class Setting {
    private static boolean showLog;

    public static void setShowLog(boolean show) {
        // Only stores the flag, unlike the real SDK's switch.
        showLog = show;
    }

    public static boolean getShowLog() {
        return showLog;
    }
}
