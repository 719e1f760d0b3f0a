/*
 * Connects a DrugStoreFragment to the views of its inflated layout. The constructor looks up each
 * required view in source and stores eleven of them in the fragment's fields. It also attaches a
 * debounced click listener to eleven views, and every one of those listeners calls the fragment's
 * onViewClicked. The binder keeps its own references to the clickable views so that unbind can
 * later detach their listeners and clear the fragment's fields. The constructor must run on the UI
 * thread before unbind, and unbind may run only once.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class DrugStoreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released, which is how a repeated unbind is detected.
   */
  private DrugStoreFragment target;

  /**
   * The binder's own references to every clickable view, including tv_search, tv_reset,
   * tv_change_stock and tv_change_num, which have no field on the fragment; unbind needs these
   * references to remove the listeners.
   */
  private View tvInventoryView;
  private View ivInventoryView;
  private View tvNewView;
  private View tvShaixuanView;
  private View tvTypeView;
  private View tvStockSortView;
  private View tvStandardLibraryView;
  private View tvSearchView;
  private View tvResetView;
  private View tvChangeStockView;
  private View tvChangeNumView;

  @UiThread
  public DrugStoreFragment_ViewBinding(final DrugStoreFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class, and the quoted text names the field in that error. A layout change that drops or
    // retypes one of these views therefore fails at bind time rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recordcode = Utils.findRequiredViewAsType(source, R.id.recordcode, "field 'recordcode'", CheckBox.class);
    // view is reused for each clickable view: it is found as a plain View first, so the same
    // object can be cast into the fragment field and also given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_inventory, "field 'tv_inventory' and method 'onViewClicked'");
    target.tv_inventory = Utils.castView(view, R.id.tv_inventory, "field 'tv_inventory'", TextView.class);
    tvInventoryView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap triggers onViewClicked once. Every listener passes the clicked view, so
    // onViewClicked must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_inventory, "field 'iv_inventory' and method 'onViewClicked'");
    target.iv_inventory = Utils.castView(view, R.id.iv_inventory, "field 'iv_inventory'", ImageView.class);
    ivInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new, "field 'tv_new' and method 'onViewClicked'");
    target.tv_new = Utils.castView(view, R.id.tv_new, "field 'tv_new'", TextView.class);
    tvNewView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_sort, "field 'tv_stock_sort' and method 'onViewClicked'");
    target.tv_stock_sort = Utils.castView(view, R.id.tv_stock_sort, "field 'tv_stock_sort'", TextView.class);
    tvStockSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_standard_library, "field 'tv_standard_library' and method 'onViewClicked'");
    target.tv_standard_library = Utils.castView(view, R.id.tv_standard_library, "field 'tv_standard_library'", TextView.class);
    tvStandardLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four views get only a click listener and no fragment field, so the fragment reaches
    // them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_change_stock, "method 'onViewClicked'");
    tvChangeStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_num, "method 'onViewClicked'");
    tvChangeNumView = view;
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
    DrugStoreFragment target = this.target;
    // Because target is nulled right after this check, a second unbind finds it null and throws,
    // so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the bound views so they are not kept after unbinding.
    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.recordcode = null;
    target.tv_inventory = null;
    target.iv_inventory = null;
    target.tv_new = null;
    target.tv_shaixuan = null;
    target.tv_type = null;
    target.tv_stock_sort = null;
    target.tv_standard_library = null;

    // Each anonymous listener captures target, so removing it breaks the link from the views back
    // to the fragment; the binder's own reference is then dropped as well.
    tvInventoryView.setOnClickListener(null);
    tvInventoryView = null;
    ivInventoryView.setOnClickListener(null);
    ivInventoryView = null;
    tvNewView.setOnClickListener(null);
    tvNewView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStockSortView.setOnClickListener(null);
    tvStockSortView = null;
    tvStandardLibraryView.setOnClickListener(null);
    tvStandardLibraryView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvChangeStockView.setOnClickListener(null);
    tvChangeStockView = null;
    tvChangeNumView.setOnClickListener(null);
    tvChangeNumView = null;
  }
}
