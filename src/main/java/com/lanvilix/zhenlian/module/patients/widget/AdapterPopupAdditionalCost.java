/*
 * Shows additional-cost choices as check boxes, each with its name and a price suffixed by 元. Each
 * row's checked flag is kept outside the recycled views so it survives scrolling, and callers read
 * checkedStates to learn which rows are ticked.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterPopupAdditionalCost extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {

    /**
     * Keys are adapter positions. setNewData rebuilds the map, so every new item starts unchecked.
     */
    public Map<Integer, Boolean> checkedStates = null;

    public AdapterPopupAdditionalCost(int layoutResId, @Nullable List<AdditionalCostInfo> data) {
        super(layoutResId, data);
        //初始化的时候都为false  也就是全都是未选中
        checkedStates = new HashMap<>();
        initCheckedStates();
    }

    /**
     * Puts one false entry per position in the current list. It must run after the base adapter
     * holds the data, which is why the constructor calls it only after super.
     */
    private void initCheckedStates() {
        for (int position = 0; position < mData.size(); position++) {
            checkedStates.put(position, false);
        }
    }

    @Override
    public void setNewData(@Nullable List<AdditionalCostInfo> data) {
        super.setNewData(data);
        checkedStates.clear();
        initCheckedStates();
    }

    @Override
    public void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.tv_name);
        // The new listener is attached before setChecked, so the restore below fires this row's
        // listener, which just stores the same value again. A listener left over from the row this
        // view showed earlier would otherwise overwrite that other position.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedStates.put(position, true);
                } else {
                    checkedStates.put(position, false);
                }
            }
        });
        // A missing key counts as unchecked.
        checkBox.setChecked(checkedStates.get(position) == null ? false : checkedStates.get(position));
        helper.setText(R.id.tv_name, item.getAdditionalName());
        helper.setText(R.id.price, String.valueOf(item.getPrice()).concat("元"));

        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.tv_name);
    }
}
