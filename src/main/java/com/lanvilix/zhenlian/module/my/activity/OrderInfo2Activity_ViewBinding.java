/*
 * ButterKnife-style binding for OrderInfo2Activity: the constructor looks up each view by id under
 * the given root and assigns it to the matching field of the activity, and unbind sets all those
 * fields back to null. findRequiredViewAsType throws when a view is missing or of the wrong class,
 * so the layout must contain every id listed. A binding can be unbound only once, because the
 * target reference is cleared first and a second call fails.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class OrderInfo2Activity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null once unbind has run, which is how a repeated unbind
     * is detected.
     */
    private OrderInfo2Activity target;

    @UiThread
    public OrderInfo2Activity_ViewBinding(OrderInfo2Activity target) {
        // Without an explicit root the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderInfo2Activity_ViewBinding(OrderInfo2Activity target, View source) {
        this.target = target;

        // The description string only feeds the exception message raised when the view is missing
        // or has the wrong class.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_receive_name = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tv_receive_name'", TextView.class);
        target.tv_receive_address = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tv_receive_address'", TextView.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.tv_moren = Utils.findRequiredViewAsType(source, R.id.tv_moren, "field 'tv_moren'", TextView.class);
        // The radio group and each of its three buttons are bound separately, so the activity can
        // reach both the group and the individual options.
        target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
        target.rbCachPay = Utils.findRequiredViewAsType(source, R.id.rb_cash_pay, "field 'rbCachPay'", RadioButton.class);
        target.rbPayWx = Utils.findRequiredViewAsType(source, R.id.rb_pay_wx, "field 'rbPayWx'", RadioButton.class);
        target.rbPayBalance = Utils.findRequiredViewAsType(source, R.id.rb_pay_balance, "field 'rbPayBalance'", RadioButton.class);
        target.flPayBalance = Utils.findRequiredViewAsType(source, R.id.fl_pay_balance, "field 'flPayBalance'", FrameLayout.class);
        target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
        target.tvTiptext = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'tvTiptext'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
        target.tvCardUse = Utils.findRequiredViewAsType(source, R.id.tv_card_use, "field 'tvCardUse'", TextView.class);
        target.rvCoupons = Utils.findRequiredViewAsType(source, R.id.rv_coupons, "field 'rvCoupons'", RecyclerView.class);
        target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        target.tvCouponText = Utils.findRequiredViewAsType(source, R.id.tv_coupon_text, "field 'tvCouponText'", TextView.class);
        target.rlPostAge = Utils.findRequiredViewAsType(source, R.id.rl_post_age, "field 'rlPostAge'", RelativeLayout.class);
        target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
        target.tvPostAge = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostAge'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderInfo2Activity target = this.target;
        // A second unbind fails loudly instead of nulling an activity that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        // Nulling every view field drops the activity's references to the views of the layout.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_receive_name = null;
        target.tv_receive_address = null;
        target.et_remark = null;
        target.tv_moren = null;
        target.rgPay = null;
        target.rbCachPay = null;
        target.rbPayWx = null;
        target.rbPayBalance = null;
        target.flPayBalance = null;
        target.tv_available_balance = null;
        target.tvTiptext = null;
        target.tvTotalMoney = null;
        target.tvRealPayMoney = null;
        target.tvCardUse = null;
        target.rvCoupons = null;
        target.llCoupon = null;
        target.tvCouponMoney = null;
        target.tvCouponText = null;
        target.rlPostAge = null;
        target.tvPostMoney = null;
        target.tvPostAge = null;
    }
}
