/*
 * Connects HelpActivity's toolbar, title and three entry layouts to views under a source view, and
 * makes each entry pass its clicks, along with the clicked view, to onViewClicked. The
 * one-argument constructor takes the window's decor view as the source. unbind nulls the target's
 * fields and detaches all three listeners, and it may run only once.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View fastView;

  private View privateView;

  private View registerView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_fast, "field 'mRlFast' and method 'onViewClicked'");
    // One lookup serves both the field and the click binding, and castView checks that the view
    // really is an AutoRelativeLayout.
    target.mRlFast = Utils.castView(view, R.id.rl_fast, "field 'mRlFast'", AutoRelativeLayout.class);
    fastView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has run
    // again, so a fast double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view has to be passed on, because onViewClicked reads the page type from its
        // tag.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_private, "field 'mRlPrivate' and method 'onViewClicked'");
    target.mRlPrivate = Utils.castView(view, R.id.rl_private, "field 'mRlPrivate'", AutoRelativeLayout.class);
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register, "field 'mRlRegister' and method 'onViewClicked'");
    target.mRlRegister = Utils.castView(view, R.id.rl_register, "field 'mRlRegister'", AutoRelativeLayout.class);
    registerView = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRlFast = null;
    target.mRlPrivate = null;
    target.mRlRegister = null;

    // These view references are kept only so their listeners can be removed here.
    fastView.setOnClickListener(null);
    fastView = null;
    privateView.setOnClickListener(null);
    privateView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
