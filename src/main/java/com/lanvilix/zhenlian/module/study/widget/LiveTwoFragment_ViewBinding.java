/*
 * Connects LiveTwoFragment's four view fields to views found under a root view and clears them
 * again. The constructor looks up each id and casts the result, and fails if a view is missing or
 * of another type. unbind sets the fields back to null and may be called only once.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class LiveTwoFragment_ViewBinding implements Unbinder {
  private LiveTwoFragment target;

  public LiveTwoFragment_ViewBinding(LiveTwoFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.recommed_banner, "field 'mBanner'", BGABanner.class);
    target.rv_type_one = Utils.findRequiredViewAsType(source, R.id.rv_type_one, "field 'rv_type_one'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveTwoFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ll_root = null;
    target.mBanner = null;
    target.rv_type_one = null;
  }
}
