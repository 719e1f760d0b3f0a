/*
 * Renders the purchase order history. Each bind works out the amount still unpaid with BigDecimal
 * and uses the approval, order, payment and refund status fields to decide whether an action
 * button and a pay button appear. The tv_cexiao button is either hidden or shows 物流 or 编辑. The pay
 * button appears only for payable orders with a remaining balance. Click targets are registered
 * for the action, operation, pay and root views, and the owning screen handles all of them.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.TextUtils;

import app.util2.AppUtils2;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.List;

/**
 * 采购历史列表
 */
public class PurchaseHistoryAdapter extends BaseAdapter<OrderBean, BaseViewHolder> {
    public PurchaseHistoryAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.item_stock_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_data, item.getCreateTime());
        // The headline amount is goods total plus postage and ignores coupons and payments already
        // made.
        helper.setText(R.id.tv_jine, "￥" + AppUtils2.formatNumber(item.getTotalMoney() + item.getPostage()));//总价格
        BigDecimal goodsMoney = BigDecimal.valueOf(item.getTotalMoney());
        BigDecimal couponMoney = BigDecimal.valueOf(item.getCouponMoney());
        BigDecimal postage = BigDecimal.valueOf(item.getPostage());
        // Coupon subtraction is rounded to two decimals. A coupon larger than the goods total
        // yields a negative result, which the branch below replaces with postage alone.
        double goodsAfterCoupon = goodsMoney.subtract(couponMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        BigDecimal unpaid;
        //优惠券金额大于商品金额的问题
        if (goodsAfterCoupon < 0) {
            unpaid = postage;
        } else {
            unpaid = BigDecimal.valueOf(goodsAfterCoupon).add(postage);
        }
        BigDecimal refundAmount = BigDecimal.valueOf(item.getRefundAmount());
        BigDecimal originRefundAmount = BigDecimal.valueOf(item.getOriginRefundAmount());
        BigDecimal payMoney = BigDecimal.valueOf(item.getPayMoney());
        BigDecimal derateMoney = BigDecimal.valueOf(item.getDerateMoney());
        // Paid, derated and both refund amounts are taken off. Example: goods 100, coupon 30 and
        // postage 10 give 80; with 50 paid, 30 is still unpaid and the pay button can appear.
        unpaid = unpaid.subtract(payMoney).subtract(derateMoney).subtract(refundAmount).subtract(originRefundAmount);
        //编辑 撤销
        helper.setGone(R.id.tv_cexiao, false);
        // Approval status "1" can only show the 物流 button, and only for order status 3, 4 or 5.
        // Every other order leaves it hidden.
        if ("1".equals(item.getApproveStatus())) {
            if (item.getOrderStatus() == 3 || item.getOrderStatus() == 4 || item.getOrderStatus() == 5) {//物流
                helper.setGone(R.id.tv_cexiao, true);
                helper.setText(R.id.tv_cexiao, "物流");
            }
        } else {
            // A cancelled order, payment type "1" or "5", or approval status "2" or "5" leaves the
            // action button hidden.
            if (item.getOrderStatus() == 6
                    || "1".equals(item.getPayment())
                    || "5".equals(item.getPayment())
                    || "2".equals(item.getApproveStatus())
                    || "5".equals(item.getApproveStatus())
            ) {
            } else {
                // A coupon suppresses the edit button. Without one, the edit button needs pOrgId 0
                // and a positive amount after coupon.
                if (item.getCouponMoney() > 0) {
                    helper.setGone(R.id.tv_cexiao, false);
                    helper.setText(R.id.tv_cexiao, "");
                } else if (item.getpOrgId() == 0 &&   goodsAfterCoupon  > 0) {
                    helper.setGone(R.id.tv_cexiao, true);
                    helper.setText(R.id.tv_cexiao, "编辑");
                }
                // A refund under review hides the button whatever the branch above chose.
                if (item.getRefundReviewStatus() == 1) {
                    helper.setGone(R.id.tv_cexiao, false);
                    helper.setText(R.id.tv_cexiao, "");

                }
            }
        }
        helper.setGone(R.id.tv_pay, false);
        // The pay button stays hidden for a full refund not yet under review, for a refund under
        // review, and for approval status "2" or "5".
        if (item.getRefundAll() == 1 && item.getRefundReviewStatus() == 0) {
            //不显示去支付按钮
        } else if (item.getRefundReviewStatus() == 1
                || "2".equals(item.getApproveStatus())
                || "5".equals(item.getApproveStatus())
        ) {
            //不显示去支付按钮
        } else {
            //支付方式
            String purchasePayType = item.getPurchasePayType();
            // Pay type must contain "2", and the unpaid balance, rounded to two decimals, must be
            // above zero. For example, 0.004 rounds to 0.00 and shows no button.
            if (!TextUtils.isEmpty(purchasePayType) && purchasePayType.contains("2")) {
                if (unpaid.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() > 0 && !"2".equals(item.getApproveStatus())) {
                    helper.setGone(R.id.tv_pay, true);
                    helper.addOnClickListener(R.id.tv_pay);
                }
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID") || "YOUR_WECHAT_APP_ID".length() < 4) {
                    helper.setGone(R.id.tv_pay, false);
                }
            }

        }

        helper.addOnClickListener(R.id.tv_cexiao);
        helper.addOnClickListener(R.id.tv_caozuo);
        helper.addOnClickListener(R.id.ll_root);
    }
}
