/*
 * Connects an AboutUsActivity to its views. The constructor finds the title text and toolbar in
 * the source view and stores them in the activity's fields. It then attaches debounced click
 * listeners to the advice and fun rows, and both listeners forward to onViewClicked. unbind undoes
 * all of this and may run only once per binding.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    private View adviceView;
    private View funView;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error thrown when the id is absent or the
        // view has another type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        View view_advice = Utils.findRequiredView(source, R.id.ll_advice, "method 'onViewClicked'");
        // Kept so that unbind can detach this listener later.
        adviceView = view_advice;
        view_advice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view_fun = Utils.findRequiredView(source, R.id.ll_fun, "method 'onViewClicked'");
        funView = view_fun;
        view_fun.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // Nulling target first means a second unbind throws here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;

        // Removing the listeners stops late clicks from reaching an activity whose bindings are
        // released.
        adviceView.setOnClickListener(null);
        adviceView = null;
        funView.setOnClickListener(null);
        funView = null;
    }
}
