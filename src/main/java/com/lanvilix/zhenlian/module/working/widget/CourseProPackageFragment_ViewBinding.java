/*
 * Binds CourseProPackageFragment's list and refresh layout from the source view and routes clicks
 * on the add-package row to onViewClicked; unbind clears both fields and the listener, and may run
 * only once.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds CourseProPackageFragment's views and click handlers (what ButterKnife generates from its annotations).
 */
public class CourseProPackageFragment_ViewBinding implements Unbinder {
  private CourseProPackageFragment target;

  private View llAddProPackageView;

  @UiThread
  public CourseProPackageFragment_ViewBinding(final CourseProPackageFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_pro_package, "method 'onViewClicked'");
    this.llAddProPackageView = view;
    // Debounced, so a quick double tap reaches onViewClicked only once.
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
    CourseProPackageFragment target = this.target;
    if (target == null) {
      // Clearing the bindings twice is treated as an error rather than ignored.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    // Drops the listener, so the row no longer holds a reference to the fragment.
    this.llAddProPackageView.setOnClickListener(null);
    this.llAddProPackageView = null;
  }
}
