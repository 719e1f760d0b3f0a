/*
 * Wires UserInfoActivity to its layout. The constructor finds each annotated view by id under a
 * root view, casts it to the field's type and stores it in the activity. It then gives the car and
 * name rows debounced click listeners that forward to onViewClicked. unbind reverses this by
 * clearing the activity's fields and both listeners.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * The two clickable rows are kept here so unbind can still remove their listeners after the
   * activity's own fields are nulled.
   */
  private View rlCarCertView;

  private View rlNameCertView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameCert = Utils.findRequiredViewAsType(source, R.id.tv_name_cert, "field 'tvNameCert'", TextView.class);
    // The car row is looked up once and used twice, cast into the rlCarCert field and given the
    // click listener; the description string names both uses in the error thrown when the id is
    // missing.
    View view = Utils.findRequiredView(source, R.id.rl_car_cert, "field 'rlCarCert' and method 'onViewClicked'");
    target.rlCarCert = Utils.castView(view, R.id.rl_car_cert, "field 'rlCarCert'", AutoRelativeLayout.class);
    rlCarCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDriverCert = Utils.findRequiredViewAsType(source, R.id.tv_driver_cert, "field 'tvDriverCert'", TextView.class);
    target.driverLine = Utils.findRequiredView(source, R.id.driver_regist_line, "field 'driverLine'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The name row has no field in the activity, so it is only looked up to receive a listener.
    view = Utils.findRequiredView(source, R.id.rl_name_cert, "method 'onViewClicked'");
    rlNameCertView = view;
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
    UserInfoActivity target = this.target;
    // A second call finds target already null and throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.tvVip = null;
    target.tvName = null;
    target.tvNameCert = null;
    target.rlCarCert = null;
    target.tvDriverCert = null;
    target.driverLine = null;
    target.tvPhone = null;

    rlCarCertView.setOnClickListener(null);
    rlCarCertView = null;
    rlNameCertView.setOnClickListener(null);
    rlNameCertView = null;
  }
}
