/*
 * Shows a toast centred on screen: each overload picks a short or long duration and takes text
 * either as a string or as a string resource id.
 */
package app.util4;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class MessageUtils {

    public static void showShortToast(Context context, String content) {
        Toast mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero x and y offsets places the toast in the middle instead of its
        // default position.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showShortToast(Context context, @StringRes int content) {
        Toast mToast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showLongToast(Context context, String content) {
        Toast mToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showLongToast(Context context, @StringRes int content) {
        Toast mToast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
