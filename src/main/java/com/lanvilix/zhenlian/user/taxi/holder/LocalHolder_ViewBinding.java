/*
 * Attaches a LocalHolder to its layout. The constructor looks up twelve required views into the
 * holder's public fields. Six of them, the two mode tabs, the time label, both address labels and
 * the advertisement, get debounced click listeners that forward to onViewClicked(View); the rest
 * are only looked up. unbind nulls every field, detaches the six listeners and may run only once.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class LocalHolder_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind; a null target is how a second unbind is detected.
     */
    private LocalHolder target;

    /**
     * One reference per clickable view, kept only so unbind can remove each listener.
     */
    private View nowView;
    private View planView;
    private View timeView;
    private View startAddressView;
    private View endAddressView;
    private View adView;

    @UiThread
    public LocalHolder_ViewBinding(final LocalHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is missing from source, so
        // every listed view must exist in the layout passed in.
        view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
        target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", TextView.class);
        nowView = view;
        // Debounced: extra clicks are dropped until the current one has been handled on the main
        // thread, so a double tap on a tab or address label acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_plan, "field 'tvPlan' and method 'onViewClicked'");
        target.tvPlan = Utils.castView(view, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        planView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // stateLine, nowLine and planLine have no click handler and are stored as plain Views, so
        // no cast is needed.
        target.stateLine = Utils.findRequiredView(source, R.id.state_line, "field 'stateLine'");
        target.nowLine = Utils.findRequiredView(source, R.id.now_line, "field 'nowLine'");
        target.planLine = Utils.findRequiredView(source, R.id.plan_line, "field 'planLine'");
        target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.timeLine = Utils.findRequiredView(source, R.id.time_line, "field 'timeLine'");
        view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onViewClicked'");
        target.tvStartAddress = Utils.castView(view, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        startAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.startAddress = Utils.findRequiredView(source, R.id.start_address, "field 'startAddress'");
        view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onViewClicked'");
        target.tvEndAddress = Utils.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        endAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The advertisement view gets a listener too, though onViewClicked has no case for it.
        view = Utils.findRequiredView(source, R.id.advertisement, "field 'tvAdverisement' and method 'onViewClicked'");
        target.tvAdverisement = Utils.castView(view, R.id.advertisement, "field 'tvAdverisement'", TextView.class);
        adView = view;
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
        LocalHolder target = this.target;
        // Throws on a second unbind because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNow = null;
        target.tvPlan = null;
        target.stateLine = null;
        target.nowLine = null;
        target.planLine = null;
        target.ivTime = null;
        target.tvTime = null;
        target.timeLine = null;
        target.tvStartAddress = null;
        target.startAddress = null;
        target.tvEndAddress = null;
        target.tvAdverisement = null;

        // Each listener is removed before its reference is dropped, so a late click cannot reach
        // the holder whose fields were just cleared.
        nowView.setOnClickListener(null);
        nowView = null;
        planView.setOnClickListener(null);
        planView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        startAddressView.setOnClickListener(null);
        startAddressView = null;
        endAddressView.setOnClickListener(null);
        endAddressView = null;
        adView.setOnClickListener(null);
        adView = null;
    }
}
