/*
 * Lists a product's SKUs as chips, and the one whose adapter position equals selectedIndex is
 * drawn highlighted. Selection starts at 0, so the first SKU is highlighted, and it changes only
 * through setSelectedIndex. Row taps reach the adapter's child click listener through
 * ll_item_root.
 */
package com.lanvilix.zhenlian.module.shop.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;

import androidx.annotation.Nullable;

import java.util.List;

public class SelectSpecAdapter extends BaseAdapter<ShopRootBean.ListBean.TproductSkuListBean, BaseViewHolder> {
    public int selectedIndex = 0;

    public SelectSpecAdapter(int layoutResId, @Nullable List<ShopRootBean.ListBean.TproductSkuListBean> data) {
        super(layoutResId, data);
    }

    public void setSelectedIndex(int selectIndex) {
        this.selectedIndex = selectIndex;
        // Redraws every row because both the old and the new highlighted rows change; an index
        // outside the list highlights nothing.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void convert(BaseViewHolder helper, ShopRootBean.ListBean.TproductSkuListBean item) {
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getSkuName());
        // Both branches set the colour and background so a recycled chip loses a stale highlight.
        if (selectedIndex == helper.getAdapterPosition()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_type_select);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            textView.setBackgroundResource(R.drawable.shape_type);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
