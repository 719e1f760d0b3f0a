/*
 * Renders one medicine row of a record: specification, name, total quantity with its sale unit,
 * single dose, days, usage and manufacturer.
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

public class AdapterRecordChengyaoMedicine extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {
    public AdapterRecordChengyaoMedicine(int layoutResId, @Nullable List<RecordMedicineInfo> data) {
        super(layoutResId, data);
        medicines =data;
    }

    private List<RecordMedicineInfo> medicines;
    @Override
    public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
        String spec = item.getSpec();
        if (TextUtils.isEmpty(spec)) {
            spec = "规格未知";
        }
        helper.setText(R.id.tv_guige, spec);
        helper.setText(R.id.tv_name, item.getMedicinalName());
        // Joins quantity and unit with no space, so a total of 3 with unit 盒 shows as 3盒.
        helper.setText(R.id.tv_he, item.getMedicineTotalSale() +""+item.getSaleUnit());
        // A zero dose or a missing unit blanks the field instead of showing a half-built text.
        // Otherwise the text is 一次, then the dose formatted by MoneyFormatter, then the unit.
        if (item.getEatOnce() == 0 || TextUtils.isEmpty(item.getEatUnit())) {
            helper.setText(R.id.tv_use_one, "");
        } else {
            helper.setText(R.id.tv_use_one, "一次" + MoneyFormatter.format(item.getEatOnce()) + item.getEatUnit());
        }
        helper.setText(R.id.tv_use_day, item.getUseDay());
        helper.setText(R.id.tv_use_way, item.getUsage());
        helper.setText(R.id.tv_type, item.getManufacturer());
    }
}
