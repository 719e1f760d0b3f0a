/*
 * Binds the views of a RetailShopListFragment layout to that fragment's fields and its click
 * handler with Butterknife, and detaches them again. The constructor looks up each view in the
 * given root and assigns the typed ones to the fragment. Five clickable views all forward to the
 * fragment's single onViewClicked(View), which must tell them apart by id. The constructor runs on
 * the UI thread before the fragment uses those fields, and unbind is called once when the view is
 * torn down.
 */
package com.lanvilix.zhenlian.module.working.widget;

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

public class RetailShopListFragment_ViewBinding implements Unbinder {
  private RetailShopListFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners. Three of the five
   * clickable views are kept only here and are not assigned to any fragment field.
   */
  private View tvAddressView;

  private View tvShaixuanView;

  private View tvSearchView;

  private View addProServiceView;

  private View tvResetView;

  @UiThread
  public RetailShopListFragment_ViewBinding(final RetailShopListFragment target, View source) {
    this.target = target;

    // Both lookup helpers throw when the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time rather than at first use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClicked'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_service, "method 'onViewClicked'");
    addProServiceView = view;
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
    RetailShopListFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.tv_address = null;
    target.tv_shaixuan = null;

    // Removing the listeners drops the anonymous callbacks, which hold the fragment, from these
    // views.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    addProServiceView.setOnClickListener(null);
    addProServiceView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
