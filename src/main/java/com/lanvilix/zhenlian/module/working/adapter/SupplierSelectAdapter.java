/*
 * Binds supplier entries into a single-choice list: each row shows the supplier org name and is
 * highlighted only when its layout position equals selectedPosition. Callers change the choice
 * through setSelectedPosition, which redraws every row, and receive taps through the click
 * listener registered on the row root.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;

import androidx.annotation.Nullable;

import java.util.List;

public class SupplierSelectAdapter extends BaseAdapter<SupplierBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set; the field is public,
     * and writing it directly skips the redraw.
     */
    public int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, SupplierBean item) {
        TextView tv_name = helper.getView(R.id.tv_num);
        // TextUtils.isEmpty is true for both null and "", so either shows the placeholder text.
        tv_name.setText(TextUtils.isEmpty(item.getSupplierOrgName())?"未知":item.getSupplierOrgName());
        if (helper.getLayoutPosition() == selectedPosition) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tv_name.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tv_name.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
    public SupplierSelectAdapter(int layoutResId, @Nullable List<SupplierBean> datas) {
        super(layoutResId, datas);
    }
}
