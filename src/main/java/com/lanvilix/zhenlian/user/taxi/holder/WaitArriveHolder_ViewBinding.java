/*
 * Injects WaitArriveHolder's four text views and routes clicks on the call and cancel views to its
 * onViewClicked(View), which tells them apart by id. unbind clears the fields, detaches both
 * listeners and may run only once.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WaitArriveHolder_ViewBinding implements Unbinder {
  private WaitArriveHolder target;

  private View viewCallPhone;

  private View viewCancelOrder;

  @UiThread
  public WaitArriveHolder_ViewBinding(final WaitArriveHolder target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, during construction.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tv_order_score, "field 'tvOrderSum'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    // The two clickable views have no holder fields, so these references are all that unbind has
    // to detach them.
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "method 'onViewClicked'");
    viewCallPhone = view;
    // Passing the clicked view lets the holder's switch on getId pick the action. The debouncing
    // listener ignores a repeat tap that comes before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
    viewCancelOrder = view;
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
    WaitArriveHolder target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvOrderSum = null;
    target.tvCarNumber = null;
    target.tvCarType = null;

    viewCallPhone.setOnClickListener(null);
    viewCallPhone = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
  }
}
