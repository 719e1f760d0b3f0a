/*
 * Binds the bill screen's views to MyBillActivity. The list, refresh layout and totals label are
 * looked up as fields only, the type and month labels are both fields and click targets, and back
 * is only a click target. Each of the three clicks goes to the activity's onViewClicked with the
 * clicked view. unbind clears every field and listener once, which also leaves the activity's
 * refresh field null for any later callback.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

/**
 * 账单
 */
public class MyBillActivity_ViewBinding implements Unbinder {
    private MyBillActivity target;

    private View viewOrderType;
    private View viewBack;
    private View viewOrderTime;

    @UiThread
    public MyBillActivity_ViewBinding(MyBillActivity target) {
        // Falls back to the window's decor view as the lookup root, so the layout must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // The view is found once and then cast for the field, so the field and the click target
        // are the same object.
        view = Utils.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type' and method 'onViewClicked'");
        target.tv_order_type = Utils.castView(view, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
        viewOrderType = view;
        // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time' and method 'onViewClicked'");
        target.tv_order_time = Utils.castView(view, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
        viewOrderTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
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
        MyBillActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the first one set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.tv_order_type = null;
        target.tv_order_time = null;
        target.tv_all_money = null;

        // Listeners are removed so the views drop the anonymous listeners, which hold the
        // activity.
        viewOrderType.setOnClickListener(null);
        viewOrderType = null;
        viewOrderTime.setOnClickListener(null);
        viewOrderTime = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
