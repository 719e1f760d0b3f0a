/*
 * Base for list adapters that keep a checked flag for each row, keyed by row position. Bulk
 * changes such as select all and row removal rewrite the map and redraw, and hasSelected reads the
 * map back.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.base.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMultiSelectAdapter<T, K extends BaseViewHolder> extends BaseAdapter<T, BaseViewHolder> {
    public Map<Integer, Boolean> selectedMap = new HashMap<>();
    public int functionalType = 0;

    public BaseMultiSelectAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        initSelection();
    }

    private void initSelection() {
        // Writes false only for positions 0 to size-1; keys beyond that, left from a longer
        // earlier list, stay in the map.
        for (int i = 0; i < mData.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    public boolean hasSelected() {
        for (int i = 0; i < mData.size(); i++) {
            // An absent key counts as unchecked, so hasSelected returns false after
            // clearSelection.
            if (selectedMap.get(i) != null && selectedMap.get(i)) {
                return true;
            }
        }
        return false;
    }

    public Map<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    public void clearSelection() {
        selectedMap.clear();
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            selectedMap.put(i, select);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        // Positions shift after a removal, so every flag is reset to false rather than moved.
        initSelection();
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<T> data) {
        initSelection();
        super.setNewData(data);
    }
}
