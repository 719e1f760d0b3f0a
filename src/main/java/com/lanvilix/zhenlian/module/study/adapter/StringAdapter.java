/*
 * Binds plain strings into a layout chosen by the caller. That layout must contain tv_num for the
 * text and ll_item_root, which is registered as the child-click target for listeners the caller
 * sets.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class StringAdapter extends BaseAdapter<String, BaseViewHolder> {

    public StringAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num, item);
        helper.addOnClickListener(R.id.ll_item_root);
    }


}
