// Stand-in for Umeng's MobclickAgent (analytics service, not served): keeps the page and error reports
// it is given, in order, instead of sending them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
    private static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());

    public static void onPageStart(String page) {
        REPORTS.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        REPORTS.add("end:" + page);
    }

    public static void onResume(Context context) {
        REPORTS.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        REPORTS.add("pause:" + context.getClass().getSimpleName());
    }

    public static void reportError(Context context, Throwable e) {
        REPORTS.add("error:" + e);
    }

    /** What was reported so far. */
    public static List<String> reports() {
        // Umeng's MobclickAgent has no such method; the list returned is a copy, so later reports
        // do not change it.
        return new ArrayList<>(REPORTS);
    }
}
