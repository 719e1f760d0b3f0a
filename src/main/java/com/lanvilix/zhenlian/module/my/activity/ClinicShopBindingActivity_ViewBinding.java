/*
 * Finds the activity's three BindView views inside a root view and assigns them, failing if any is
 * missing or of the wrong type. The one-argument constructor binds against the window's decor
 * view. unbind nulls those fields, and a second call throws IllegalStateException.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ClinicShopBindingActivity_ViewBinding implements Unbinder {
  private ClinicShopBindingActivity target;

  @UiThread
  public ClinicShopBindingActivity_ViewBinding(ClinicShopBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClinicShopBindingActivity_ViewBinding(ClinicShopBindingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this throw, with the quoted field name in
    // the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClinicShopBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
  }
}
