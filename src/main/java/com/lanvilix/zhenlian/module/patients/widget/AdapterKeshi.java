/*
 * Shows TypeInfo options with one highlighted row, picked either by position or by option name.
 * Each setter clears the other key, and convert turns a name match into a position, so after a
 * redraw both keys point to the highlighted row.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class AdapterKeshi extends BaseAdapter<TypeInfo, BaseViewHolder> {

    public int selectedPosition=-1;
    public String selectedName="";


    public AdapterKeshi(int layoutResId, @Nullable List<TypeInfo> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.selectedName = "";
        notifyDataSetChanged();
    }

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * Suits a caller that knows the option name but not its row, for example after the list is
     * reloaded in a different order.
     */
    public void setSelectedName(String name) {
        this.selectedName = name;
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        tvNum.setText(item.getOptionName());

        // A name match also copies this row's position and name into the fields. For example,
        // setSelectedName("A") with "A" at row 2 leaves selectedPosition at 2 once that row is
        // bound.
        if (helper.getLayoutPosition() == selectedPosition || item.getOptionName().equals(selectedName)) {
            selectedPosition = helper.getLayoutPosition();
            selectedName = item.getOptionName();
            tvNum.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
