/*
 * Connects CommonListFragment's five view fields to views found by id in the given root and later
 * clears them. The constructor looks up each view with findRequiredViewAsType, which throws when
 * an id is missing or the view has another type. unbind sets the fields and its own target to
 * null, so calling it a second time throws IllegalStateException.
 */
package com.lanvilix.zhenlian.utils.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CommonListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what marks the bindings as cleared.
   */
  private CommonListFragment target;

  @UiThread
  public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_fixed = Utils.findRequiredViewAsType(source, R.id.fl_fixed, "field 'fl_fixed'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.rl_title = null;
    target.tv_title = null;
    target.fl_fixed = null;
  }
}
