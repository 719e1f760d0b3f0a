/*
 * Generic list adapter base over BaseQuickAdapter; both constructors only pass the item layout id
 * and the optional data list up to it.
 */
package com.lanvilix.zhenlian.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseAdapter<T, K extends com.chad.library.adapter.base.BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

}
