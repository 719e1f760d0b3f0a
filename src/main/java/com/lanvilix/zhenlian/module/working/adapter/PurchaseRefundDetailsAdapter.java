/*
 * Read-only rows of the medicines in a refund, bound with item_purchase_details. Each shows sold
 * quantity, unit price, subtotal, the delivered, undelivered and already-refunded counts, the
 * quantity in this refund and the manufacturer. No click ids are registered, so the rows only
 * display.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.util2.MoneyFormatter;

import org.jetbrains.annotations.NotNull;

public class PurchaseRefundDetailsAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    public PurchaseRefundDetailsAdapter(@Nullable List<RecordMedicineInfo> data) {
        super(R.layout.item_purchase_details, data);
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder helper, RecordMedicineInfo item) {
//药品名称 单价 数量 总价 厂家 退货数量
        helper.setText(R.id.tv_med_name, item.getCommodityName());//名称
        // Quantity comes from getMedicineTotalSale and unit price from getPrice, not from the
        // commodity count and sell price that the editable refund list uses.
        helper.setText(R.id.tv_med_num, String.valueOf(item.getMedicineTotalSale()));//数量
        helper.setText(R.id.tv_med_price, MoneyFormatter.format(item.getPrice()));//单价
        helper.setText(R.id.tv_med_price_all, MoneyFormatter.format(item.getTotalMoney()));//小计

        helper.setText(R.id.tv_med_deliver, String.valueOf(item.getTotalDeliverGoods()));//发货
        helper.setText(R.id.tv_med_deliver_no, String.valueOf(item.getAppShowDeliverNoCount()));//未发货
        helper.setText(R.id.tv_med_returned, String.valueOf(item.getTotalRefundGoods()));//已退数量
        helper.setText(R.id.tv_med_return, String.valueOf(item.getRefundCount()));//退货数量

        // TextUtils.isEmpty treats both null and "" as missing, and either one shows the
        // unknown-manufacturer label.
        helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(item.getManufacturer())?"未知厂商":item.getManufacturer());//生产厂家
    }
}
