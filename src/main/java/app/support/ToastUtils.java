/*
 * Shows toasts centred on the screen. Each method builds the toast, sets centre gravity with zero
 * offsets and shows it. The overloads differ only in duration (short or long) and in taking either
 * literal text or a string resource id.
 */
package app.support;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

     public static void showShortToast(Context mContext, String text) {
          Toast mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
          //设置显示的位置
          mToast.setGravity(Gravity.CENTER, 0, 0);
          //开始显示
          mToast.show();
     }

     /**
      * The int overload expects a string resource id, which Toast.makeText resolves through the
      * given context.
      */
     public static void showShortToast(Context mContext, @StringRes int text) {
          Toast mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
          //设置显示的位置
          mToast.setGravity(Gravity.CENTER, 0, 0);
          //开始显示
          mToast.show();
     }

     /**
      * Same as the short version except that it uses Toast.LENGTH_LONG for a longer display.
      */
     public static void showLongToast(Context mContext, String text) {
          Toast mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
          //设置显示的位置
          mToast.setGravity(Gravity.CENTER, 0, 0);
          //开始显示
          mToast.show();
     }

     public static void showLongToast(Context mContext, @StringRes int text) {
          Toast mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
          //设置显示的位置
          mToast.setGravity(Gravity.CENTER, 0, 0);
          //开始显示
          mToast.show();
     }
}
