/*
 * Butter Knife binding for the purchase-detail activity: the constructor looks up every bound
 * field by id under a root view and checks its type. The note, delete and refund views are wired
 * to the activity's onViewClicked through debouncing listeners. unbind reverses this, nulls the
 * fields and detaches the three listeners. It may run once per binding.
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

public class PurchaseRequstDetilAcitivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as cleared, so a second unbind fails.
     */
    private PurchaseRequstDetilAcitivity target;

    /**
     * The three clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View beizhuView;
    private View deleteView;
    private View refundView;

    @UiThread
    public PurchaseRequstDetilAcitivity_ViewBinding(PurchaseRequstDetilAcitivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseRequstDetilAcitivity_ViewBinding(final PurchaseRequstDetilAcitivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, findRequiredViewAsType throws, and
        // the message names the field.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
        target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
        target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
        target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
        target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
        target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
        target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);

        View view;
        // Looked up with findRequiredView and cast separately, because the raw view is also kept
        // and given a click listener.
        view = Utils.findRequiredView(source, R.id.tv_beizhu, "field 'tv_beizhu' and method 'onViewClicked'");
        target.tv_beizhu = Utils.castView(view, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
        beizhuView = view;
        // DebouncingOnClickListener drops a second click that arrives before the main thread
        // re-enables clicks, adding to the activity's own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The delete view is bound and wired the same way; onViewClicked tells it apart by id.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });


        // The refund view follows the same pattern; its visibility is set later by the activity's
        // canRefund check.
        view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
        target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
        refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The remaining views are only read or filled by the activity, so they get no listeners.
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'mRecyclerView'", RecyclerView.class);

        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        target.tvDerateMoney = Utils.findRequiredViewAsType(source, R.id.tv_derate_money, "field 'tvDerateMoney'", TextView.class);
        target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
        target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
        target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be nulled after this.target is cleared.
        PurchaseRequstDetilAcitivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated or re-entrant unbind hits the check above.
        this.target = null;

        // Drops every view reference held in the activity's fields.
        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_func = null;
        target.tv_caigouren = null;
        target.tv_shouhuodizhi = null;
        target.tv_yifu = null;
        target.tv_caozuoren = null;
        target.tv_yingfujine = null;
        target.tv_order_type = null;
        target.tv_beizhu = null;
        target.tv_delete = null;
        target.tv_tuikuan = null;
        target.tv_state = null;
        target.rv_medicine = null;
        target.mRecyclerView = null;
        target.tvTotalMoney = null;
        target.tvCouponMoney = null;
        target.tvDerateMoney = null;
        target.tvRealPayMoney = null;
        target.tvPostMoney = null;
        target.tvRefundMoney = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        beizhuView.setOnClickListener(null);
        beizhuView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        refundView.setOnClickListener(null);
        refundView = null;
    }
}
