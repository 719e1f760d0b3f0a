/*
 * Lists the additional costs already added, showing each name and price as plain text. Taps on the
 * delete icon iv_del are reported through the child-click callback so the caller can remove that
 * entry.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.AdditionalCostInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class AdapterListAdditionalCost extends BaseAdapter<AdditionalCostInfo, BaseViewHolder> {

    public AdapterListAdditionalCost(int layoutResId, @Nullable List<AdditionalCostInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<AdditionalCostInfo> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, AdditionalCostInfo item) {
        helper.setText(R.id.tv_name, item.getAdditionalName());
        helper.setText(R.id.price, String.valueOf(item.getPrice()));
        helper.addOnClickListener(R.id.iv_del);
    }
}
