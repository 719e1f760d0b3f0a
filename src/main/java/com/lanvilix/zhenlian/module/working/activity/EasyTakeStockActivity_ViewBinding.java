/*
 * Binds EasyTakeStockActivity's list and refresh layout into its fields and connects twelve views,
 * from back through tv_stock_type_select, to the single onViewClicked handler. Each clicked view
 * is also kept in a field here so that unbind can detach its listener. unbind runs once and clears
 * the two activity fields before the listeners.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class EasyTakeStockActivity_ViewBinding implements Unbinder {
  private EasyTakeStockActivity target;
  /**
   * Twelve view references, one per click source, exist only so unbind can remove their listeners.
   */
  private View view_back;
  private View view_saotiaoma;
  private View view_tv_pancun;
  private View view_tv_pancun_lishi;
  private View view_tv_reset;
  private View view_tv_search;
  private View view_tv_cancel;
  private View view_tv_save;
  private View view_iv_jianshao;
  private View view_iv_add;
  private View view_confirm;
  private View view_tv_stock_type_select;

  @UiThread
  public EasyTakeStockActivity_ViewBinding(EasyTakeStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EasyTakeStockActivity_ViewBinding(final EasyTakeStockActivity target, View source) {
    this.target = target;

    View view;
    // rv_live and refresh are only fields; neither gets a listener here, so list and refresh
    // events must be wired by the activity itself.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // A missing id in any of the twelve lookups throws from this constructor, after the earlier
    // views already carry their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saotiaoma, "method 'onViewClicked'");
    view_saotiaoma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pancun, "method 'onViewClicked'");
    view_tv_pancun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pancun_lishi, "method 'onViewClicked'");
    view_tv_pancun_lishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view_tv_reset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view_tv_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view_tv_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_jianshao and iv_add share the handler with all the other views, so onViewClicked has to
    // tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_jianshao, "method 'onViewClicked'");
    view_iv_jianshao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debouncing listener ignores a second click that lands before it resets, so two very fast
    // taps on iv_add can count as one click.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view_iv_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_stock_type_select is the last binding; any click source added after it also needs a
    // matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_stock_type_select, "method 'onViewClicked'");
    view_tv_stock_type_select = view;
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
    // A second unbind throws IllegalStateException before touching anything, because target is
    // already null.
    EasyTakeStockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two typed fields live on the activity; the twelve listener views are held here and
    // cleared below.
    target.mRecyclerView = null;
    target.refresh = null;
    view_back.setOnClickListener(null);
    view_back = null;
    view_saotiaoma.setOnClickListener(null);
    view_saotiaoma = null;
    view_tv_pancun.setOnClickListener(null);
    view_tv_pancun = null;
    view_tv_pancun_lishi.setOnClickListener(null);
    view_tv_pancun_lishi = null;
    view_tv_reset.setOnClickListener(null);
    view_tv_reset = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_tv_cancel.setOnClickListener(null);
    view_tv_cancel = null;
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
    view_iv_jianshao.setOnClickListener(null);
    view_iv_jianshao = null;
    view_iv_add.setOnClickListener(null);
    view_iv_add = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view_tv_stock_type_select.setOnClickListener(null);
    view_tv_stock_type_select = null;
  }
}
