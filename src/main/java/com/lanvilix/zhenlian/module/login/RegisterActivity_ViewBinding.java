/*
 * Connects RegisterActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id, assigns typed fields on the target, and installs
 * a debouncing click listener on five views, all forwarding to onViewClicked. It keeps its own
 * references to those five views so that unbind can detach their listeners and clear the target's
 * fields, and unbind can run only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the check at the top of unbind relies on this.
   */
  private RegisterActivity target;

  /**
   * Held only so unbind can remove the click listeners; ll_address and go2Login have no matching
   * field on the target.
   */
  private View viewLlAddress;

  private View viewTvGetCode;

  private View viewIsSeePassword;

  private View viewGo2Login;

  private View viewRegisterb;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has the wrong type.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_jigouname = Utils.findRequiredViewAsType(source, R.id.et_jigouname, "field 'et_jigouname'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.etRegisterPassword, "field 'etRegisterPassword'", EditText.class);
    // A view that has both a field and a handler is looked up once, cast for the field, and reused
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewTvGetCode = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has reset it
    // after a previous bound click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerb, "field 'registerb' and method 'onViewClicked'");
    target.registerb = Utils.castView(view, R.id.registerb, "field 'registerb'", TextView.class);
    viewRegisterb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.isseepassword, "field 'cbIsSeeP' and method 'onViewClicked'");
    target.cbIsSeeP = Utils.castView(view, R.id.isseepassword, "field 'cbIsSeeP'", CheckBox.class);
    viewIsSeePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go2Login, "method 'onViewClicked'");
    viewGo2Login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.et_jigouname = null;
    target.et_username = null;
    target.etRegisterPassword = null;
    target.tv_get_code = null;
    target.registerb = null;
    target.cbIsSeeP = null;
    target.et_address = null;
    target.tv_address = null;

    // Removing the listeners drops the anonymous classes that still refer to the activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewRegisterb.setOnClickListener(null);
    viewRegisterb = null;
    viewIsSeePassword.setOnClickListener(null);
    viewIsSeePassword = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewGo2Login.setOnClickListener(null);
    viewGo2Login = null;
  }
}
