/*
 * Single-choice list of medicines, each row showing full name and display spec, with the function
 * icon hidden. Selection starts at row 0. setSelectedIndex records the index at once but redraws
 * only after 200 ms through the application handler. As a result, getSelectedIndex already returns
 * the new choice before the check marks move.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;

import app.util2.AppUtils2;

import androidx.annotation.Nullable;

import java.util.List;

public class SelectMedicineAdapter extends BaseAdapter<MedicineInfo, BaseViewHolder> {

    /**
     * 选中位置
     */
    public int selectedIndex = 0;

    public SelectMedicineAdapter(int layoutResId, @Nullable List<MedicineInfo> data) {
        super(layoutResId, data);
    }


    /**
     * 选中某个位置
     */
    public void setSelectedIndex(int selectIndex) {
        // The index is stored first, so any row bound before the delayed redraw already uses the
        // new choice.
        selectedIndex = selectIndex;
        // The redraw is posted on the application's handler with a 200 ms delay instead of running
        // at once.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        },200);

    }

    /**
     * 选中位置
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void convert(BaseViewHolder helper, MedicineInfo item) {
        ImageView checkBox = helper.getView(R.id.checkBox);
        if (selectedIndex == helper.getLayoutPosition()) {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        // Two spaces separate name and spec, e.g. full name Aspirin and spec 100mg give "Aspirin
        // 100mg".
        helper.setText(R.id.tv_name, item.getFullName() + "  " + item.getAppShowSpec());

        // Hidden on every bind, so no row in this list ever shows the function icon, recycled or
        // not.
        helper.getView(R.id.iv_function).setVisibility(View.GONE);
        TextView tvName = helper.getView(R.id.tv_name);

        // Text colour uses the adapter position while the icon above uses the layout position.
        if (selectedIndex == helper.getAdapterPosition()) {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_333));
        } else {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_666));
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }
}
