/*
 * Single-choice list of plain strings with no row selected at first. The row whose layout position
 * equals selectedIndex gets the main colour on the selected grey background. Every other row gets
 * 666-grey text on the plain grey shape.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import androidx.annotation.Nullable;

import java.util.List;

public class StringSelectAdapter extends BaseAdapter<String, BaseViewHolder> {
    /**
     * 选中位置
     */
    public int selectedIndex = -1;

    public StringSelectAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Redraws all rows so the previously chosen row returns to the plain style.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView name = helper.getView(R.id.tv_num);
        name.setText(item);

        // Both colour and background are set in each branch, so recycled views always match their
        // current state.
        if (helper.getLayoutPosition() == selectedIndex) {
            name.setTextColor(mContext.getResources().getColor(R.color.main_color));
            name.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            name.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
