/*
 * View holder for one order in the store's order list, with an inner adapter for the order's goods
 * lines. setOrder must have run before the inner rows bind. convert reads the holder's current
 * order to decide whether a goods row shows its review button. The button appears only when the
 * order's overall state is UN_COMMENT and that line has not been reviewed yet. A tap on the review
 * button opens the evaluation screen for that detail line and its goods id. A tap elsewhere on a
 * goods row opens the detail page of the whole order, not of the single line.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaMedEvaluateActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;

import java.util.ArrayList;

import app.util2.AppUtils2;

public class StoreOrderViewHolder extends BaseViewHolder {

    public AlraRiaOrderListResultBean.ListBean order;
    public BaseAdapter adapter;

    public StoreOrderViewHolder(View view) {
        super(view);
        adapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_alraria_order_goods, new ArrayList()) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderListResultBean.ListBean.DetailOrdersBean item) {
                //显示基本数据
                if(!TextUtils.isEmpty(item.getGoodsCover())){
                    AppUtils2.loadCenterImage(((ImageView) helper.getView(R.id.iv_thumb)),item.getGoodsCover());
                }
                // The chained setters fill the title, clear the tv_lei text, and prefix the price
                // with a currency sign and the quantity with x; for example, price 12.5 and num 2
                // show as "￥ 12.5" and "x 2".
                helper.setText(R.id.tv_title, item.getGoodsName()).setText(R.id.tv_lei,"")
                        .setText(R.id.tv_price, "￥ " + item.getPurchasePrice())
                        .setText(R.id.tv_num, "x " + item.getNum());

                // The button is hidden on every bind so a recycled row does not keep it visible.
                // Comparing on the constant means a null state simply leaves it hidden.
                helper.getView(R.id.tv_comment).setVisibility(View.GONE);
                if ("UN_COMMENT".equals(StoreOrderViewHolder.this.order.getCompositiveState()) && !item.isComment()) {
                    helper.getView(R.id.tv_comment).setVisibility(View.VISIBLE);
                }
                helper.addOnClickListener(R.id.tv_comment);
                helper.addOnClickListener(R.id.item_goods_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed to the callback is this holder's inner adapter, so the
                // position indexes the same goods list shown.
                AlraRiaOrderListResultBean.ListBean.DetailOrdersBean item = (AlraRiaOrderListResultBean.ListBean.DetailOrdersBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_comment: {
                        // The detail line id is sent as a string and the goods id as is; the view
                        // context must be an Activity for the cast to succeed.
                        AlraRiaMedEvaluateActivity.start(0, (Activity) view.getContext(), String.valueOf(item.getId()), item.getGoodsId());
                        break;
                    }
                    case R.id.item_goods_root: {
                        //跳转到订单详情
                        AlraRiaOrderDetailAcitivity.launch((Activity) view.getContext(), StoreOrderViewHolder.this.order);
                        break;
                    }
                }
            }
        });
    }

    public void setOrder(AlraRiaOrderListResultBean.ListBean tOrderResultBean) {
        // The order is assigned before the data swap so that the rebinds it triggers see this
        // order's state and not the previous one's.
        this.order = tOrderResultBean;
        adapter.setNewData(tOrderResultBean.getDetailOrders());
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }
}
