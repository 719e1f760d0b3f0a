/*
 * Wires FirstActivationActivity to its layout in the ButterKnife style. The constructor looks up
 * each required view under the source view and assigns it to the activity's public fields. It also
 * routes clicks on the get-code, save and agreement views to onViewClicked. Its own references to
 * those three clickable views let unbind detach their listeners before nulling the activity's
 * fields. The binding can be used once, because a second unbind throws.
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
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class FirstActivationActivity_ViewBinding implements Unbinder {
  private FirstActivationActivity target;

  private View getCodeView;

  private View saveView;

  private View userAgreementView;

  @UiThread
  public FirstActivationActivity_ViewBinding(FirstActivationActivity target) {
    // Binds against the window's decor view, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstActivationActivity_ViewBinding(final FirstActivationActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    // The get-code view is both a field and a click source, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    getCodeView = view;
    // ButterKnife's debouncing listener swallows a rapid repeat tap, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.etLoginPhone, "field 'etLoginPhone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.etLoginPassword2 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword2, "field 'etLoginPassword2'", EditText.class);
    target.etLoginPassword3 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword3, "field 'etLoginPassword3'", EditText.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    // The save and agreement views have only a click hook and no activity field, so saveView and
    // userAgreementView are their only references here.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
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
    FirstActivationActivity target = this.target;
    // Clearing target first marks the binding as used, so a later unbind fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.tv_get_code = null;
    target.etLoginPhone = null;
    target.et_code = null;
    target.etLoginPassword2 = null;
    target.etLoginPassword3 = null;
    target.cb_agreement = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
