/*
 * Finds the tool bar, title, tab layout and pager of a ReceptionAcitivity by id and writes them
 * into its fields; no clicks are bound. unbind nulls those fields and may be called only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;
import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds ReceptionAcitivity's views and click handlers (what ButterKnife generates from its annotations).
 */
public class ReceptionAcitivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private ReceptionAcitivity target;

  @UiThread
  public ReceptionAcitivity_ViewBinding(ReceptionAcitivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceptionAcitivity_ViewBinding(final ReceptionAcitivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here instead of on first use.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptionAcitivity target = this.target;
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
