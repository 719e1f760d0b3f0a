/*
 * Connects PurchaseRequestHistoryFragment to its layout. The constructor looks up nine views into
 * the fragment's fields and routes clicks on tv_company, tv_search and tv_reset to the fragment's
 * onViewClicked. unbind reverses both steps: it nulls the fields, then detaches and forgets the
 * three click views, and it throws if called a second time.
 */
package com.lanvilix.zhenlian.module.working.widget;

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
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class PurchaseRequestHistoryFragment_ViewBinding implements Unbinder {
  private PurchaseRequestHistoryFragment target;

  /**
   * The click targets are kept here because tv_search and tv_reset have no fragment field through
   * which unbind could reach them.
   */
  private View companyView;
  private View searchView;
  private View resetView;

  @UiThread
  public PurchaseRequestHistoryFragment_ViewBinding(final PurchaseRequestHistoryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // tv_company is both a field and a click target. It is looked up once as a plain View, cast
    // for the field, and reused for the listener. The message names both uses in case the lookup
    // fails.
    View view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onViewClicked'");
    target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
    companyView = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one. The
    // clicked View is passed on, so one handler on the fragment serves all three targets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title_state = Utils.findRequiredViewAsType(source, R.id.tv_title_state, "field 'tv_title_state'", TextView.class);
    target.ll_psd_change = Utils.findRequiredViewAsType(source, R.id.ll_psd_change, "field 'll_psd_change'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    target.emptyViewPager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'emptyViewPager'", BaseViewPager.class);
    target.orderStatesTab = Utils.findRequiredViewAsType(source, R.id.order_states_tab, "field 'orderStatesTab'", SlidingTabLayout.class);
    // The local view variable is reused here. Search and reset are only click targets, so no cast
    // is needed.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    resetView = view;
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
    PurchaseRequestHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.tv_company = null;
    target.tv_title_state = null;
    target.ll_psd_change = null;
    target.ll_filter = null;
    target.emptyViewPager = null;
    target.orderStatesTab = null;

    // Each listener captures the fragment, so detaching them ends the views' hold on it.
    companyView.setOnClickListener(null);
    companyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
