/*
 * Fills three view fields of YiAnQuanFragment from its layout: two RecyclerViews and a
 * SmartRefreshLayout, each looked up by id and cast to the expected type. unbind nulls them again
 * and may run only once.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class YiAnQuanFragment_ViewBinding implements Unbinder {
  private YiAnQuanFragment target;

  @UiThread
  public YiAnQuanFragment_ViewBinding(YiAnQuanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, so the
    // layout must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.mRVReply = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRVReply'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiAnQuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRVReply = null;
    target.refresh = null;
  }
}
