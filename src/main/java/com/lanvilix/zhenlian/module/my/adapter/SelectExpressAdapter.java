/*
 * Single-choice list of express entries. The row whose position equals selectedIndex gets a
 * checked icon and darker text; every other row gets an unchecked icon and lighter text. Setting
 * the index redraws all rows so the previous choice clears.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;

import app.util2.AppUtils2;

import androidx.annotation.Nullable;

import java.util.List;

public class SelectExpressAdapter extends BaseAdapter<ExpressNetEntity, BaseViewHolder> {


    /**
     * 选中位置
     */
    public int selectedIndex = -1;

    public SelectExpressAdapter(int layoutResId, @Nullable List<ExpressNetEntity> data) {
        super(layoutResId, data);
    }


    /**
     * 选中某个位置
     */
    public void setSelectedIndex(int selectIndex) {
        // A full redraw is needed because both the old and the new row must change look.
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
    public void convert(BaseViewHolder helper, ExpressNetEntity item) {
        ImageView checkBox = helper.getView(R.id.checkBox);
        // With the default of -1 no row is checked until an index is set.
        if (selectedIndex == helper.getLayoutPosition()) {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            checkBox.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        helper.setText(R.id.tv_name, item.getPastName());
        TextView tvName = helper.getView(R.id.tv_name);

        // Each bind sets either the 333 or the 666 colour, so recycled rows never keep a stale
        // colour.
        if (selectedIndex == helper.getAdapterPosition()) {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_333));
        } else {
            tvName.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_666));
        }

        // Only the row root is registered, so taps elsewhere in the row are not reported as child
        // clicks.
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
