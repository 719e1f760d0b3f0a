/*
 * Renders the same single-choice payment list as PayWayAdapter, with the row layout chosen by the
 * caller. Every row's icon is set from getImgSrc with no visibility check. setSelectedIndex stores
 * the new position and redraws all rows 200 ms later through the application handler. Each bind
 * picks the checked image and darker text for the row matching selectedIndex, and taps on
 * ll_item_root go to the owner's item-child click listener.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.util2.AppUtils2;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * 支付方式
 */
public class PayWayDoctorAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * Selected row position, 0 at start; a value matching no row leaves all rows unchecked.
     */
    public int selectedIndex = 0;

    public PayWayDoctorAdapter(int layoutResId, @Nullable List<FunctionBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
        // The redraw is posted with a 200 ms delay, so for that time the stored index and the
        // visible check marks can differ.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 200);

    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        ImageView checkBox = helper.getView(R.id.checkBox);
        if (selectedIndex == helper.getLayoutPosition()) {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tv_name, item.getName());
        // Unlike PayWayAdapter, the icon is never hidden, whatever value getImgSrc returns.
        helper.setImageResource(R.id.iv_function,item.getImgSrc());
        TextView name = helper.getView(R.id.tv_name);
        if (selectedIndex == helper.getAdapterPosition()) {
            name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
        } else {
            name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
