/*
 * Binds OrderTipsActivity's layout views into its public fields and sends clicks on the save
 * button to onViewClicked. The one-argument constructor searches the window's decor view; the
 * two-argument one accepts any root view. unbind clears every field and detaches the click
 * listener, and it may run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class OrderTipsActivity_ViewBinding implements Unbinder {
    private OrderTipsActivity target;

    /**
     * Kept so unbind can detach the listener it set on this view.
     */
    private View saveView;

    @UiThread
    public OrderTipsActivity_ViewBinding(OrderTipsActivity target) {
        // Uses the whole window as the search root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderTipsActivity_ViewBinding(final OrderTipsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or the view has
        // another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
        target.tv_tip=Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.rv_tip=Utils.findRequiredViewAsType(source, R.id.rv_tip, "field 'rv_tip'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
        saveView = view;
        // The debouncing listener drops a repeated click that arrives in the same frame, which
        // keeps a double tap from calling submitTips twice.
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
        OrderTipsActivity target = this.target;
        // Clearing target first makes a second unbind throw here rather than touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.etLoginPassword1 = null;
        target.tv_tip=null;
        target.rv_tip=null;

        // Drops the listener so the view no longer calls into the activity.
        saveView.setOnClickListener(null);
        saveView = null;

    }
}
