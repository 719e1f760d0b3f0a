/*
 * Adds no code of its own to GridLayoutManager: both constructors pass context, span count and, in
 * the longer form, orientation and reverse layout straight to the parent.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for lists placed inside scrolling parents: it measures all its rows (the
 * RecyclerView's auto-measure does this for wrap_content), so the list shows in full.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
