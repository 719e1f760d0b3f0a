package app.util2;

import android.os.SystemClock;

public final class FastClickGuard {
    /**
     * Keeps the last two click times; shared by every caller, so any two guarded clicks anywhere
     * count against each other.
     */
    private static final long[] uptimeStamps = new long[2];

    public static boolean isRapidClick() {
        return isRapidClick(1500);
    }

    // true when the previous click happened within the given number of milliseconds
    public static boolean isRapidClick(int delta) {
        // Shift the previous time into slot 0, then record now in slot 1. With delta 1500, clicks
        // at 10000 and 11200 ms give true; at 10000 and 12000 ms, false.
        System.arraycopy(uptimeStamps, 1, uptimeStamps, 0, uptimeStamps.length - 1);
        uptimeStamps[uptimeStamps.length - 1] = SystemClock.uptimeMillis();
        return uptimeStamps[0] >= SystemClock.uptimeMillis() - delta;
    }
}
