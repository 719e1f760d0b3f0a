/*
 * Binds LiveAllActivity's four @BindView fields, the title text, toolbar, list and refresh layout,
 * from the activity's decor view unless another source view is given; ButterKnife's
 * findRequiredViewAsType fails on a missing id or a wrong view type. unbind clears boundTarget
 * first and then nulls each field, so LiveAllActivity's null checks on refresh see the views as
 * gone, and a second unbind throws IllegalStateException.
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

public class LiveAllActivity_ViewBinding implements Unbinder {
  private LiveAllActivity boundTarget;

  @UiThread
  public LiveAllActivity_ViewBinding(LiveAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveAllActivity_ViewBinding(LiveAllActivity target, View source) {
    boundTarget = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAllActivity target = boundTarget;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    boundTarget = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
