/*
 * Puts one drawable on a chosen side of a TextView and clears the other three sides in the same
 * call.
 */
package app.view;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * TextView 四周的图标：position 0 左、1 上、2 右、3 下，其余位置清空。
 */
public class DrawableUtils {

    public static void setDrawable(TextView textView, Drawable drawable, int position) {
        // setCompoundDrawables draws only within a drawable's bounds, so the intrinsic size is set
        // first; a null drawable skips this step.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
