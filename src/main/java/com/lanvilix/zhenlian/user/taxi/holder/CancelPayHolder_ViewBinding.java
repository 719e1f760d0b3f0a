/*
 * Connects a CancelPayHolder to its inflated layout. The constructor looks up each required view
 * by id, stores it in the holder's public fields, attaches click listeners and reads the currency
 * string, and unbind undoes the lookups and listeners. The two payment rows pass the clicked view
 * to onViewClicked(View), while the btn_pay view calls the no-argument onViewClicked(), which
 * reports the chosen payType. unbind may run only once per binding.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoLinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CancelPayHolder_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private CancelPayHolder target;

    /**
     * The three clickable views are kept here only so unbind can detach their listeners.
     */
    private View aliView;
    private View weixView;
    private View payView;

    @UiThread
    public CancelPayHolder_ViewBinding(final CancelPayHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw with the quoted description when the
        // id is missing from source, so a layout lacking any of these views fails at bind time
        // instead of later.
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_ali, "field 'mLlAli' and method 'onViewClicked'");
        target.mLlAli = Utils.castView(view, R.id.ll_ali, "field 'mLlAli'", AutoLinearLayout.class);
        aliView = view;
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a quick double tap on a row selects it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mIvWeix = Utils.findRequiredViewAsType(source, R.id.iv_weix, "field 'mIvWeix'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_weix, "field 'mLlWeix' and method 'onViewClicked'");
        target.mLlWeix = Utils.castView(view, R.id.ll_weix, "field 'mLlWeix'", AutoLinearLayout.class);
        weixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvFreeName = Utils.findRequiredViewAsType(source, R.id.tv_free_name, "field 'mTvFreeName'", TextView.class);
        target.mTvFreeNumber = Utils.findRequiredViewAsType(source, R.id.tv_free_number, "field 'mTvFreeNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });

        Context context = source.getContext();
        // mYuan is filled from resources rather than by a view lookup, so unbind leaves it set.
        target.mYuan = context.getResources().getString(R.string.RMB);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelPayHolder target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAli = null;
        target.mLlAli = null;
        target.mIvWeix = null;
        target.mLlWeix = null;
        target.mTvFreeName = null;
        target.mTvFreeNumber = null;

        aliView.setOnClickListener(null);
        aliView = null;
        weixView.setOnClickListener(null);
        weixView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
