/*
 * Puts each String in the tv_num view of its row and registers the row root ll_item_root as a
 * clickable child view through the helper.
 */
package com.lanvilix.zhenlian.module.message.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class MessageAdapter extends BaseAdapter<String, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_num,item);
        helper.addOnClickListener(R.id.ll_item_root);

    }
}
