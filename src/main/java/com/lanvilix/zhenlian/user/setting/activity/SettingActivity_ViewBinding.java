/*
 * Wires SettingActivity's layout to its fields. The title, toolbar and phone row are looked up as
 * plain fields. Help, about, recruit, exit and the phone number text are also given click
 * listeners that forward to onViewClicked. Each clickable view is kept in its own field so that
 * unbind can remove its listener.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View helpView;

  private View aboutView;

  private View recruitView;

  private View exitView;

  private View phoneView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'mBtnHelp' and method 'onViewClicked'");
    target.mBtnHelp = Utils.castView(view, R.id.btn_help, "field 'mBtnHelp'", AutoRelativeLayout.class);
    helpView = view;
    // Each listener passes the clicked view on, so onViewClicked tells the five sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "field 'mBtnAbout' and method 'onViewClicked'");
    target.mBtnAbout = Utils.castView(view, R.id.btn_about, "field 'mBtnAbout'", AutoRelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recruit, "field 'mBtnRecruit' and method 'onViewClicked'");
    target.mBtnRecruit = Utils.castView(view, R.id.btn_recruit, "field 'mBtnRecruit'", AutoRelativeLayout.class);
    recruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mBtnPhone is bound only as a field with no listener, so phone clicks reach onViewClicked
    // only through tv_phone.
    target.mBtnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'mBtnPhone'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onViewClicked'");
    target.mTvExit = Utils.castView(view, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_phone is both a field and a click source; its clicks land in the tv_phone case of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    phoneView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields, and removing the listeners that capture target, stops the views from
    // keeping the activity reachable after unbind.
    target.tvTitle = null;
    target.toolBar = null;
    target.mBtnHelp = null;
    target.mBtnAbout = null;
    target.mBtnRecruit = null;
    target.mBtnPhone = null;
    target.mTvExit = null;
    target.tv_phone = null;

    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    recruitView.setOnClickListener(null);
    recruitView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
