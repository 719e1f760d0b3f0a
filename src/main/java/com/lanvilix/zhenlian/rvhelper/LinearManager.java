/*
 * Adds no behaviour to LinearLayoutManager; the three-argument constructor lets callers choose the
 * orientation and whether items are laid out in reverse.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for the app's lists (vertical unless told otherwise).
 */
public class LinearManager extends LinearLayoutManager {
    public LinearManager(Context context) {
        super(context);
    }

    public LinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
