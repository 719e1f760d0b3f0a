/*
 * Shows a list of text tags, each as a coloured label whose root reports taps as child clicks. The
 * adapter's own data list is the tag set: toggleSelect adds or removes a string by equality,
 * deleteItem removes by position, and both then rebind every row.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ShowTagAdapter extends BaseAdapter<String, BaseViewHolder> {

    public List<String> tags = null;

    public ShowTagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        tags = new ArrayList<String>();
    }

    public void toggleSelect(String selbs) {
        // Membership uses String equality, so toggling the same text twice leaves the list as it
        // was; if duplicates exist, each toggle removes only the first match.
        if (mData.contains(selbs)) {
            mData.remove(selbs);
        } else {
            mData.add(selbs);
        }
        onDataChanged();
        notifyDataSetChanged();
    }

    public void updateItem(int pos, String selbs) {
        // Only redraws the row at pos; the list contents are not changed here.
        notifyItemChanged(pos);
    }

    public void deleteItem(int pos) {
        // pos must be a valid index, or List.remove throws IndexOutOfBoundsException.
        mData.remove(pos);
        onDataChanged();
        notifyDataSetChanged();
    }

    private void onDataChanged() {
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        String selectedBs = item;
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(selectedBs);
        textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
        textView.setBackgroundResource(R.drawable.shape_login);

        // Registering the root view sends taps to the adapter's item-child click callback, where
        // the host decides what a tap does.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
