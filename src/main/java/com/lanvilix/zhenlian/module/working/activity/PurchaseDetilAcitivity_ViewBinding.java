/*
 * Binds the purchase detail screen's views into the activity's fields and wires one click handler,
 * then undoes both on unbind. The constructor looks up each view by id, checks its type and
 * assigns it. Only tv_check also gets a debounced listener that forwards to onViewClicked, and its
 * view is kept in checkView so unbind can detach it. unbind may run only once, after construction.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PurchaseDetilAcitivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Nulling it there is what makes a second unbind call fail fast.
     */
    private PurchaseDetilAcitivity target;

    /**
     * Kept only so unbind can remove the listener from the tv_check view, since that listener's
     * closure holds the activity.
     */
    private View checkView;

    @UiThread
    public PurchaseDetilAcitivity_ViewBinding(PurchaseDetilAcitivity target) {
        // Uses the window's decor view as the lookup root, so every id must be inside the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseDetilAcitivity_ViewBinding(final PurchaseDetilAcitivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent or the view has another type. A layout missing any of these ids therefore fails
        // here, before the later fields are set.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.tv_caigouren, "field 'tv_caigouren'", TextView.class);
        target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
        target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
        target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
        target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
        target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
        target.rv_express = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rv_express'", RecyclerView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_sub_price = Utils.findRequiredViewAsType(source, R.id.tv_sub_price, "field 'tv_sub_price'", TextView.class);
        target.tv_reall_price = Utils.findRequiredViewAsType(source, R.id.tv_reall_price, "field 'tv_reall_price'", TextView.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        // Looked up once and used for both the field and the listener. The description names both
        // uses, so a missing view reports both.
        View view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
        target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
        checkView = view;
        // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a
        // fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseDetilAcitivity target = this.target;
        // target is cleared just below, so a repeated call lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_func = null;
        target.tv_caigouren = null;
        target.tv_shouhuodizhi = null;
        target.tv_yifu = null;
        target.tv_caozuoren = null;
        target.tv_yingfujine = null;
        target.rv_medicine = null;
        target.rv_express = null;
        target.tv_total_price = null;
        target.tv_sub_price = null;
        target.tv_reall_price = null;
        target.tvCouponMoney = null;
        target.tv_check = null;
        target.tvPostMoney = null;

        // Removing the listener drops the anonymous class's reference to the activity. checkView
        // is non-null here because the constructor always sets it.
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
