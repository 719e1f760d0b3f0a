/*
 * Lists suppliers by organization name and shows "未知" when the name is empty. A tap on the row
 * root reaches the adapter's child-click listener. setNewData is overridden but only passes the
 * list to the base adapter, so replacing the data works exactly as it does in the base class.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;

import java.util.List;

/**
 * @des 供应商列表
 */
public class LocatedMenuAdapter extends BaseAdapter<SupplierBean, BaseViewHolder> {

    public LocatedMenuAdapter(int layoutResId, @Nullable List<SupplierBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(@Nullable List<SupplierBean> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, SupplierBean item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getSupplierOrgName()) ? "未知" : item.getSupplierOrgName());
        helper.addOnClickListener(R.id.ll_item_root);

    }
}
