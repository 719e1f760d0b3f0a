/*
 * Adapter over a list of strings whose convert binds nothing, so each entry only yields one row of
 * the layout passed to the constructor.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class MedDetailCommentStarAdapter extends BaseAdapter<String, BaseViewHolder> {


    public MedDetailCommentStarAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
    }


}
