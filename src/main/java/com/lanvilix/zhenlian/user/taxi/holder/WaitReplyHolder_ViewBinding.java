/*
 * Connects a WaitReplyHolder to views found under a given source view: it looks up the two text
 * views and the cancel button, stores them in the holder's fields, and sends debounced cancel
 * clicks to the holder's onViewClicked. unbind reverses this and can run only once per binding.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class WaitReplyHolder_ViewBinding implements Unbinder {
  private WaitReplyHolder target;

  private View btnCancelView;

  @UiThread
  public WaitReplyHolder_ViewBinding(final WaitReplyHolder target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The button view is also kept in btnCancelView, so unbind can detach its listener even after
    // the holder's field has been cleared.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitReplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvMoney = null;
    target.btnCancel = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
