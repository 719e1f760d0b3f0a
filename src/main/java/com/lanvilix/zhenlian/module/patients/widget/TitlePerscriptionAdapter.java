/*
 * Shows prescription titles as checkboxes and tracks each checked state in a map keyed by list
 * position. The map is filled with false for the current data at construction and after each
 * deletion, and selectAll overwrites every entry and rebinds. hasChecked scans only indexes inside
 * the data size. Because keys are positions, deleting a row resets every selection rather than
 * shifting it.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitlePerscriptionAdapter extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {

    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    public int selectedCount = 0;

    public TitlePerscriptionAdapter(int layoutResId, @Nullable List<TitlePrescriptionBean> data) {
        super(layoutResId, data);
        initCheckedStates();
    }

    private void initCheckedStates() {
        // Entries are only put here, never removed, so after the list shrinks, keys past the new
        // size keep their old values; hasChecked and selectAll ignore them by stopping at
        // mData.size().
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public boolean hasChecked() {
        for (int i = 0; i < mData.size(); i++) {
            // The null check covers positions emptied by clearCheckedStates or never filled, and
            // avoids unboxing null.
            if (checkedStates.get(i) != null && checkedStates.get(i)) {
                return true;
            }
        }
        return false;
    }
    public Map<Integer, Boolean> getCheckedStates(){
        // Returns the live map, not a copy, so changes by the caller show up on the next bind.
        return checkedStates;
    }

    public void clearCheckedStates(){
        // After clearing, each row reads as unchecked on its next bind, since a null entry counts
        // as false; no refresh is triggered here.
        checkedStates.clear();
    }

    public void selectAll(boolean check) {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, check);
        }
        notifyDataSetChanged();
    }
    public void deleteItem(int pos) {
        mData.remove(pos);
        // Removal shifts later rows down by one, so all flags are reset instead of realigned; for
        // example, with rows 0..3 and row 1 checked, deleting row 0 leaves every row unchecked.
        initCheckedStates();
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, TitlePrescriptionBean item) {
        final int pos = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The listener is replaced before setChecked below, so the programmatic check writes into
        // this row's position, not one left over from a recycled view.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedStates.put(pos, true);
                } else {
                    checkedStates.put(pos, false);
                }
            }
        });
        checkBox.setChecked(checkedStates.get(pos) == null ? false : checkedStates.get(pos));
        // Concatenating with an empty string shows a null title as the text "null" instead of
        // throwing.
        checkBox.setText(""+item.getTitle());
    }

}
