/*
 * Connects CourseProServiceFragment's fields to views in the inflated layout by id and sends
 * clicks on four views to its onViewClicked, then undoes both in unbind. The constructor looks up
 * each view with ButterKnife's required-view helpers, which throw if an id is missing or has the
 * wrong type. Clicks go through DebouncingOnClickListener, which suppresses repeated clicks in
 * quick succession. unbind nulls the fragment's view fields, removes the click listeners and
 * clears target, so this binding can be used once only.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CourseProServiceFragment_ViewBinding implements Unbinder {
    private CourseProServiceFragment target;

    /**
     * The click-bound views are kept here so unbind can detach their listeners.
     */
    private View viewSearch;
    private View viewAddProService;
    private View viewShaixuan;
    private View viewReset;

    @UiThread
    public CourseProServiceFragment_ViewBinding(CourseProServiceFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // tv_shaixuan is both a field and a click target, so it is fetched as a View, cast for the
        // field and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
        target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
        viewShaixuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
        // tv_search, ll_add_pro_service and tv_reset are bound only for clicks, so the fragment
        // has no field for them.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_pro_service, "method 'onViewClicked'");
        viewAddProService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * target is cleared before anything else, so a second call throws IllegalStateException. The
     * fragment's refresh == null checks rely on the nulling below to skip work after the views are
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        CourseProServiceFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refresh = null;
        target.et_search = null;
        target.tv_shaixuan = null;
        target.cb_agreement = null;

        // Removing each listener stops the view from keeping a reference to the fragment through
        // the anonymous class.
        viewShaixuan.setOnClickListener(null);
        viewShaixuan = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewAddProService.setOnClickListener(null);
        viewAddProService = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
