/*
 * Binds CourseCheckPhoneCodeActivity's views from a root view and routes clicks on get-code, back
 * and confirm to its onViewClicked. Each id is looked up with ButterKnife's required-view helpers,
 * which throw if the layout lacks it. The clickable views are kept in private fields so that
 * unbind can detach their listeners after clearing the activity's view fields. unbind works only
 * once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CourseCheckPhoneCodeActivity_ViewBinding implements Unbinder {
  private CourseCheckPhoneCodeActivity target;

  private View viewGetCode;

  private View viewBack;

  private View viewConfirm;

  @UiThread
  public CourseCheckPhoneCodeActivity_ViewBinding(CourseCheckPhoneCodeActivity target) {
    // The window's decor view is used as the root, so this constructor must run after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCheckPhoneCodeActivity_ViewBinding(final CourseCheckPhoneCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // tv_get_code is both an injected field and a click target, so one lookup feeds the field, the
    // cleanup reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onViewClicked'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewGetCode = view;
    // ButterKnife's debouncing listener drops further clicks until it re-enables itself on a later
    // main-thread post, in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // back is only a click target and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    CourseCheckPhoneCodeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.et_phone = null;
    target.tv_get_code = null;
    target.et_code = null;

    // The listeners are removed so these views no longer hold the anonymous listeners, which refer
    // to the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
