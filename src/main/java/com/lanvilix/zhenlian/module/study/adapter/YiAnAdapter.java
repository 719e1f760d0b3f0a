/*
 * Binds each String in the adapter's data list to one row built from the given layout: the string
 * is shown unchanged in the tv_num text view, and the row's ll_item_root view is registered for
 * clicks.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.NonNull;

import java.util.List;

public class YiAnAdapter extends BaseAdapter<String, BaseViewHolder> {

    public YiAnAdapter(int layoutResId, @NonNull List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        tvNum.setText(item);

        // Clicks are registered on the whole row root, not only on the number text, so any tap on
        // the row is reported.
        helper.addOnClickListener(R.id.ll_item_root);

    }
}
