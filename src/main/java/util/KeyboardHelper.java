/*
 * Turns layout passes of an activity's decor view into keyboard shown and hidden callbacks. Each
 * pass measures how much of the root the visible window frame leaves uncovered at the bottom. The
 * shown flag keeps the last state, so the listener hears only changes.
 */
package util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘弹出、收起：比较窗口可见高度与根视图高度，差值超过根视图的四分之一视为键盘弹出。
 */
public class KeyboardHelper {

    private final View root;
    private KeyboardListener listener;
    private boolean shown;

    private KeyboardHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboardHeight = root.getHeight() - visible.bottom;
            // With a 2000 px root, the keyboard counts as shown only when more than 500 px are
            // covered.
            boolean nowShown = keyboardHeight > root.getHeight() / 4;
            if (nowShown != shown && listener != null) {
                if (nowShown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else {
                    listener.onKeyboardHidden();
                }
            }
            // Updated even without a listener, so a listener set later reports only the next
            // change.
            shown = nowShown;
        });
    }

    public static KeyboardHelper attach(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
