// Stand-in for BadgeView 1.1.x's q.rorbin.badgeview.Badge: only the members this app calls.
package q.rorbin.badgeview;

import android.view.View;

/** A small count or text badge drawn over a target view. */
public interface Badge {
    Badge setBadgeNumber(int badgeNum);

    Badge setBadgeText(String badgeText);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View view);

    void hide(boolean animate);
}
