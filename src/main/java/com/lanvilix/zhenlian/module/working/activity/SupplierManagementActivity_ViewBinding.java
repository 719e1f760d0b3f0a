/*
 * Connects SupplierManagementActivity to its layout. It finds each required view by id, stores the
 * four widget fields on the activity, and sends clicks on five views to onViewClicked through
 * debouncing listeners. It also keeps the clickable views so unbind can detach their listeners and
 * null the activity's fields. unbind works once and throws if called again.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class SupplierManagementActivity_ViewBinding implements Unbinder {
  private SupplierManagementActivity targetActivity;

  private View tvShaixuanView;

  private View tvSearchView;

  private View backView;

  private View confirmView;

  private View tvResetView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public SupplierManagementActivity_ViewBinding(SupplierManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierManagementActivity_ViewBinding(final SupplierManagementActivity target,
      View source) {
    this.targetActivity = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field or method in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // tv_shaixuan is both a bound field and a click target, so it is looked up once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    this.tvShaixuanView = view;
    // The debouncing listener drops a click that comes before the main thread runs its next posted
    // task, so a fast double tap, for example on confirm, is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    this.tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    this.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    this.tvResetView = view;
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
    // Reading and then nulling targetActivity first makes a second unbind throw instead of
    // touching views that are already cleared.
    SupplierManagementActivity target = this.targetActivity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.targetActivity = null;

    // After these fields are nulled, code still running on the activity must check for null, as
    // resetRefreshState does with refresh.
    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.tv_shaixuan = null;

    // Detaching each listener drops its reference to the target activity.
    this.tvShaixuanView.setOnClickListener(null);
    this.tvShaixuanView = null;
    this.tvSearchView.setOnClickListener(null);
    this.tvSearchView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.confirmView.setOnClickListener(null);
    this.confirmView = null;
    this.tvResetView.setOnClickListener(null);
    this.tvResetView = null;
  }
}
