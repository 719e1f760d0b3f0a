/*
 * Binds editable suggested-drug rows: a striped background, a QuantityView whose changes are
 * written back into the item's medicine count, the unit, the drug name and the usage text. Clicks
 * on the quantity control and on the usage text are forwarded to the adapter's child-click
 * listener.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import androidx.annotation.Nullable;

import java.util.List;

public class PrescriptionSuggestAdapter extends BaseAdapter<OrderPrescriptionDetailsEntity, BaseViewHolder> {
    private Context context;

    public PrescriptionSuggestAdapter(Context context, int layoutResId, @Nullable List<OrderPrescriptionDetailsEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionDetailsEntity item) {
        //设置如果是偶数行和奇数不同的背景色
        LinearLayout ll = helper.getView(R.id.ll_drugs);
        // Same striping as the details list: even layout positions are white and odd ones are
        // tinted.
        if (helper.getLayoutPosition() % 2 != 1) {
            ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            ll.setBackgroundColor(context.getResources().getColor(R.color.text_color_fff6fdf9));
        }
        //总量
        QuantityView quantityView = helper.getView(R.id.total_dosage);
        // This is set on each bind with this row's item captured, so a change updates the medicine
        // count of the item now shown.
        quantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                quantityView.setQuantity(newQuantity);
                item.setMedicineCount(newQuantity);

            }

            @Override
            public void onLimitReached() {
            }

        });
        quantityView.setQuantityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This second callback is installed only once the quantity is clicked, and it also
                // stores the new count on the item.
                quantityView.setQuantityChangeCallback(new QuantityView.QuantityChangeCallback() {
                    @Override
                    public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                        item.setMedicineCount(newQuantity);
                    }

                    @Override
                    public void onLimitReached() {

                    }
                });
            }
        });

        // Pushes the item's stored count into the view after both listeners are in place.
        quantityView.setQuantity(item.getMedicineCount());
        //数量单位
        TextView tvUnit = helper.getView(R.id.tv_name_drugs_weight_unit);
        tvUnit.setText(item.getUnit());
        //数量控件
        helper.addOnClickListener(R.id.total_dosage);
        //药品名称
        helper.setText(R.id.tv_name_drugs, item.getMedicinalName());

        //用法用量
        helper.setText(R.id.tv_usage, !item.getPusage().equals("") ? item.getPusage() : "");
        // The usage text is clickable and is forwarded like the quantity control.
        helper.addOnClickListener(R.id.tv_usage);

    }
}
