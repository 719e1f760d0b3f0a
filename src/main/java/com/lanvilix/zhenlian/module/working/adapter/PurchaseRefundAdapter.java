/*
 * Fills one item_purchase_refund row per refund order with the order id, display state, receiving
 * organisation and refund time. It also shows one string that joins the refund amount with its
 * refunded or not-refunded label. Only the row root is registered for clicks.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.MoneyFormatter;

public class PurchaseRefundAdapter extends BaseAdapter<RefundOrderResultBean.ListBean, BaseViewHolder> {

    public PurchaseRefundAdapter(@Nullable List<RefundOrderResultBean.ListBean> data) {
        super(R.layout.item_purchase_refund, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RefundOrderResultBean.ListBean item) {
//单号	订单状态	供应商	退款时间  金额（已退款）
        helper.setText(R.id.tv_order_num, item.getOrderId());
        helper.setText(R.id.tv_order_state, item.getAppShowState());//订单状态
        helper.setText(R.id.tv_supplier, item.getReceiveOrgName());
        helper.setText(R.id.tv_refund_time,item.getCreateTime());//退款时间
        String yuan = MoneyFormatter.format(item.getTotalPrice());
        // Only refund status 4 counts as refunded, and every other code shows the not-refunded
        // label. If MoneyFormatter gives 35.50 and the status is 4, the row reads ￥35.50(已退款).
        int status = item.getRefundStatus();
        String refundStatus = status==4?"已退款":"未退款";
        String refundMoney = String.format("￥%s(%s)",yuan,refundStatus);
        helper.setText(R.id.tv_refund_money,refundMoney);//退款金额详情
        helper.addOnClickListener(R.id.ll_root);
    }
}
