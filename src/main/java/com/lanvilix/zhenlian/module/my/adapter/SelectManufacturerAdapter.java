/*
 * Single-choice list of manufacturer name strings. The first row is selected from the start. The
 * chosen row gets a checked icon and darker text, the others unchecked and lighter, and
 * setSelectedIndex redraws the whole list so the old mark clears.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import app.util2.AppUtils2;

public class SelectManufacturerAdapter extends BaseAdapter<String,BaseViewHolder> {

    /**
     * 选中位置
     */
    public int selectedIndex = 0;

    /**
     * No data list is passed here; rows come from the base adapter's data later.
     */
    public SelectManufacturerAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 选中某个位置
     */
    public void setSelectedIndex(int selectIndex) {
        // Redraws every row so both the previous and the new choice update.
        selectedIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * 选中位置
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }


    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView checkBox = helper.getView(R.id.checkBox);
        // With the default 0 the first row shows as checked before any choice is made.
        if (selectedIndex == helper.getLayoutPosition()) {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tv_name, item);
        TextView tvName = helper.getView(R.id.tv_name);
        if (selectedIndex == helper.getAdapterPosition()) {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_333));
        } else {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_666));
        }
        // The row root is the only registered child-click target.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
