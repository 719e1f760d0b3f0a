/*
 * LinearLayout locked to vertical orientation. The one-argument constructor delegates to the
 * two-argument one, so the orientation is set on both paths.
 */
package circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical list of the comments under a post, one child view per comment.
 */
public class CommentListView extends LinearLayout {
    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
