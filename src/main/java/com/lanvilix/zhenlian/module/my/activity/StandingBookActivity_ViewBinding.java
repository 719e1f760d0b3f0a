/*
 * Looks up the ledger screen's title, toolbar, list and refresh layout under a root view, stores
 * them in the activity's fields and clears them again on unbind. A view whose id is missing or
 * whose class does not match fails inside Utils with the given field description. Binding must
 * therefore happen after the activity's layout exists.
 */
package com.lanvilix.zhenlian.module.my.activity;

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

public class StandingBookActivity_ViewBinding implements Unbinder {
  private StandingBookActivity target;

  @UiThread
  public StandingBookActivity_ViewBinding(StandingBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandingBookActivity_ViewBinding(StandingBookActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target first so that this.target can be cleared before the fields, which makes a
    // second call throw.
    StandingBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
