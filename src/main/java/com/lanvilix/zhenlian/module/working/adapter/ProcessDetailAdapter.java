/*
 * Read-only summary list of processing items, one line per ProcessRecordBean showing name,
 * quantity and total price in yuan. It registers no click targets.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import app.util2.MoneyFormatter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;

import androidx.annotation.Nullable;

import java.util.List;

public class ProcessDetailAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {
    public ProcessDetailAdapter(@Nullable List<ProcessRecordBean> data) {
        super(R.layout.item_process_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProcessRecordBean item) {
        // Builds name x quantity, three spaces, then the formatted total and 元. Example: name A
        // with saleTotal 2 and totalPrice 30 reads "Ax2   30元" if MoneyFormatter gives 30.
        helper.setText(R.id.tv_price, String.format("%sx%s   %s元",item.getMedicineName(),item.getSaleTotal(), MoneyFormatter.format(item.getTotalPrice())));

    }
}
