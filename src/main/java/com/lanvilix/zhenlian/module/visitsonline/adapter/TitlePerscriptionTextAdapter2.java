/*
 * Renders prescription titles as selectable text chips. A selected chip gets a check mark, white
 * text and its own background. Two cached lists, filled by their setters, are the possible sources
 * of rows, and switchPharmacy decides which one is copied into the adapter's data. Selection is a
 * position-keyed map that is reset to false whenever the rows change. Callers read it through
 * getSelectionMap or hasSelection and change it through selectAll or clearSelection.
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

public class TitlePerscriptionTextAdapter2 extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {

    /**
     * A true value marks the row at that adapter position as selected. An absent key is read as
     * unselected.
     */
    public Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
    public Map<Integer, Boolean> positionStates = new HashMap<Integer, Boolean>();

    // 存储我的药房和中心药房的数据
    public List<TitlePrescriptionBean> myPharmacyList = new ArrayList<>();
    public List<TitlePrescriptionBean> centerPharmacyList = new ArrayList<>();
    public int mode=0;
    public TitlePerscriptionTextAdapter2(int layoutResId, @Nullable List<TitlePrescriptionBean> data) {
        super(layoutResId, data);
        initSelection();
    }


    // 设置我的药房数据
    public void setMyPharmacyList(List<TitlePrescriptionBean> myPharmacyTitlePrescriptionList) {
        // The list is refilled with a copy of the given elements. Only switchPharmacy moves these
        // elements into the displayed data.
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
        // With a shared pharmacy, the my-pharmacy request shows an empty list, while the center
        // request shows the my-pharmacy list instead of the center list.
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
        // Resetting here keeps old selections from carrying over to the new rows at the same
        // positions.
        initSelection();
        // 刷新Adapter
        notifyDataSetChanged();
    }


    private void initSelection() {
        for (int i = 0; i < this.mData.size(); i++) {
            // This overwrites only positions inside the current data. Larger stale keys are left
            // in place, but nothing reads them.
            selectedMap.put(i, false);
        }
    }

    public boolean hasSelection() {
        for (int i = 0; i < this.mData.size(); i++) {
            // Unboxing is guarded by the null check, because a missing key would otherwise throw.
            if (selectedMap.get(i) != null && selectedMap.get(i) == true) {
                return true;
            }
        }
        return false;
    }

    public Map<Integer, Boolean> getSelectionMap() {
        return selectedMap;
    }

    public void clearSelection() {
        // Clears all flags without redrawing. Calling notifyDataSetChanged afterwards updates the
        // visible rows.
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
        // Removing a row shifts every later position, so all flags are reset to false.
        this.mData.remove(position);
        initSelection(); // 重新初始化选择状态
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, TitlePrescriptionBean item) {
        // The selection key is the holder's adapter position at bind time.
        int position = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getName());

        // 设置选中状态
        if (selectedMap.get(position) != null && selectedMap.get(position)) {
            // The text was just reset by setText, so the mark appears once per bind.
            textView.append("✓");
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t_2); // 选中背景
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_777));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_t_2); // 默认背景
        }
        // A tap on the row root is delivered as an item-child click for the caller to handle.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
