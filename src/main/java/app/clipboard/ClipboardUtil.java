/*
 * Static helpers: copyText replaces the primary clip with the string as plain text and shows a
 * fixed toast, copyToClipboard forwards to it, and dial opens the dialer prefilled with the number
 * without placing a call.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util2.ToastUtils;

/**
 * 复制文字到剪贴板；拨打电话
 */
public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show(context, "已复制到剪贴板");
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets this start from a context that is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
