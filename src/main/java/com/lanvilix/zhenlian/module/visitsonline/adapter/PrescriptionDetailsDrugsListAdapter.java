/*
 * Binds read-only drug rows from a prescription's details, striping rows by position and filling
 * in the usage, the drug name and the quantity with its unit.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;

import androidx.annotation.Nullable;

import java.util.List;

public class PrescriptionDetailsDrugsListAdapter extends BaseAdapter<OrderPrescriptionDetailsEntity, BaseViewHolder> {

    private Context context;

    public PrescriptionDetailsDrugsListAdapter(Context context, int layoutResId, @Nullable List<OrderPrescriptionDetailsEntity> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderPrescriptionDetailsEntity item) {
        //设置如果是偶数行和奇数不同的背景色
        LinearLayout ll = helper.getView(R.id.ll_drugs);
        // Layout positions 0, 2 and 4 get white and 1, 3 and 5 get the tinted colour; a position
        // of -1 gives -1 here and also lands on white.
        if (helper.getLayoutPosition() % 2 != 1) {
            ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            ll.setBackgroundColor(context.getResources().getColor(R.color.text_color_fff6fdf9));
        }
        //用法用量
        helper.setText(R.id.tv_usage, item.getPusage());
        //药品名称
        helper.setText(R.id.tv_name_drugs, item.getMedicinalName());
        //药品数量及单位
        helper.setText(R.id.tv_name_drugs_weight, item.getMedicineCount() + item.getUnit());
    }
}
