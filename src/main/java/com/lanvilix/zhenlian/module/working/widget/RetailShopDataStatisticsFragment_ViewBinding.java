/*
 * Connects the fragment's annotated fields to views in the inflated layout and wires the filter
 * button's click to onViewClicked. unbind reverses this by nulling every field and removing the
 * listener. Each instance binds once in its constructor and can be unbound only once after that.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class RetailShopDataStatisticsFragment_ViewBinding implements Unbinder {
  private RetailShopDataStatisticsFragment target;

  private View clickView;

  @UiThread
  public RetailShopDataStatisticsFragment_ViewBinding(final RetailShopDataStatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent, and the quoted description names the field in
    // the error.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    // Kept so unbind can detach the listener later.
    clickView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tv_yesterday'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailShopDataStatisticsFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shaixuan = null;
    target.tv_unit = null;
    target.tv_today = null;
    target.tv_yesterday = null;
    target.tv_month = null;
    target.tv_year = null;
    target.refresh = null;
    target.rv_live = null;
    target.rv_title = null;

    // Removing the listener drops the view's hold on the fragment through the anonymous listener.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
