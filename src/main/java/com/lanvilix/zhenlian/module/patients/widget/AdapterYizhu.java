/*
 * Draws a multi-select option list whose checked state lives in a public map from adapter position
 * to Boolean. The adapter itself only writes false into that map: at construction, on setNewData
 * and for unseen positions during binding. Rows become checked only through outside writes to the
 * map.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医嘱 适配器
 */public class AdapterYizhu extends BaseAdapter<TypeInfo, BaseViewHolder> {

    // 用于存储每个位置的选中状态的Map
    public Map<Integer, Boolean> checkedStates = null;

    public AdapterYizhu(int layoutResId, @Nullable List<TypeInfo> data) {
        super(layoutResId, data);
        // 初始化checkedStates
        checkedStates = new HashMap<>();
        initCheckedStates();
    }

    // 初始化checkedStates
    private void initCheckedStates() {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    // 当数据更新时，需要重新初始化checkedStates
    @Override
    public void setNewData(@Nullable List<TypeInfo> data) {
        // The base call must come first, so that mData already holds the new list when the states
        // are reset by its size.
        super.setNewData(data);
        initCheckedStates();
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        int position = helper.getAdapterPosition();
        // 初始化当前位置的选中状态，默认为未选中
        if (checkedStates.get(position) == null) {
            checkedStates.put(position, false);
        }
        TextView textView = helper.getView(R.id.price);
        textView.setText(item.getOptionName());
        if (checkedStates.get(position)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
