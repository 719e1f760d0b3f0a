/*
 * Draws a single-choice option list. The row whose layout position equals selectedPosition gets
 * the highlighted colour and background, and every other row gets the plain style.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 筛选人群 适配器
 */
public class AdapterRecordShaixuan extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 never equals a layout position, so no row is highlighted until a position is set.
     */
    public int selectedPosition = -1;


    public AdapterRecordShaixuan(int layoutResId, @Nullable List<TypeInfo> data) {
        super(layoutResId, data);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is redrawn because both the previously highlighted row and the newly chosen
        // one must change style.
        notifyDataSetChanged();
    }


    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {

        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getOptionName());
        if (helper.getLayoutPosition() == selectedPosition) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        // Registers the row root with the holder's child-click handling again on every bind.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
