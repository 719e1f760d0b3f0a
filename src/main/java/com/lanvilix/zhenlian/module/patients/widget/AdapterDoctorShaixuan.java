/*
 * Shows DoctorInfo rows as choices in which at most one row, chosen by list position, is drawn
 * highlighted. The remaining rows use the plain grey style.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import androidx.annotation.Nullable;

import java.util.List;

public class AdapterDoctorShaixuan extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    /**
     * -1 means no row is highlighted, because no layout position equals -1.
     */
    public int selectedPosition=-1;

    public AdapterDoctorShaixuan(int layoutResId, @Nullable List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws every row with notifyDataSetChanged, which clears the old highlight and draws the
     * new one. The position is not checked against the data size.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        tvNum.setText(item.getUserName() + "");
        // The comparison uses layout position, so after items are inserted or removed the
        // highlight stays on the index rather than on the doctor.
        if (helper.getLayoutPosition() == selectedPosition ) {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.main_color));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            tvNum.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
