/*
 * Binds ChangePassWord's title, toolbar and three password fields, and sends clicks on tv_save to
 * its onViewClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it throws if it is called a second time.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ChangePassWord_ViewBinding implements Unbinder {
  private ChangePassWord target;

  /**
   * Holds the save view so unbind can remove its listener; the activity has no field for it.
   */
  private View saveClickView;

  @UiThread
  public ChangePassWord_ViewBinding(ChangePassWord target) {
    // Looks up views from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWord_ViewBinding(final ChangePassWord target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
    target.etLoginPassword2 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword2, "field 'etLoginPassword2'", EditText.class);
    target.etLoginPassword3 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword3, "field 'etLoginPassword3'", EditText.class);
    // A missing tv_save throws, and the message names onViewClicked as the binding that needs it.
    View view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveClickView = view;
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
    ChangePassWord target = this.target;
    // target is cleared right after this check, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.etLoginPassword1 = null;
    target.etLoginPassword2 = null;
    target.etLoginPassword3 = null;

    // Detaching the listener stops late taps from calling into a finished activity.
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
