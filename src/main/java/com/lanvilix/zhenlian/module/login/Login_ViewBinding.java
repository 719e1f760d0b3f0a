/*
 * Connects a Login activity to its layout. It finds each view by id, assigns it to the activity's
 * fields and sends clicks on fourteen views to the activity's single onViewClicked. The activity
 * tells those taps apart by the id of the view it receives. The clickable views are also held here
 * so unbind can remove their listeners. Fields such as etLogin, which LoginPhoneListener reads,
 * are non-null only between this constructor and unbind.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class Login_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here signals that unbind has already run.
   */
  private Login activity;

  /**
   * Views that received a listener, held only so unbind can detach it. getPasswordView,
   * privacyPolicyView, callPhoneIconView, userAgreementView and goToLoginView have no matching
   * activity field, so these are their only references here.
   */
  private View goToRegisterView;
  private View loginButtonView;
  private View getCodeView;
  private View nextStepView;
  private View useView;
  private View resendView;
  private View phoneNumView;
  private View callPhoneView;
  private View goToWeixinView;
  private View getPasswordView;
  private View privacyPolicyView;
  private View callPhoneIconView;
  private View userAgreementView;
  private View goToLoginView;

  /**
   * Uses the window's decor view as the search root, so the ids may be anywhere in the activity's
   * window hierarchy.
   */
  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup goes through ButterKnife's Utils. A missing id, or a view whose class differs
   * from the requested one, throws IllegalStateException whose message includes the quoted
   * description. Binding stops at that view, and fields assigned before it stay set.
   */
  @UiThread
  public Login_ViewBinding(final Login target, View source) {
    this.activity = target;

    // Reused for each clickable view: find it, store it on the activity if it has a field, keep it
    // for unbind, attach the listener.
    View view;
    // One lookup provides both the tvGo2register field and the click source, so the field and the
    // listener are on the same view.
    view = Utils.findRequiredView(source, R.id.go2register, "field 'tvGo2register' and method 'onViewClicked'");
    target.tvGo2register = Utils.castView(view, R.id.go2register, "field 'tvGo2register'", TextView.class);
    goToRegisterView = view;
    // DebouncingOnClickListener shares one guard across all its instances and re-enables it
    // through a post to the main thread. A fast double tap, even across two of these views,
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_call_phone gets no listener. The calling taps bound below come from tv_call_phone and
    // iv_call_phone.
    target.ll_call_phone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'll_call_phone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginb, "field 'loginb' and method 'onViewClicked'");
    target.loginb = Utils.castView(view, R.id.loginb, "field 'loginb'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etLogin is the field LoginPhoneListener.onConfirm reads for the phone number. That read
    // needs this binding to be active, because unbind sets the field back to null.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.etlogin, "field 'etLogin'", EditText.class);
    // Non-clickable fields are found and cast in one step. The three CheckBox fields must really
    // be CheckBox views, or the cast fails with IllegalStateException.
    target.etLoginP = Utils.findRequiredViewAsType(source, R.id.etLoginPassword, "field 'etLoginP'", EditText.class);
    target.cbIsSeeP = Utils.findRequiredViewAsType(source, R.id.isseepasswordlogin, "field 'cbIsSeeP'", CheckBox.class);
    target.recordPassword = Utils.findRequiredViewAsType(source, R.id.recordcode, "field 'recordPassword'", CheckBox.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.ll_register_tips = Utils.findRequiredViewAsType(source, R.id.ll_register_tips, "field 'll_register_tips'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_psd = Utils.findRequiredViewAsType(source, R.id.ll_psd, "field 'll_psd'", LinearLayout.class);
    target.ll_user_agreement = Utils.findRequiredViewAsType(source, R.id.ll_user_agreement, "field 'll_user_agreement'", LinearLayout.class);
    target.tv_get_code_tips = Utils.findRequiredViewAsType(source, R.id.tv_get_code_tips, "field 'tv_get_code_tips'", TextView.class);
    // tv_get_code, tv_next_step, tv_use and tv_resend are each stored on the activity and also
    // handled by the shared click method. A change to their ids must be matched in onViewClicked's
    // branching.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'onViewClicked'");
    target.tv_next_step = Utils.castView(view, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tv_use' and method 'onViewClicked'");
    target.tv_use = Utils.castView(view, R.id.tv_use, "field 'tv_use'", TextView.class);
    useView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_send_phone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'tv_send_phone'", TextView.class);
    target.tv_show_code = Utils.findRequiredViewAsType(source, R.id.tv_show_code, "field 'tv_show_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'onViewClicked'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_jump_register = Utils.findRequiredViewAsType(source, R.id.ll_jump_register, "field 'll_jump_register'", LinearLayout.class);
    target.ll_jump_login = Utils.findRequiredViewAsType(source, R.id.ll_jump_login, "field 'll_jump_login'", LinearLayout.class);
    target.ll_login_wechat = Utils.findRequiredViewAsType(source, R.id.ll_login_wechat, "field 'll_login_wechat'", LinearLayout.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    // The quoted description copies the field name exactly as declared on the activity, so error
    // messages point at cl_imput_code as written.
    target.cl_imput_code = Utils.findRequiredViewAsType(source, R.id.cl_imput_code, "field 'cl_imput_code'", ConstraintLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.iv_wechat_logo_bg = Utils.findRequiredViewAsType(source, R.id.iv_wechat_logo_bg, "field 'iv_wechat_logo_bg'", ImageView.class);
    target.ll_logo_bg = Utils.findRequiredViewAsType(source, R.id.ll_logo_bg, "field 'll_logo_bg'", LinearLayout.class);
    // Both the phone-number text and the call text are clickable and go to the same handler as
    // every other tap.
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'tv_phone_num' and method 'onViewClicked'");
    target.tv_phone_num = Utils.castView(view, R.id.tv_phone_num, "field 'tv_phone_num'", TextView.class);
    phoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tv_call_phone' and method 'onViewClicked'");
    target.tv_call_phone = Utils.castView(view, R.id.tv_call_phone, "field 'tv_call_phone'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // v_bottom and ll_weixin are stored as plain View with no cast, so any view class at those ids
    // is accepted.
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.ll_weixin = Utils.findRequiredView(source, R.id.ll_weixin, "field 'll_weixin'");
    // go2weixin is assigned the found View directly instead of going through castView, so no class
    // is checked for it.
    view = Utils.findRequiredView(source, R.id.go2weixin, "field 'go2weixin' and method 'onViewClicked'");
    target.go2weixin = view;
    goToWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cv_login = Utils.findRequiredViewAsType(source, R.id.cv_login, "field 'cv_login'", CardView.class);
    // The remaining views are bound only for their click handler. They are not cast or written to
    // the activity, so their descriptions mention only the method.
    view = Utils.findRequiredView(source, R.id.getPassword, "method 'onViewClicked'");
    getPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
    callPhoneIconView = view;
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
    // go2Login is the last lookup. If any earlier id is missing, this listener is never attached.
    view = Utils.findRequiredView(source, R.id.go2Login, "method 'onViewClicked'");
    goToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reading and clearing activity first makes a repeated call throw IllegalStateException before
   * any view is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    Login target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Clears every activity field set in the constructor, so the activity drops its hold on the
    // layout's views.
    target.tvGo2register = null;
    target.ll_call_phone = null;
    target.loginb = null;
    target.etLogin = null;
    target.etLoginP = null;
    target.cbIsSeeP = null;
    target.recordPassword = null;
    target.cb_agreement = null;
    target.ll_register_tips = null;
    target.ll_phone = null;
    target.ll_psd = null;
    target.ll_user_agreement = null;
    target.tv_get_code_tips = null;
    target.tv_get_code = null;
    target.tv_next_step = null;
    target.tv_use = null;
    target.tv_send_phone = null;
    target.tv_show_code = null;
    target.et_code = null;
    target.et_username = null;
    target.tv_resend = null;
    target.tv_name = null;
    target.ll_jump_register = null;
    target.ll_jump_login = null;
    target.ll_login_wechat = null;
    target.ll_name = null;
    target.cl_imput_code = null;
    target.iv_logo = null;
    target.iv_wechat_logo_bg = null;
    target.ll_logo_bg = null;
    target.tv_phone_num = null;
    target.tv_call_phone = null;
    target.v_bottom = null;
    target.ll_weixin = null;
    target.go2weixin = null;
    target.cv_login = null;

    // Each anonymous listener captures the activity as target, so it is removed before the view
    // reference is dropped. Otherwise the views would keep the activity reachable.
    goToRegisterView.setOnClickListener(null);
    goToRegisterView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    useView.setOnClickListener(null);
    useView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    goToWeixinView.setOnClickListener(null);
    goToWeixinView = null;
    getPasswordView.setOnClickListener(null);
    getPasswordView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    callPhoneIconView.setOnClickListener(null);
    callPhoneIconView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    goToLoginView.setOnClickListener(null);
    goToLoginView = null;
  }
}
