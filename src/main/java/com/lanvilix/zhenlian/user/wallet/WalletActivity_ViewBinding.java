/*
 * Looks up the wallet screen's views inside a root view, stores six of them in fields of
 * WalletActivity, and sends clicks on seven views to the activity's single onViewClicked method.
 * The constructors do every lookup and attach every listener in one pass. Later, unbind nulls the
 * activity's view fields and removes each listener that was added. The private view fields are the
 * state the two phases share: they are kept so unbind can detach listeners without searching
 * again. Each instance can be unbound only once, because a second call throws.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * 我的钱包
 */
public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private WalletActivity target;
    /**
     * Holds each clickable view only so that unbind can remove its listener later.
     */
    private View viewBtnBuy;
    private View viewCostDetail;
    private View viewDiscounts;
    private View viewBtnCash;
    private View viewBtnPay;
    private View viewBankCard;
    private View viewVip;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type; the quoted
        // text names the field or method in that error.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
        target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.balance_money, "field 'tvBalanceMoney'", TextView.class);
        target.tvFrazeMoney = Utils.findRequiredViewAsType(source, R.id.fraze_money, "field 'tvFrazeMoney'", TextView.class);
        target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.coupon_number, "field 'tvCouponNum'", TextView.class);
        // btn_buy is both a field and a click source, so it is found once as a plain View and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        viewBtnBuy = view;
        // The debouncing listener drops extra clicks that arrive before it re-enables itself, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view through, so the one handler has to branch
                // on which view it received.
                target.onViewClicked(p0);
            }
        });
        target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
        // The cost-detail row and the views after it are click sources only, with no matching
        // field in the activity.
        view = Utils.findRequiredView(source, R.id.ll_cost_detail, "method 'onViewClicked'");
        viewCostDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cash, "method 'onViewClicked'");
        viewBtnCash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_discounts, "method 'onViewClicked'");
        viewDiscounts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onViewClicked'");
        viewVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bank_card, "method 'onViewClicked'");
        viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletActivity target = this.target;
        // The target is read and cleared first, so a repeated call fails here instead of touching
        // views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBar = null;
        target.tvBalanceMoney = null;
        target.tvFrazeMoney = null;
        target.tvCouponNum = null;
        target.mBtnBuy = null;
        target.mTvBuy = null;

        // Each listener is an inner object that holds the activity, so removing it stops the view
        // from keeping the activity reachable.
        viewBtnBuy.setOnClickListener(null);
        viewBtnBuy = null;
        viewCostDetail.setOnClickListener(null);
        viewCostDetail = null;
        viewBtnCash.setOnClickListener(null);
        viewBtnCash = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
        viewDiscounts.setOnClickListener(null);
        viewDiscounts = null;
        viewVip.setOnClickListener(null);
        viewVip = null;
        viewBankCard.setOnClickListener(null);
        viewBankCard = null;
    }
}
