/*
 * Draws a single-choice option list where the selection can be given either as a row position or
 * as an option name. While drawing, a row matching either one writes its position and name back
 * into both fields. A selection set by name therefore turns into a position once that row is
 * bound.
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
 * 选择人群 适配器
 */
public class AdapterTypeInfo extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 never equals a layout position.
     */
    public int selectedPosition = -1;
    public String selectedOptionName = "";
    public AdapterTypeInfo(int layoutResId, @Nullable List<TypeInfo> data) {
        super(layoutResId, data);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    public String getSelectedOptionName() {
        return selectedOptionName;
    }

    public void setSelectedOptionName(String selectedOptionName) {
        this.selectedOptionName = selectedOptionName;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {

        TextView textView = (TextView) helper.getView(R.id.tv_num);
        textView.setText(item.getOptionName());
        // Every item must have a non-null option name. For example, with selectedOptionName "B"
        // and row 2 named "B", drawing row 2 sets selectedPosition to 2.
        if (helper.getLayoutPosition() == selectedPosition||item.getOptionName().equals(selectedOptionName)) {
            selectedPosition= helper.getLayoutPosition();
            selectedOptionName=item.getOptionName();
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_type_select);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.shape_type);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
