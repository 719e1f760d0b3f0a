/*
 * Fills PayVideoActivity's eight view fields by id and attaches click listeners to the search and
 * reset buttons, then undoes all of it on unbind. The one-argument constructor searches the
 * activity's decor view. Each lookup fails at once if the id is missing, or, for fields, if the
 * view has another type, and the message names the field or method. Both buttons forward to
 * onViewClicked, which tells them apart by id.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class PayVideoActivity_ViewBinding implements Unbinder {
    private PayVideoActivity target;

    /**
     * Kept so that unbind can remove the listeners set on them.
     */
    private View tvSearchView;
    private View tvResetView;

    @UiThread
    public PayVideoActivity_ViewBinding(PayVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayVideoActivity_ViewBinding(final PayVideoActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        tvSearchView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap does not start two searches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        tvResetView = view;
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
        PayVideoActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mToolBar = null;
        target.liveSlidingTab = null;
        target.liveViewpager = null;
        target.ll_search = null;
        target.et_search = null;
        target.mRecyclerView = null;
        target.refresh = null;

        // Clearing the listeners releases the anonymous listeners, which hold a reference to the
        // activity.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvResetView.setOnClickListener(null);
        tvResetView = null;
    }
}
