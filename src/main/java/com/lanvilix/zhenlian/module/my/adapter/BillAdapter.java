/*
 * Fills each ledger row with the entry's commodity, operation type, count, remaining stock,
 * operator and time, numbering rows from 1.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;

import androidx.annotation.Nullable;

import java.util.List;

public class BillAdapter extends BaseAdapter<TledgerInfoRootBean.ListBean, BaseViewHolder> {

    public BillAdapter(int layoutResId, @Nullable List<TledgerInfoRootBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TledgerInfoRootBean.ListBean item) {
        // The number shown is the layout position plus one, so the first row reads 1. Each value
        // is joined with an empty string, so a null field shows as the text null.
        helper.setText(R.id.tv_id, helper.getLayoutPosition() + 1 + "");
        helper.setText(R.id.tv_m_name, item.getCommodityName() + "");
        helper.setText(R.id.tv_do, item.getOperatType() + "");
        helper.setText(R.id.tv_num, item.getCount() + "");
        helper.setText(R.id.tv_kucun, item.getAfterCount() + "");
        helper.setText(R.id.tv_name, item.getOperator() + "");
        helper.setText(R.id.tv_time, item.getCreateTime() + "");
        // Makes the whole row report child clicks to the adapter's listener.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
