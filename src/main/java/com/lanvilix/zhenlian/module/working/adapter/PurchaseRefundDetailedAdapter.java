/*
 * Binds the medicines of an order for a refund request, one row each with name, count, unit price,
 * subtotal and the delivered, undelivered and already-refunded counts. Each row also has an
 * EditText for the quantity to return. Typed values go straight back into the bound
 * RecordMedicineInfo through setAppRefundCount, so the host reads refund quantities from the data
 * list rather than from the views. On each bind the watcher left on a recycled EditText is
 * detached before its text is set, and a fresh watcher is then attached and kept in the view's
 * tag.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import org.jetbrains.annotations.NotNull;

public class PurchaseRefundDetailedAdapter extends BaseAdapter<RecordMedicineInfo, BaseViewHolder> {

    public PurchaseRefundDetailedAdapter(@Nullable List<RecordMedicineInfo> data) {
        super(R.layout.rv_purchase_detailed, data);
    }

    @Override
    public void convert(@NonNull @NotNull BaseViewHolder helper, RecordMedicineInfo item) {
//药品名称 单价 数量 总价 厂家 可退数量
        helper.setText(R.id.tv_med_name, item.getCommodityName());//名称
        helper.setText(R.id.tv_med_num, String.valueOf(item.getCommodityCount()));//数量
        helper.setText(R.id.tv_med_price, MoneyFormatter.format(item.getSellPrice()));//单价
        helper.setText(R.id.tv_med_price_all, MoneyFormatter.format(item.getTotalMoney()));//小计
        helper.setText(R.id.tv_med_deliver, String.valueOf(item.getTotalDeliverGoods()));//发货
        helper.setText(R.id.tv_med_deliver_no, String.valueOf(item.getAppShowDeliverNoCount()));//未发货
        helper.setText(R.id.tv_med_returned, String.valueOf(item.getTotalRefundGoods()));//已退数量
        EditText et_med_return = helper.getView(R.id.et_med_return);
        // The previous watcher sits in the view tag under R.id.et_med_return. Removing it before
        // setText stops a recycled view's old watcher from writing this row's text into the item
        // it was bound to before.
        Object oldWatcher = et_med_return.getTag(R.id.et_med_return);
        if (oldWatcher instanceof TextWatcher) {
            et_med_return.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Zero shows as an empty field rather than "0". No watcher is attached at this point, so
        // this setText does not write back into the item.
        helper.setText(R.id.et_med_return, item.getAppRefundCount()==0?"": String.valueOf(item.getAppRefundCount()));//可退数量

        helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(item.getManufacturer())?"未知":item.getManufacturer());//生产厂家
        helper.addOnClickListener(R.id.ll_item_root);
        // A new watcher replaces the previous one on every bind. It captures this row's item, so
        // typed values go to the bound item.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as zero items to refund.
                int num = 0;
                if (!TextUtils.isEmpty(s)){
                    num =  Integer.parseInt(s.toString());
                }
                // The cap is the ordered count minus the count already refunded. With 10 ordered
                // and 3 refunded, typing 9 is cut to 7, a toast shows the maximum and the field is
                // rewritten to "7".
                int orderCount = item.getCommodityCount()-item.getTotalRefundGoods();
                if (num>orderCount){
                    num = orderCount;
                    ToastUtils.show(mContext,"最多可退"+orderCount);
                    // This setText runs afterTextChanged again on the same watcher. The second
                    // pass reads 7, which is within the cap, so it just stores 7.
                    et_med_return.setText("" + orderCount);
                }
                item.setAppRefundCount(num);
            }
        };
        et_med_return.addTextChangedListener(watcher);
        // Keeping the watcher under this id lets the next bind of this view find it and remove it.
        et_med_return.setTag(R.id.et_med_return, watcher);
    }
}
