// Stand-in for IndexBarLayout's qdx.indexbarlayout.IndexLayout: the app uses it only as a view type.
package qdx.indexbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A vertical A-Z index bar. */
public class IndexLayout extends LinearLayout {
    private static final String INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The letters here are plain TextViews with no touch handling, unlike the library's index
        // bar, which reports the letter under the finger as it is touched or dragged.
        for (int i = 0; i < INDEX.length(); i++) {
            TextView letter = new TextView(context);
            letter.setText(String.valueOf(INDEX.charAt(i)));
            letter.setTextSize(10);
            letter.setGravity(Gravity.CENTER);
            addView(letter, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
        }
    }
}
