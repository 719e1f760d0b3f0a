/*
 * View holder that shows one order's goods as a row of cover thumbnails. setOrder keeps the order
 * and hands its detail lines to the inner adapter. The inner adapter's getItemCount limits the
 * rows it reports to four, so an order with seven lines shows only the first four covers. Row root
 * taps are routed to the inner adapter's child-click listener.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;

import java.util.ArrayList;

import app.util2.AppUtils2;

public class OrderListViewHolder extends BaseViewHolder {
    public BaseAdapter adapter;
    public AlraRiaOrderResultBean.OrdersBean order;

    public OrderListViewHolder(View view) {
        super(view);
        adapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_store_order_child, new ArrayList()) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean item) {
                ImageView iv_thumb = (ImageView) helper.getView(R.id.iv_thumb);
                // A cover is loaded only when its path is non-empty.
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    AppUtils2.loadCenterImage(iv_thumb, item.getGoodsCover());
                }
                // Registers the root so row taps reach the listener below with the tapped row's
                // position.
                helper.addOnClickListener(R.id.ll_item_root);
            }

            // show at most four goods
            @Override
            public int getItemCount() {
                // Orders with four or fewer lines fall through to the normal count; above that,
                // convert is only ever asked for positions 0 to 3.
                if (mData.size() > 4) {
                    return 4;
                }
                return super.getItemCount();
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        break;
                }
            }
        });
    }

    /**
     * tBean must not be null because its detail list is read at once; the order is kept in the
     * public field for callers.
     */
    public void setOrder(AlraRiaOrderResultBean.OrdersBean tBean) {
        order = tBean;
        adapter.setNewData(tBean.getDetailOrders());
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
