/*
 * Shows prescription titles as text chips and marks the selected ones with a check mark and a
 * highlighted background. The rows on screen can come from either of two cached lists. The setters
 * fill those lists, and switchPharmacy copies one of them into the adapter's own data. Selection
 * lives in selectedMap, keyed by row position, so each change to the rows resets it through
 * initSelection. Callers read or change the selection with getSelectionMap, selectAll,
 * clearSelection and hasSelection, and receive row taps through the child-click id set in convert.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;

import androidx.annotation.Nullable;
import app.session.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TitlePerscriptionTextAdapter extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {
    /**
     * Selected flags keyed by adapter position; a missing key counts as false. Keys follow
     * positions rather than items, so they stop matching once rows are replaced or removed.
     */
    public Map<Integer, Boolean> selectedMap = new HashMap<>();
    public Map<Integer, Boolean> positionStates = new HashMap<>();
    public List<TitlePrescriptionBean> myPharmacyList = new ArrayList<>();
    public List<TitlePrescriptionBean> centerPharmacyList = new ArrayList<>();
    public int mode = 0;
    
    public TitlePerscriptionTextAdapter(int layoutResId, @Nullable List<TitlePrescriptionBean> data) {
        super(layoutResId, data);
        initSelection();
    }
    
    // 设置我的药房数据
    public void setMyPharmacyList(List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList) {
        // addAll copies the elements, so later changes to the caller's list do not reach this one.
        // The rows on screen stay the same until switchPharmacy is called.
        this.myPharmacyList.clear();
        this.myPharmacyList.addAll(myPharmacyTitlePrescriptionList);
        notifyDataSetChanged();
    }
    
    // 设置中心药房数据
    public void setCenterPharmacyList(List<TitlePrescriptionBean> centerPharmacyTitlePrescriptionList) {
        this.centerPharmacyList.clear();
        this.centerPharmacyList.addAll(centerPharmacyTitlePrescriptionList);
        notifyDataSetChanged();
    }

    // 获取我的药房数据
    public List<TitlePrescriptionBean> getMyPharmacyList() {
        return myPharmacyList;
    }

    // 获取中心药房数据
    public List<TitlePrescriptionBean> getCenterPharmacyList() {
        return centerPharmacyList;
    }
    
    // 根据选中的药房切换数据
    public void switchPharmacy(boolean showMyPharmacy) {
        // When UserManager reports a shared pharmacy, both branches are overridden: asking for my
        // pharmacy ends with no rows, and asking for the center pharmacy shows the my-pharmacy
        // list.
        if (showMyPharmacy) {
            this.mData.clear();
            this.mData.addAll(myPharmacyList);
            if(UserManager.getInstance().isSharePharmacy()){
                this.mData.clear();
            }
        } else {
            this.mData.clear();
            this.mData.addAll(centerPharmacyList);
            if(UserManager.getInstance().isSharePharmacy()){
                this.mData.clear();
                this.mData.addAll(myPharmacyList);
            }
        }
        // The rows were replaced, so every position gets a false flag before the views are
        // redrawn.
        initSelection();
        // 刷新Adapter
        notifyDataSetChanged();
    }
    
    // 初始化选择状态
    private void initSelection() {
        // Only keys 0 to size-1 are reset to false. Keys at or above the new size keep their old
        // values, but convert, hasSelection and selectAll only read positions inside the data.
        for (int i = 0; i < this.mData.size(); i++) {
            selectedMap.put(i, false);
        }
    }
    
    // 检查是否有选中的项
    public boolean hasSelection() {
        for (int i = 0; i < this.mData.size(); i++) {
            // The null check comes before unboxing, because unboxing a missing key's null would
            // throw.
            if (selectedMap.get(i) != null && selectedMap.get(i)) {
                return true;
            }
        }
        return false;
    }
    
    // 获取选中状态
    public Map<Integer, Boolean> getSelectionMap() {
        return selectedMap;
    }
    
    // 清空选中状态
    public void clearSelection() {
        // Removes every key, which readers treat the same as false. It does not notify, so rows
        // already drawn keep their check marks until the next refresh.
        selectedMap.clear();
    }
    
    // 全选/取消全选
    public void selectAll(boolean select) {
        for (int i = 0; i < this.mData.size(); i++) {
            selectedMap.put(i, select);
        }
        notifyDataSetChanged();
    }
    
    // 删除指定项
    public void removeItem(int position) {
        // Later rows shift down by one, so all flags are reset instead of left on the wrong items.
        // For example, with row 2 selected and row 0 removed, the old flag would now sit on a
        // different item.
        this.mData.remove(position);
        initSelection(); // 重新初始化选择状态
        notifyDataSetChanged();
    }
    
    @Override
    public void convert(BaseViewHolder helper, TitlePrescriptionBean item) {
        // The flag is looked up by the holder's current adapter position, matching how selectedMap
        // is keyed.
        int position = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getName());
        
        // 设置选中状态
        if (selectedMap.get(position) != null && selectedMap.get(position)) {
            // setText above replaces the text on every bind, so a recycled view never collects
            // more than one check mark.
            textView.append("✓");
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t); // 选中背景
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5); // 默认背景
        }
        // A tap on the row root goes to the item-child click listener, where the caller can flip
        // the flag in selectedMap.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
