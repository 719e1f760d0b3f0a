/*
 * Fills the activity's annotated view fields from a root view and routes clicks on the month label
 * and the back button to onViewClicked; unbind reverses both. The one-argument constructor uses
 * the window's decor view as root, so the content view must already be set. Each required lookup
 * throws if the id is missing or the view has the wrong type. The two clickable views are kept in
 * fields so unbind can remove their listeners.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class BrimeDexMyInvitedRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the binding as released.
   */
  private BrimeDexMyInvitedRecordActivity target;

  private View orderTimeView;

  private View backView;

  @UiThread
  public BrimeDexMyInvitedRecordActivity_ViewBinding(BrimeDexMyInvitedRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrimeDexMyInvitedRecordActivity_ViewBinding(final BrimeDexMyInvitedRecordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ctl_title = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'ctl_title'", CommonTabLayout.class);
    // The message names both the field and the method, since this one view serves as both.
    view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time' and method 'onViewClicked'");
    target.tv_order_time = Utils.castView(view, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    orderTimeView = view;
    // The debouncing listener suppresses near-simultaneous repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    // back has no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    BrimeDexMyInvitedRecordActivity target = this.target;
    // A second unbind fails fast rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling refresh is what makes resetRefresh in the activity return early for late network
    // callbacks.
    target.mRecyclerView = null;
    target.refresh = null;
    target.ctl_title = null;
    target.tv_order_time = null;
    target.tv_all_money = null;

    orderTimeView.setOnClickListener(null);
    orderTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
