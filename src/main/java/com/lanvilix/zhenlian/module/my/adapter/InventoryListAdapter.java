/*
 * Binds each medicine record into an inventory row with a checkbox, a location, a price, the stock
 * text and the manufacturer. The checked state is kept in selectedMap, inherited from
 * BaseMultiSelectAdapter and keyed by adapter position, so it outlives row recycling.
 * functionalType, also inherited, decides whether the manufacturer block is shown. The ledger,
 * stock-check, number and price children are registered for child clicks.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;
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
 * @des 库存
 */
public class InventoryListAdapter extends BaseMultiSelectAdapter<MedicineInfo, BaseViewHolder> {

    public InventoryListAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        // Captured as final so the listener writes to the position this row had when it was bound.
        final int position = helper.getAdapterPosition();
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The new listener is attached before setChecked. The change event from restoring the
        // state then updates this row's own position, not the position held by a recycled view's
        // old listener.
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
        // Positions that were never toggled have no entry and show as unchecked.
        checkBox.setChecked(selectedMap.get(position) == null ? false : selectedMap.get(position));
        checkBox.setText("" + item.getFullName());
        helper.setText(R.id.tv_number, TextUtils.isEmpty(item.getLocationNumber()) ? "未知" : item.getLocationNumber());
        // Items of this type are priced per pack. Their stock, which is held in base units, is
        // split into whole packs and leftover units.
        if ("中西成药".equals(item.getTypeName())) {
            helper.setText(R.id.tv_price, "￥" + AppUtils2.formatNumber(item.getPackRetailPrice()));
            // For example, stock 25 with unitNo 10 gives zi 2 and zn 5, shown as 2 packs followed
            // by 5 units. Stock 20 gives only 2 packs, and stock 0 gives "0" plus the pack unit.
            int zi = item.getStock() / item.getUnitNo();
            String tv = "";
            if (zi != 0) {
                tv = zi + item.getPackUnit();
            }
            int zn = item.getStock() % item.getUnitNo();
            if (zn != 0) {
                tv += zn + item.getUnit();
                helper.setText(R.id.tv_num, tv);
            }
            if (zn == 0 && zi == 0) {
                tv = zi + item.getPackUnit();
            }
            helper.setText(R.id.tv_num, tv);
        } else {
            // Other types show the unit retail price and the raw stock followed by its unit.
            helper.setText(R.id.tv_price, "￥" + AppUtils2.formatNumber(item.getRetailPrice()));
            helper.setText(R.id.tv_num, item.getStock() + item.getUnit());
        }
        View strategy = helper.getView(R.id.ll_manufacturer);
        // Only functional type 1 shows the manufacturer block, and the else branch hides it again
        // on recycled rows.
        if (functionalType == 1) {
            strategy.setVisibility(View.VISIBLE);
        } else {
            strategy.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_type, item.getManufacturer());

        helper.addOnClickListener(R.id.ll_item_root);
        helper.addOnClickListener(R.id.tv_taizhang);
        helper.addOnClickListener(R.id.tv_pancun);
        helper.addOnClickListener(R.id.ll_number);
        helper.addOnClickListener(R.id.ll_price);
    }
}
