/*
 * Binds FragmentPrescriptionMedicine's search box, search icon, refresh layout, list and index bar
 * to views in its layout, and sends clicks on the search and reset views to onViewClick. Each
 * lookup in the constructor is required and throws when an id is missing or the view has the wrong
 * type. unbind runs once: it nulls the fields, detaches both listeners and throws if called again.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import qdx.indexbarlayout.IndexLayout;

public class FragmentPrescriptionMedicine_ViewBinding implements Unbinder {
  private FragmentPrescriptionMedicine target;

  /**
   * Held only so unbind can detach the listeners; neither view is a fragment field.
   */
  private View tvSearchView;

  private View tvResetView;

  @UiThread
  public FragmentPrescriptionMedicine_ViewBinding(final FragmentPrescriptionMedicine target,
      View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    // Click-only binding: the view is found untyped and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
    tvSearchView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // re-enabled, so a single tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrescriptionMedicine target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_search = null;
    target.refresh = null;
    target.recyclerView = null;
    target.ilIndex = null;

    // Detaching drops the fragment reference that the listeners captured.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
