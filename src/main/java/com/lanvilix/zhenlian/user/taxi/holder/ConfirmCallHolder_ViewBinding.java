/*
 * Attaches a ConfirmCallHolder to its layout. The constructor finds every required view, fills the
 * holder's public fields and gives the two car-type rows and the call button debounced click
 * listeners. All three listeners call onViewClicked(View), where the view id picks the action.
 * unbind clears those fields and listeners and throws if called again.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ConfirmCallHolder_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; that null is how a repeated unbind is detected.
     */
    private ConfirmCallHolder target;

    /**
     * Held so unbind can remove the click listeners from exactly the views that received them.
     */
    private View privateView;
    private View fastView;
    private View callView;

    @UiThread
    public ConfirmCallHolder_ViewBinding(final ConfirmCallHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with its quoted description when the id is absent, so a layout
        // missing any of these views fails during binding.
        target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
        target.ivPrivate = Utils.findRequiredViewAsType(source, R.id.iv_private, "field 'ivPrivate'", ImageView.class);
        target.tvPrivateMoney = Utils.findRequiredViewAsType(source, R.id.tv_private_money, "field 'tvPrivateMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_private, "field 'rlPrivate' and method 'onViewClicked'");
        target.rlPrivate = Utils.castView(view, R.id.rl_private, "field 'rlPrivate'", AutoRelativeLayout.class);
        privateView = view;
        // The debounced listener ignores further clicks until the current one has been handled on
        // the main thread, then forwards the row view so its tag can be read.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvFast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tvFast'", TextView.class);
        target.ivFast = Utils.findRequiredViewAsType(source, R.id.iv_fast, "field 'ivFast'", ImageView.class);
        target.tvFastMoney = Utils.findRequiredViewAsType(source, R.id.tv_fast_money, "field 'tvFastMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_fast, "field 'rlFast' and method 'onViewClicked'");
        target.rlFast = Utils.castView(view, R.id.rl_fast, "field 'rlFast'", AutoRelativeLayout.class);
        fastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
        callView = view;
        // The call button passes itself, so onViewClicked reaches the btn_call case and checks
        // priceReady before posting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmCallHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrivate = null;
        target.ivPrivate = null;
        target.tvPrivateMoney = null;
        target.rlPrivate = null;
        target.tvFast = null;
        target.ivFast = null;
        target.tvFastMoney = null;
        target.rlFast = null;
        target.btnCall = null;

        // Removing the listeners stops late clicks from reaching a holder whose view fields are
        // already null.
        privateView.setOnClickListener(null);
        privateView = null;
        fastView.setOnClickListener(null);
        fastView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
