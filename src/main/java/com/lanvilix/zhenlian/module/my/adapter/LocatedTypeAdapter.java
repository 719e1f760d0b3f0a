/*
 * Shows a plain list of type-name strings, one per row, with the row root registered for child
 * clicks. setNewData only forwards to the base class, which replaces the whole list.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.List;

/**
 * @des 类型名称列表
 */
public class LocatedTypeAdapter extends BaseAdapter<String, BaseViewHolder> {

    public LocatedTypeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.ll_item_root);

    }
}
