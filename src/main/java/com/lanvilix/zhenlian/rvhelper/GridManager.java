/*
 * Forwards context and span count to GridLayoutManager and adds no behaviour of its own.
 */
package com.lanvilix.zhenlian.rvhelper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 网格列表（功能菜单、分类等）
 */
public class GridManager extends GridLayoutManager {
    public GridManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
