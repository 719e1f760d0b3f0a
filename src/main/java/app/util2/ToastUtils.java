/*
 * Every variant ends in show(Context, CharSequence), which shows a short toast through the
 * application context. It falls back to the application when the context is null and skips null or
 * empty messages. The long, warning, success, error and centre names behave exactly like the plain
 * one, so a name says nothing about duration, style or position. Resource-id forms resolve the
 * string first.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

import com.lanvilix.zhenlian.application.SampleApplication;

/**
 * Toast 提示。各种叫法的 show 方法都显示同一种短提示。
 */
public class ToastUtils {

    /**
     * The application context keeps the toast from holding an Activity and lets it show after the
     * screen closes.
     */
    public static void show(Context context, CharSequence msg) {
        Context c = context != null ? context : SampleApplication.getIntance();
        // c is still null if the application instance is not set yet, and then nothing is shown.
        if (c != null && msg != null && msg.length() > 0) {
            Toast.makeText(c.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        // Needs a non-null context or application instance, since getString is called on c before
        // show checks it. An empty string resource shows nothing.
        Context c = context != null ? context : SampleApplication.getIntance();
        show(c, c.getString(resId));
    }

    /**
     * Always uses the application instance.
     */
    public static void show(CharSequence msg) {
        show(null, msg);
    }

    public static void showToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showToast(Context context, int resId) { show(context, resId); }

    public static void showToast(CharSequence msg) { show(null, msg); }

    /**
     * Shows a short toast, the same as every other variant.
     */
    public static void showLong(Context context, CharSequence msg) { show(context, msg); }

    public static void showLong(CharSequence msg) { show(null, msg); }

    public static void showShort(Context context, CharSequence msg) { show(context, msg); }

    public static void showShort(Context context, int resId) { show(context, resId); }

    public static void showShort(CharSequence msg) { show(null, msg); }

    /**
     * No warning styling: the same plain short toast.
     */
    public static void showWarning(Context context, CharSequence msg) { show(context, msg); }

    public static void showWarning(CharSequence msg) { show(null, msg); }

    public static void showMessage(Context context, CharSequence msg) { show(context, msg); }

    public static void showMessage(Context context, int resId) { show(context, resId); }

    public static void showTip(Context context, CharSequence msg) { show(context, msg); }

    public static void showInfo(Context context, CharSequence msg) { show(context, msg); }

    public static void showInfo(Context context, int resId) { show(context, resId); }

    public static void showSuccess(Context context, CharSequence msg) { show(context, msg); }

    public static void showHint(Context context, CharSequence msg) { show(context, msg); }

    public static void showText(Context context, CharSequence msg) { show(context, msg); }

    public static void showError(Context context, CharSequence msg) { show(context, msg); }

    public static void showError(Context context, int resId) { show(context, resId); }

    public static void showNotice(Context context, CharSequence msg) { show(context, msg); }

    public static void showPrompt(Context context, CharSequence msg) { show(context, msg); }

    public static void showLongToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showShortToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showToastAlt(Context context, CharSequence msg) { show(context, msg); }

    public static void showSuccessToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showErrorToast(Context context, CharSequence msg) { show(context, msg); }

    public static void showRes(Context context, int resId) { show(context, resId); }

    public static void showRes(Context context, CharSequence msg) { show(context, msg); }

    public static void showToastRes(Context context, int resId) { show(context, resId); }

    /**
     * Uses the default toast position, since no gravity is set.
     */
    public static void showToastCenter(Context context, CharSequence msg) { show(context, msg); }

    public static void showResToast(Context context, int resId) { show(context, resId); }

    public static void showTipRes(Context context, int resId) { show(context, resId); }

    public static void showResMessage(Context context, int resId) { show(context, resId); }

    public static void showResource(Context context, int resId) { show(context, resId); }

    public static void showMessageRes(Context context, int resId) { show(context, resId); }

    public static void showPromptRes(Context context, int resId) { show(context, resId); }
}
