/*
 * Holds one order row and owns a nested adapter that lists that order's goods. The order must be
 * set with setOrderBean before setGoodsData, because each goods row reads the order's status and
 * delivery time while binding. Binding decides for each item whether the refund button shows and
 * what status text appears. A tap on a goods row opens the order detail, on the refund button
 * opens refund type selection, and on the status text opens the refund status screen.
 */
package com.lanvilix.zhenlian.module.shop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util2.AppUtils2;
import app.util2.DateUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListViewHolder extends BaseViewHolder {
    public OrderResultBean.ListBean orderBean;
    public BaseAdapter goodsAdapter;

    public OrderListViewHolder(View view) {
        super(view);
        // One goods adapter per holder, starting with an empty list; setGoodsData replaces its
        // contents.
        goodsAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_goods, new ArrayList<>()) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                if (!TextUtils.isEmpty(item.getPicList())) {
                    ImageView imageView = helper.getView(R.id.iv_thumb);
                    // Only the first URL of the comma-separated picList is loaded.
                    AppUtils2.loadCenterImage(imageView, item.getPicList().split(",")[0]);//图片
                }
                helper.setText(R.id.tv_title, "" + item.getProductName());//商品名称
                helper.setText(R.id.tv_lei, "" + item.getSkuName());//商品规格
                // The price is rounded half up to two decimals and shown as 0 when negative; items
                // paid with points show their total points instead.
                double showPrice = AppUtils2.roundHalfUp(item.getSkuPrice(), 2);
                if (item.getIsIntegralPay() == 1) {
                    //判断是不是积分
                    helper.setText(R.id.tv_price, (item.getTotalPayIntegral()) + "积分");
                } else
                    helper.setText(R.id.tv_price, "￥ " + (showPrice < 0 ? 0 : showPrice));
                helper.setText(R.id.tv_num, "x " + item.getSkuNum());//商品数量
                // The button is hidden and relabelled first so a recycled row never keeps a
                // previous item's state.
                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                helper.setText(R.id.tv_refund, "申请退款");
                helper.setText(R.id.tv_status, orderBean.getOrderStatusStr());
                // Order status 1 shows the refund button for items not paid with points; status 2
                // or 3 shows it only within 13 days of the delivery time.
                if (orderBean.getOrderStatus() == 1) {
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                    if (item.getIsIntegralPay() == 1) {
                        //判断是不是积分不可以退款 如果是积分隐藏掉 申请退款按钮。
                        helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    }
                } else if (orderBean.getOrderStatus() == 2 || orderBean.getOrderStatus() == 3) {
                    if (!TextUtils.isEmpty(orderBean.getDeliveTime())) {
                        //发货后13天内可以申请退款
                        long deliveTime = DateUtils2.parseDate(orderBean.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // 13 * 24 * 60 * 60 * 1000L is 1,123,200,000 ms, and the trailing L makes
                        // the sum with deliveTime long arithmetic. A delivery at noon on day 0
                        // keeps the button until noon on day 13. An empty delivery time skips this
                        // check and leaves the button hidden.
                        if (System.currentTimeMillis() < deliveTime + 13 * 24 * 60 * 60 * 1000L) {
                            helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                            if (item.getIsIntegralPay() == 1) {
                                //判断是不是积分不可以退款 如果是积分隐藏掉 申请退款按钮。
                                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // Refund status overrides the order rules: 1 and 2 hide the button and set
                // in-progress or done text, while 3 forces the button visible with a continue
                // label, even for items paid with points.
                if (item.getRefundStatus() == 1) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款中");
                } else if (item.getRefundStatus() == 2) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款完成");
                } else if (item.getRefundStatus() == 3) {
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_refund, "继续退款");
                    helper.setText(R.id.tv_status, "退款失败");
                }
                helper.addOnClickListener(R.id.tv_refund);
                helper.addOnClickListener(R.id.tv_status);
                helper.addOnClickListener(R.id.item_goods_root);
            }
        };

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_goods_root:
                        ShopOrderDetailAcitivity.start(view.getContext(), orderBean);
                        break;
                    case R.id.tv_refund:
                        // Passes the whole order, the value 1 and this goods row's position.
                        SelectRefundTypeActivity.start((Activity) view.getContext(), orderBean, 1, position);
                        break;
                    case R.id.tv_status:
                        // Taps on items with refund status 0 or 3 are ignored; any other status
                        // opens the refund status screen keyed by this item's id.
                        ShopCarBean.TorderDetailsBean item = (ShopCarBean.TorderDetailsBean) goodsAdapter.getData().get(position);
                        if (item.getRefundStatus() == 0) return;
                        if (item.getRefundStatus() == 3) return;
                        ShopOrderRefundStatusActivity.start((Activity) view.getContext(), item.getId().intValue());
                        break;
                }
            }
        });
    }

    public void setOrderBean(OrderResultBean.ListBean tOrderResultBean) {
        this.orderBean = tOrderResultBean;
    }

    public void setGoodsData(List<ShopCarBean.TorderDetailsBean> commentData) {
        goodsAdapter.setNewData(commentData);
    }

    public BaseAdapter getGoodsAdapter() {
        return goodsAdapter;

    }
}
