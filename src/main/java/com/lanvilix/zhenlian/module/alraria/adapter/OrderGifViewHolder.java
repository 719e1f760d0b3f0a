/*
 * View holder that lists the free gifts of an order line. Each row shows a gift tag followed by
 * the goods name, and the quantity after an x. setGifts swaps a new gift list into the inner
 * adapter. Tapping a row collects the cover URL of every gift in list order. It then opens the
 * image viewer at the tapped position, so the viewer can page across all the gift covers.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.utils.activity.ImageActivity;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;

public class OrderGifViewHolder extends BaseViewHolder {

    public BaseAdapter adapter;

    public OrderGifViewHolder(View view) {
        super(view);
        adapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean, BaseViewHolder>(R.layout.item_alraria_order_detail_gift, new ArrayList()) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean item) {
                helper.setText(R.id.tv_gif_name, "[赠品] " + item.getGoodsName());
                helper.setText(R.id.tv_gif_num, "x" + item.getNum());
                helper.addOnClickListener(R.id.item_root);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that follows the previous one too quickly is dropped, so a double tap does
                // not start two viewer activities.
                if (AppUtils2.isFastClick()) {
                    return;
                }

                // URLs come from the whole list rather than just the tapped gift so that the index
                // lines up: with gifts A, B, C and a tap on B, the list is [A, B, C] and position
                // 1 is passed last.
                ArrayList<String> urlList = new ArrayList<>();
                List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean> giftDetailOrders = OrderGifViewHolder.this.adapter.getData();
                for (int i = 0; i < giftDetailOrders.size(); i++) {
                    urlList.add(giftDetailOrders.get(i).getGoodsCover());
                }
                ((Activity) itemView.getContext()).startActivity(ImageActivity.createIntent(itemView.getContext(), urlList, 1, position));
            }
        });
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setGifts(List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean.GiftDetailOrdersBean> giftDetailOrders) {
        adapter.setNewData(giftDetailOrders);
    }
}
