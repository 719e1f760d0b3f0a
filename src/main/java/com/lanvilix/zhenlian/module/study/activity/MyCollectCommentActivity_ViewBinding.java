/*
 * Binds MyCollectCommentActivity's four view fields to views in its layout and clears them again.
 * The one-argument constructor uses the window's decor view as the root and passes it to the
 * two-argument constructor, which assigns each field by its id. unbind nulls the fields, which is
 * what the activity's null check on refresh relies on.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MyCollectCommentActivity_ViewBinding implements Unbinder {
  private MyCollectCommentActivity target;

  @UiThread
  public MyCollectCommentActivity_ViewBinding(MyCollectCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectCommentActivity_ViewBinding(MyCollectCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or if the view has another type, and
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectCommentActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
  }
}
