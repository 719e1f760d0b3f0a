// Stand-in for BadgeView 1.1.x's q.rorbin.badgeview.DisplayUtil: only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;

/** dp / px conversion. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
