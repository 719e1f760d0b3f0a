/*
 * Binds the tab strip and view pager of a DrugStoreTabFragment from its inflated layout, throwing
 * at bind time if either id is missing or has the wrong type; unbind clears both fields.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

public class DrugStoreTabFragment_ViewBinding implements Unbinder {
  private DrugStoreTabFragment target;

  @UiThread
  public DrugStoreTabFragment_ViewBinding(DrugStoreTabFragment target, View source) {
    this.target = target;

    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrugStoreTabFragment target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
