/*
 * Binds SignUpMeetingActivity's views in the ButterKnife style: the constructor looks up required
 * views in the source view and assigns six widget fields on the activity. It also attaches
 * debouncing click listeners to five views, all of which forward to onViewClicked. Those five
 * views are kept so unbind can detach the listeners, and unbind clears the fields and may run only
 * once per binding.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SignUpMeetingActivity_ViewBinding implements Unbinder {
  private SignUpMeetingActivity target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View sexView;
  private View signUpView;
  private View backView;
  private View sendCodeView;
  private View selectView;

  @UiThread
  public SignUpMeetingActivity_ViewBinding(SignUpMeetingActivity target) {
    // Uses the window's decor view as the root, so the activity's whole view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpMeetingActivity_ViewBinding(final SignUpMeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClicked'");
    target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    sexView = view;
    // Debouncing suppresses rapid repeat clicks before forwarding the view to onViewClicked, where
    // the switch on its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields only receive views and get no listeners.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.et_meeting_num = Utils.findRequiredViewAsType(source, R.id.et_meeting_num, "field 'et_meeting_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "field 'tv_sign_up' and method 'onViewClicked'");
    target.tv_sign_up = Utils.castView(view, R.id.tv_sign_up, "field 'tv_sign_up'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, send-code and the select icon have no field and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone_code, "method 'onViewClicked'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "method 'onViewClicked'");
    selectView = view;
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
    SignUpMeetingActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the binding counts as released even though the field and listener
    // cleanup follows.
    this.target = null;

    target.tv_sex = null;
    target.etName = null;
    target.etPhone = null;
    target.et_phone_code = null;
    target.et_meeting_num = null;
    target.tv_sign_up = null;

    // Removing the listeners keeps the views from holding the activity through the anonymous
    // classes.
    sexView.setOnClickListener(null);
    sexView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
