/*
 * A single-choice list of doctors. Each row shows a user name and is highlighted when its layout
 * position equals selectedPosition. The caller sets the choice through setSelectedPosition, which
 * rebinds every row so that the old highlight is cleared.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import java.util.List;

/**
 * @des 医生单选适配器
 */
public class DocStringSelectAdapter extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    public DocStringSelectAdapter(int layoutResId, @Nullable List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the newly chosen row and the previously chosen row
        // must redraw.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText("" + item.getUserName());
        // Both branches set the text colour and the background, so a recycled row never keeps
        // another row's highlight.
        if (helper.getLayoutPosition() == selectedPosition) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
