/*
 * Binds AboutActivity's title and toolbar fields to views under a source view, and sends taps on
 * the service telephone view to onViewClicked; unbind undoes both. The one-argument constructor
 * uses the window's decor view as the source, so the content view must already be set. Each lookup
 * is required, so a missing or wrongly typed view throws instead of leaving a null field.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View telephoneView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.service_telephone, "method 'onViewClicked'");
    telephoneView = view;
    // The debouncing listener ignores a repeat tap that arrives before the main thread has run
    // again, so a fast double tap opens the dialer once.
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
    AboutActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;

    telephoneView.setOnClickListener(null);
    telephoneView = null;
  }
}
