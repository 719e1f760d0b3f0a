package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for the app's lists, with the given number of columns.
 */
public class GridManager extends GridLayoutManager {
    public GridManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
