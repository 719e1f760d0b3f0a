// Stand-in for FlycoTabLayout 2.1.x's SegmentTabLayout: only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** Segmented tabs built from titles; a tap selects the segment and tells the OnTabSelectListener. */
public class SegmentTabLayout extends FrameLayout {
    private final TabRow row;
    private String[] titles;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        row = new TabRow(context, attrs);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        row.setOnTabClick(position -> {
            boolean changed = row.current != position;
            if (changed) setCurrentTab(position);
            TabRow.dispatch(listener, changed, position);
        });
    }

    public void setTabData(String[] titles) {
        if (titles == null || titles.length == 0) throw new IllegalStateException("Titles can not be NULL or EMPTY !");
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        row.setTitles(titles);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        row.select(currentTab);
    }
}
