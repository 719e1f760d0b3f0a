/*
 * Assigns YiAnTabFragment's four bound views from its inflated layout and throws if any id is
 * missing or has the wrong type; unbind clears them again. No click listeners are set here,
 * because tv_select gets its listener in initView.
 */
package com.lanvilix.zhenlian.module.message.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

public class YiAnTabFragment_ViewBinding implements Unbinder {
  private YiAnTabFragment target;

  public YiAnTabFragment_ViewBinding(YiAnTabFragment target, View source) {
    this.target = target;

    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", LinearLayout.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  public void unbind() {
    YiAnTabFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.ll_tab = null;
    target.tv_select = null;
  }
}
