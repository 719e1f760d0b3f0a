/*
 * Binds each western-medicine record into an inventory row. The row shows a checkbox with a
 * shortened name, the stock split into packs and units, the purchase spec with the manufacturer,
 * the pack and split prices, and the location. Selection uses the inherited selectedMap keyed by
 * adapter position, with the same listener-then-restore order as the general inventory list. Only
 * the row root and the edit area are registered for child clicks.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import java.util.List;

import app.util2.AppUtils2;

import android.text.TextUtils;

/**
 * @des 西药库存
 */
public class InventoryWesternListAdapter extends BaseMultiSelectAdapter<MedicineInfo, BaseViewHolder> {

    public InventoryWesternListAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The listener is attached before setChecked, so the write caused by restoring the state
        // lands on this row's position.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedMap.put(position, true);
                } else {
                    selectedMap.put(position, false);
                }
            }
        });
        checkBox.setChecked(selectedMap.get(position) == null ? false : selectedMap.get(position));
        // Names longer than 9 characters are cut to 9 and followed by "...". A 12-character name,
        // for example, shows its first 9.
        checkBox.setText(item.getFullName().length() > 9 ? item.getFullName().substring(0, 9) + "..." : item.getFullName());
        // Stock held in base units is split into packs and leftover units. Stock 7 with unitNo 3
        // gives 2 packs and 1 unit. Zero stock shows "0" plus the pack unit, so the field is never
        // blank.
        int zi = item.getStock() / item.getUnitNo();
        String tv = "";
        if (zi != 0) {
            tv = zi + item.getPackUnit();
        }
        int zn = item.getStock() % item.getUnitNo();
        if (zn != 0) {
            tv += zn + item.getUnit();
        }
        if (zn == 0 && zi == 0) {
            tv = zi + item.getPackUnit();
        }
        helper.setText(R.id.tv_num, "库存：" +tv);
        helper.setText(R.id.tv_type, item.getAppShowPurchaseSpec() + "   " + item.getManufacturer());
        // The pack price goes on the main price line and the per-unit price on the split line.
        helper.setText(R.id.tv_price, "￥" + AppUtils2.formatNumber(item.getPackRetailPrice()));
        helper.setText(R.id.tv_price_split, "￥" + AppUtils2.formatNumber(item.getRetailPrice()));
        helper.setText(R.id.tv_number, TextUtils.isEmpty(item.getLocationNumber()) ? "未知" : item.getLocationNumber());

        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.ll_edit);
    }
}
