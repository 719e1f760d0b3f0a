/*
 * Binds shopping-cart entries to rows: the checkbox selection, cover image, name, spec and stock,
 * price and purchase count. Binding also clamps each item's count into the range 1 to stock and
 * writes it back into the item, so later readers of the list see the corrected value. Taps on the
 * count controls, the menu, the checkbox and the body views are only registered here. They reach
 * whatever child-click listener the owner sets on this adapter, together with the row position.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarInfo;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;

/**
 * 购物车
 */
public class AlraRiaShopingCarChildAdapter extends BaseAdapter<AlraRiaCarInfo, BaseViewHolder> {

    public AlraRiaShopingCarChildAdapter(int layoutResId, @Nullable List<AlraRiaCarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AlraRiaCarInfo item) {
        int position = helper.getAdapterPosition();
        View view = helper.getView(R.id.checkBox);
        helper.getView(R.id.tv_tips).setVisibility(View.GONE);
        //最后一条隐藏底部下划线
        if ((getData().size() - 1) == position) {
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
        view.setSelected(item.isAppSelected());
        if (!TextUtils.isEmpty(item.getGoodsCover())) {
            // The flag is set on the first bind, but the cover is loaded on every bind because the
            // ImageView may be recycled from another row.
            if (!item.isAppCoverLoad()) {
                item.setAppCoverLoad(true);
            }
            AppUtils2.loadCenterImage((ImageView) helper.getView(R.id.iv_thumb), item.getGoodsCover());
        }
        helper.setText(R.id.tv_title, "" + item.getGoodsName());
        helper.setText(R.id.tv_pack, "规格：" + item.getMedicineSpec()
                +"\n库存：" + item.getSkuStock());
        helper.setText(R.id.tv_price, "￥" + item.getSkuPrice());

        // The order matters: cap at stock first, then raise to at least 1. With stock 5 and count
        // 8 the count becomes 5; with stock 0 the cap gives 0 and the second check lifts it to 1.
        if (item.getSkuCount() > item.getSkuStock()) {
            item.setSkuCount(item.getSkuStock());
        }
        if (item.getSkuCount() <= 0) {
            item.setSkuCount(1);
        }
        helper.setText(R.id.tv_num, "" + item.getSkuCount());
        // Each registered id sends its taps to the adapter's item-child-click listener with this
        // row's position.
        helper.addOnClickListener(R.id.tv_sub);
        helper.addOnClickListener(R.id.tv_num);
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.right_menu_1);
        helper.addOnClickListener(R.id.checkBox);
        helper.addOnClickListener(R.id.item_study_root);
        helper.addOnClickListener(R.id.iv_thumb);
        helper.addOnClickListener(R.id.tv_title);
        helper.addOnClickListener(R.id.tv_pack);
    }

    public boolean isAllSelected() {
        return false;
    }


    /**
     * Redraws every row; each checkbox reads item.isAppSelected in convert, so selection must
     * already be changed on the items before this is called.
     */
    public void refreshSelection(boolean isSelected) {
        notifyDataSetChanged();
    }

}
