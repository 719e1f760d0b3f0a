/*
 * Fills LoginChooseActivity's image and text fields for both choices from a source view, and sends
 * clicks on either choice layout, with the clicked view, to onViewClicked. The layouts are kept
 * only in this class so their listeners can be removed in unbind, which also nulls the four fields
 * and may run only once. The one-argument constructor uses the window's decor view.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class LoginChooseActivity_ViewBinding implements Unbinder {
  private LoginChooseActivity target;

  private View chooseDriverLayoutView;

  private View chooseUserLayoutView;

  @UiThread
  public LoginChooseActivity_ViewBinding(LoginChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginChooseActivity_ViewBinding(final LoginChooseActivity target, View source) {
    this.target = target;

    target.chooseDriverImg = Utils.findRequiredViewAsType(source, R.id.choose_driver_img, "field 'chooseDriverImg'", ImageView.class);
    target.chooseDriverText = Utils.findRequiredViewAsType(source, R.id.choose_driver_text, "field 'chooseDriverText'", TextView.class);
    target.chooseUserImg = Utils.findRequiredViewAsType(source, R.id.choose_user_img, "field 'chooseUserImg'", ImageView.class);
    target.chooseUserText = Utils.findRequiredViewAsType(source, R.id.choose_user_text, "field 'chooseUserText'", TextView.class);
    View view;
    // The layout is looked up only for the click binding and is not assigned to any field of the
    // activity, which finds it again by id in init.
    view = Utils.findRequiredView(source, R.id.choose_driver_layout, "method 'onViewClicked'");
    chooseDriverLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked layout, and onViewClicked switches on its id to choose the identity.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_user_layout, "method 'onViewClicked'");
    chooseUserLayoutView = view;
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
    LoginChooseActivity target = this.target;
    // target is nulled first, so a repeated unbind throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseDriverImg = null;
    target.chooseDriverText = null;
    target.chooseUserImg = null;
    target.chooseUserText = null;

    chooseDriverLayoutView.setOnClickListener(null);
    chooseDriverLayoutView = null;
    chooseUserLayoutView.setOnClickListener(null);
    chooseUserLayoutView = null;
  }
}
