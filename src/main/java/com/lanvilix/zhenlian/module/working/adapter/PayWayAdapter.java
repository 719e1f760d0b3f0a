/*
 * Renders a single-choice list of payment options from FunctionBean items. The row whose position
 * equals selectedIndex gets the checked image and darker name text, and every other row gets the
 * unchecked image and lighter text. Callers change the choice through setSelectedIndex, which
 * waits 200 ms on the application handler before redrawing. Taps on a row's ll_item_root go to
 * whatever item-child click listener the owner registers.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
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
public class PayWayAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    /**
     * Position of the selected row, starting at 0 so the first row is selected until a caller
     * changes it. A value that matches no row leaves every row unchecked.
     */
    public int selectedIndex = 0;

    public PayWayAdapter(@Nullable List<FunctionBean> data) {
        super(R.layout.item_pay_way, data);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
        // The field changes at once but the rows redraw only after 200 ms, so getSelectedIndex can
        // report the new choice before the screen shows it.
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
        // An image id of 0 or below hides the icon view, so rows without an icon collapse that
        // slot instead of keeping an empty space.
        if (item.getImgSrc() > 0) {
            helper.getView(R.id.iv_function).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.iv_function,item.getImgSrc());
        } else {
            helper.getView(R.id.iv_function).setVisibility(View.GONE);
        }
        TextView name = helper.getView(R.id.tv_name);
        if (selectedIndex == helper.getAdapterPosition()) {
            name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
        } else {
            name.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_666));
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
