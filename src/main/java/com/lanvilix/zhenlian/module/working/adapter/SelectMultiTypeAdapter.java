/*
 * Multi-select list of options that toggles an item's own selected flag when its row root is
 * tapped, then redraws. That flag drives the highlight. convert copies each bound item's flag into
 * checkStates by adapter position, so hasChecked and isChecked report only what the binds have
 * seen so far.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMultiTypeAdapter extends BaseAdapter<TypeInfo, BaseViewHolder> {

    /**
     * Maps adapter position to checked state as filled by convert. Positions that have not been
     * bound have no entry.
     */
    public Map<Integer, Boolean> checkStates = new HashMap<>();
    public SelectMultiTypeAdapter( @Nullable List<TypeInfo> data) {
        super(R.layout.item_textview_select, data);
        // The adapter sets its own child-click listener in the constructor, so tapping a row
        // toggles it without any help from the host.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    TypeInfo typeInfo = getItem(position);
                    typeInfo.setSelected(!typeInfo.isSelected());
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void initCheckStates(){
        // Puts false for every position from 0 to size minus 1.
        for(int i=0;i<mData.size();i++){
            checkStates.put(i,false);
        }
    }

    public boolean hasChecked(){
        // Only positions 0 to size minus 1 are scanned, and null entries count as unchecked. A
        // 3-item list with {1:true} returns true, and an empty map returns false.
        for(int i=0;i<mData.size();i++){
            if(checkStates.get(i)!=null && checkStates.get(i))
                return true;
        }
        return false;
    }

    public boolean isChecked(int position){
        // A position with no entry counts as unchecked.
        return checkStates.get(position)==null?false:checkStates.get(position);
    }

    public Map<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    public void clearChecked(){
        // Only the map is cleared. The items' selected flags stay set, so the next bind writes the
        // entries back.
        checkStates.clear();
    }

    @Override
    public void convert(BaseViewHolder helper, TypeInfo item) {
        int position = helper.getAdapterPosition();

        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getOptionName());
        boolean isChecked = item.isSelected();
        checkStates.put(position, isChecked);
        if (isChecked) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
