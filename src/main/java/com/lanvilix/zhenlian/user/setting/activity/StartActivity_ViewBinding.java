/*
 * Binds StartActivity's pager, start button and dot container, and forwards start button clicks to
 * the no-argument onViewClicked; unbind clears them.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View openNowView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Lookups run under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.open_now, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.open_now, "field 'btnStart'", Button.class);
    openNowView = view;
    // The handler takes no arguments, so the clicked view p0 is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnStart = null;
    target.linearLayout = null;

    // Removing the listener drops its reference to the captured activity.
    openNowView.setOnClickListener(null);
    openNowView = null;
  }
}
