/*
 * Connects the GetPassWord2 screen's views to its fields and its click handler through
 * ButterKnife's Unbinder contract. The constructor looks up each view by id in source and assigns
 * the text, password and checkbox fields. Clicks on back, registerb and isseepasswordlogin all go
 * to the single onViewClicked, which must tell them apart by view id. unbind reverses all of this
 * and may be called only once.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class GetPassWord2_ViewBinding implements Unbinder {
  private GetPassWord2 target;

  private View view_back;
  private View view_registerb;
  private View view_isseepasswordlogin;

  @UiThread
  public GetPassWord2_ViewBinding(GetPassWord2 target) {
    // The one-argument form uses the activity's decor view as the root, so the ids must be in the
    // activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetPassWord2_ViewBinding(final GetPassWord2 target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", TextView.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one, so a
    // fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "method 'onViewClicked'");
    view_registerb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is both a field and a click source. It is found once and then cast to CheckBox,
    // which fails if the layout uses another view type.
    view = Utils.findRequiredView(source, R.id.isseepasswordlogin, "field 'isseepasswordlogin' and method 'onViewClicked'");
    target.isseepasswordlogin = Utils.castView(view, R.id.isseepasswordlogin, "field 'isseepasswordlogin'", CheckBox.class);
    view_isseepasswordlogin = view;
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
    GetPassWord2 target = this.target;
    // A second unbind throws rather than silently doing nothing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etLoginPassword = null;
    target.isseepasswordlogin = null;

    view_back.setOnClickListener(null);
    view_back = null;
    view_registerb.setOnClickListener(null);
    view_registerb = null;
    view_isseepasswordlogin.setOnClickListener(null);
    view_isseepasswordlogin = null;
  }
}
