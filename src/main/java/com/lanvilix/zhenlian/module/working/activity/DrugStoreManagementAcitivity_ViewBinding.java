/*
 * Binds DrugStoreManagementAcitivity's annotated fields to views in its layout and routes taps on
 * tv_title_left to onViewClicked. unbind reverses all of this, and it may run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DrugStoreManagementAcitivity_ViewBinding implements Unbinder {
    private DrugStoreManagementAcitivity target;

    /**
     * Keeps the clicked view so unbind can remove its listener after the target's field has been
     * cleared.
     */
    private View viewTitleLeft;

    @UiThread
    public DrugStoreManagementAcitivity_ViewBinding(DrugStoreManagementAcitivity target) {
        // Searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrugStoreManagementAcitivity_ViewBinding(final DrugStoreManagementAcitivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Throws if tv_title_left is missing. The same view serves as a field and as a click
        // source.
        view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
        target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
        viewTitleLeft = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
        target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugStoreManagementAcitivity target = this.target;
        // A second call to unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvTitle = null;
        target.tv_title_left = null;
        target.liveSlidingTab = null;
        target.liveViewpager = null;

        // Removes the listener so the view no longer holds a reference back to the activity.
        viewTitleLeft.setOnClickListener(null);
        viewTitleLeft = null;
    }
}
