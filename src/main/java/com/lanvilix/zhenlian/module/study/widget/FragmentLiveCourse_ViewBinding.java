/*
 * Connects FragmentLiveCourse to its layout. The constructor finds the list and the refresh layout
 * by id in the given root view and stores them in the fragment's fields, and unbind nulls those
 * fields again.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class FragmentLiveCourse_ViewBinding implements Unbinder {
  private FragmentLiveCourse target;

  @UiThread
  public FragmentLiveCourse_ViewBinding(FragmentLiveCourse target, View source) {
    this.target = target;

    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentLiveCourse target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the IllegalStateException above.
    this.target = null;

    target.rv_live = null;
    target.refresh = null;
  }
}
