/*
 * Binds one infusion medicine per row: name, total sale amount with unit, single dose with unit,
 * skin-test flag and an optional manufacturer line. Whether the manufacturer line appears depends
 * on the current organisation's print setting, not on the item, and that setting is read from the
 * UserManager singleton on every bind.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.MoneyFormatter;

import app.session.UserManager;

/**
 * 输液适配器
 */
public class AdapterRecordFluid extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    private List<RecordMedicineInfo> medicineList;


    public AdapterRecordFluid(int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        medicineList = data;
    }


    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {

        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_name, item.getMedicinalName());
        helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
        // An empty or null sale unit falls back to 支.
        helper.setText(R.id.tv_num, MoneyFormatter.format(item.getMedicineTotalSale()) + (TextUtils.isEmpty(item.getSaleUnit())?"支":item.getSaleUnit()));
        helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
        helper.setText(R.id.tv_times, MoneyFormatter.format(item.getEatOnce()) + item.getEatUnit());
        helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.text_color_666));
        // Skin test is stored as text, so only the exact string "true" shows 是; anything else,
        // including null, shows 否.
        helper.setText(R.id.tv_time, "true".equals(item.getSkinTest()) ? "是" : "否");
        // A non-zero print flag shows the manufacturer view, since setGone with true makes it
        // visible. Otherwise its text is cleared before hiding, so a recycled row keeps no stale
        // name.
        if (UserManager.getInstance().getOrgInfo().getPrintManufacturer() != 0) {
            helper.setGone(R.id.tv_manufacturer, true);
            helper.setText(R.id.tv_manufacturer, item.getManufacturer());
        } else {
            helper.setText(R.id.tv_manufacturer, "");
            helper.setGone(R.id.tv_manufacturer, false);
        }
    }
}
