/*
 * Shows option names as selectable chips and highlights one by either its position or its name.
 * The two setters exclude each other: setting one clears the other and redraws all rows. Convert
 * then writes back the position and name of whichever row matched, so after binding both fields
 * describe the highlighted row.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class AdapterCourseType extends BaseAdapter<TypeInfo, BaseViewHolder> {
    /**
     * -1 means no position is selected. The empty name likewise matches no option unless an
     * option's name is itself empty.
     */
    public int selectedPosition = -1;//当前选中的位置
    public String selectedName = "";

    public AdapterCourseType(int layoutResId, @NonNull List<TypeInfo> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int index) {
        selectedPosition = index;
        selectedName = "";
        notifyDataSetChanged();
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String index) {
        selectedName = index;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {

        TextView textView = helper.getView(R.id.tv_num);
        LinearLayout ll_item_root = helper.getView(R.id.ll_item_root);
        textView.setText(item.getOptionName());
        //这里的选中item改变了背景颜色和文字颜色
        if (helper.getLayoutPosition() == selectedPosition || item.getOptionName().equals(selectedName)) {
            selectedPosition = helper.getLayoutPosition();
            selectedName = item.getOptionName();
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
