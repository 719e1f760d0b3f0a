/*
 * Forwards page start and end events, and screen resume and pause events, to Umeng's
 * MobclickAgent. Every start-style alias calls onPageStart and every end-style alias calls
 * onPageEnd. A page started under one name should therefore be ended with the same name through
 * any end-style alias. The page methods use only the name, while the screen methods pass the
 * Context on.
 */
package app.util2;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计（友盟）：页面开始、结束
 */
public class PageTracker {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity is not held
        // after it closes.
        appContext = context.getApplicationContext();
    }

    public static void onPageStart(Context context, String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(Context context, String page) {
        MobclickAgent.onPageEnd(page);
    }

    /** 页面所在界面进入前台 */
    public static void onPageResume(Context context) {
        // Screen session timing takes the Context, unlike page events, which are keyed by name
        // alone.
        MobclickAgent.onResume(context);
    }

    /** 页面所在界面进入后台 */
    public static void onPagePause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * This overload with a page name records a page start, not a screen resume. Only the
     * one-argument form calls MobclickAgent.onResume.
     */
    public static void onPageResume(Context context, String page) { onPageStart(context, page); }

    public static void onPagePause(Context context, String page) { onPageEnd(context, page); }

    public static void onResume(Context context, String page) { onPageStart(context, page); }

    public static void onPause(Context context, String page) { onPageEnd(context, page); }

    public static void pageStart(Context context, String page) { onPageStart(context, page); }

    public static void pageEnd(Context context, String page) { onPageEnd(context, page); }

    public static void trackPageStart(Context context, String page) { onPageStart(context, page); }

    public static void trackPageEnd(Context context, String page) { onPageEnd(context, page); }

    public static void start(Context context, String page) { onPageStart(context, page); }

    public static void end(Context context, String page) { onPageEnd(context, page); }

    public static void open(Context context, String page) { onPageStart(context, page); }

    public static void onPageHide(Context context, String page) { onPageEnd(context, page); }
}
