/*
 * Binds each delivered-goods purchase order to a row of the item_purchase_history layout, showing
 * the creation time and the amount charged. It sets the visibility of the receive and print
 * buttons. The host screen handles taps through the child view ids registered at the end of
 * convert, and the adapter keeps no state beyond its data list.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;

public class PurchaseReceivingAdapter extends BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder> {

    public PurchaseReceivingAdapter( @Nullable List<DeliverGoodsResultBean.ListBean> data) {
        super(R.layout.item_purchase_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {

        helper.setText(R.id.tv_data, item.getCreateTime());//时间
        // The shown amount is the goods total plus postage, added before formatting, so a total of
        // 120 with postage 8 passes 128 to formatNumber.
        helper.setText(R.id.tv_jine, AppUtils2.formatNumber(item.getTotalMoney()+item.getPostage()));//金额
        if (item.getOrderStatus() == 4){
            helper.setVisible(R.id.tv_shouhuo, true);
        }else {
            helper.setVisible(R.id.tv_shouhuo, false);
        }
        helper.getView(R.id.tv_dayin).setVisibility(View.GONE);
        helper.getView(R.id.tv_shouhuo).setVisibility(View.INVISIBLE);

        // Registering these ids routes taps on the operation button, the receive button and the
        // whole row to the host's item-child click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.tv_shouhuo);
        helper.addOnClickListener(R.id.ll_root);
    }
}
