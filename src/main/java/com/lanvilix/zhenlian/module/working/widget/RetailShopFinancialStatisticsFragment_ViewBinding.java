/*
 * Connects RetailShopFinancialStatisticsFragment to its layout. Eight fields get their views from
 * the source, and the tv_reset, tv_shaixuan and tv_search views send their clicks to
 * onViewClicked. unbind nulls those fields, detaches the three listeners and refuses a second
 * call.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds RetailShopFinancialStatisticsFragment's views and click handlers (what ButterKnife generates from its annotations).
 */
public class RetailShopFinancialStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private RetailShopFinancialStatisticsFragment target;

  /**
   * Held only so that unbind can detach the listener.
   */
  private View tvResetView;

  private View tvShaixuanView;

  private View tvSearchView;

  @UiThread
  public RetailShopFinancialStatisticsFragment_ViewBinding(final RetailShopFinancialStatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws when its id is absent or holds a different view type, so the layout must
    // contain all eight ids with these classes.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'", SlidingTabLayout.class);
    target.bvp_line = Utils.findRequiredViewAsType(source, R.id.bvp_line, "field 'bvp_line'", BaseViewPager.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    // tv_shaixuan is both a bound field and a click source; both lookups return the same view,
    // which is held once by the fragment and once in tvShaixuanView.
    target.tv_shaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    this.tvResetView = view;
    // Debounced listener: clicks that arrive in quick succession reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "method 'onViewClicked'");
    this.tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on this view reach onViewClicked; et_search only holds the text and gets no listener
    // here.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    this.tvSearchView = view;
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
    RetailShopFinancialStatisticsFragment target = this.target;
    if (target == null) {
      // Thrown on a second unbind, because the first call already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_search = null;
    target.refresh = null;
    target.stl_title = null;
    target.bvp_line = null;
    target.rv_live = null;
    target.tv_date = null;
    target.tv_total_money = null;
    target.tv_shaixuan = null;
    // The listeners are removed before the references are dropped, since afterwards these views
    // could no longer be reached from here.
    this.tvResetView.setOnClickListener(null);
    this.tvResetView = null;
    this.tvShaixuanView.setOnClickListener(null);
    this.tvShaixuanView = null;
    this.tvSearchView.setOnClickListener(null);
    this.tvSearchView = null;
  }
}
