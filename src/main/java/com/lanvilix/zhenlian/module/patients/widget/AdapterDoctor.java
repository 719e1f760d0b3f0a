/*
 * Shows each DoctorInfo as a row with its user name in tv_num, and reports taps on the row root
 * through the base adapter's child-click callback.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class AdapterDoctor extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    
    public AdapterDoctor(int layoutResId, @Nullable List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<DoctorInfo> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        helper.setText(R.id.tv_num,item.getUserName());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
