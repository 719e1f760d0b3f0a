/*
 * Fills five view fields of AnalysisIntelligentActivity (the refresh layout, the list and three
 * text labels) and routes clicks on back and the three labels to its onViewClicked. The field
 * lookups all run before the click wiring. unbind reverses both steps: it clears the activity's
 * fields and then detaches and drops each listener view.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds AnalysisIntelligentActivity's views and click handlers (what ButterKnife generates from its annotations).
 */
public class AnalysisIntelligentActivity_ViewBinding implements Unbinder {
  private AnalysisIntelligentActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field of its own for back.
   */
  private View backView;

  private View tvTabView;

  private View tvTimesView;

  private View tvTypeView;

  @UiThread
  public AnalysisIntelligentActivity_ViewBinding(AnalysisIntelligentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalysisIntelligentActivity_ViewBinding(final AnalysisIntelligentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, throwing if the view is missing or is not a
    // SmartRefreshLayout; the quoted field name only feeds the error message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.tv_tab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    target.tv_times = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tv_times'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_tab is looked up a second time for its click handler; both lookups return the same view,
    // so target.tv_tab and tvTabView refer to one object.
    view = Utils.findRequiredView(source, R.id.tv_tab, "method 'onViewClicked'");
    this.tvTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_times, "method 'onViewClicked'");
    this.tvTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "method 'onViewClicked'");
    this.tvTypeView = view;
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
    AnalysisIntelligentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these assignments, any activity code that still reads refresh, rv_live or the labels
    // gets null, so such code has to run before unbind.
    target.refresh = null;
    target.rv_live = null;
    target.tv_tab = null;
    target.tv_times = null;
    target.tv_type = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.tvTabView.setOnClickListener(null);
    this.tvTabView = null;
    this.tvTimesView.setOnClickListener(null);
    this.tvTimesView = null;
    this.tvTypeView.setOnClickListener(null);
    this.tvTypeView = null;
  }
}
