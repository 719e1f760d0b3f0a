/*
 * Binds seven views of WxBindActivity's layout into that activity's fields: title, toolbar,
 * rounded avatar, user name, an authorization label and two switches. Each is found under one root
 * view and checked against its expected class. unbind clears the binding marker and then every
 * field, so the activity must not use these views afterwards.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class WxBindActivity_ViewBinding implements Unbinder {
  private WxBindActivity target;

  @UiThread
  public WxBindActivity_ViewBinding(WxBindActivity target) {
    // The decor view covers the whole window, so ids in both the toolbar and the content area can
    // be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxBindActivity_ViewBinding(WxBindActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvWxAuthorization = Utils.findRequiredViewAsType(source, R.id.tv_wx_authorization, "field 'tvWxAuthorization'", TextView.class);
    // Both switches are required views; a layout lacking either makes construction throw rather
    // than leave a null field.
    target.switchCompatWxAuthorization = Utils.findRequiredViewAsType(source, R.id.sw_wx_authorization, "field 'switchCompatWxAuthorization'", SwitchCompat.class);
    target.switchCompatWxMsg = Utils.findRequiredViewAsType(source, R.id.sw_wx_msg, "field 'switchCompatWxMsg'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvWxAuthorization = null;
    target.switchCompatWxAuthorization = null;
    target.switchCompatWxMsg = null;
  }
}
