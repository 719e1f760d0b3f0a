/*
 * Lists additional charges, each with a check box, and tracks the checks in a map keyed by adapter
 * position. The check box listener updates the map, and collectSelected copies the checked items
 * into selectedList. Because positions are the keys, removeItem resets every check to false after
 * changing mData.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util2.MoneyFormatter;

/**
 * 添加附加费 适配器
 */
public class AddCostAdapter extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {

    private Map<Integer, Boolean> checkedMap;

    private List<AdditionalCostInfo> selectedList;
    private int selectionCount = 0;

    public AddCostAdapter(int layoutResId, @Nullable List<AdditionalCostInfo> data) {
        super(layoutResId, data);
        checkedMap = new HashMap<>();
        selectedList =  new ArrayList<>();
        initCheckedMap();
    }

    public void initCheckedMap() {
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, false);
        }
    }



    /**
     * Rebuilds selectedList from scratch in list order, and a missing entry counts as unchecked.
     * For example, {0:true, 1:false} with three items adds only item 0 and returns true.
     */
    public boolean collectSelected() {
        selectedList.clear();
        boolean hasSelected = false;
        for (int i = 0; i < mData.size(); i++) {
            if (checkedMap.get(i) != null && checkedMap.get(i) == true) {
                hasSelected = true;
                selectedList.add(mData.get(i));
            }
        }
        return hasSelected;
    }

    public Map<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    /**
     * After this, every row reads as unchecked because convert and collectSelected treat missing
     * entries as false.
     */
    public void clearChecked() {
        checkedMap.clear();
    }

    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < mData.size(); i++) {
            checkedMap.put(i, isChecked);
        }
        notifyDataSetChanged();
    }

    public List<AdditionalCostInfo> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<AdditionalCostInfo> selectList) {
        selectedList = selectList;
    }

    public void removeItem(int position){
        mData.remove(position);
        initCheckedMap();
        notifyDataSetChanged();
    }
    @Override
    public void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        int i = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The listener is set before setChecked, so on a recycled check box the state change fires
        // this row's listener with this row's index rather than the previous row's.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking an item with id 0 that was not already checked first resets every
                    // entry to false, leaving it the only checked one at that moment. The redraw
                    // runs on a later layout pass, after the put below.
                    if (mData.get(i).getId() == 0 && !Boolean.TRUE.equals(checkedMap.get(i))) {
                        initCheckedMap();
                        notifyDataSetChanged();
                    }
                    checkedMap.put(i, true);
                } else {
                    checkedMap.put(i, false);
                }
            }
        });
        checkBox.setChecked(checkedMap.get(i) == null ? false : checkedMap.get(i));
        // A price of 0 shows only the name.
        checkBox.setText(item.getAdditionalName() + "  " + (item.getPrice() == 0 ? "" : MoneyFormatter.format(item.getPrice()) + "元"));

    }
}
