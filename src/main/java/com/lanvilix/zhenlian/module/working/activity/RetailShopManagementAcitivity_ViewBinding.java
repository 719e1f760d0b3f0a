/*
 * Binds the four views that RetailShopManagementAcitivity uses to its fields, with no click
 * listeners. unbind nulls them again and throws if it is called a second time.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class RetailShopManagementAcitivity_ViewBinding implements Unbinder {
  private RetailShopManagementAcitivity target;

  @UiThread
  public RetailShopManagementAcitivity_ViewBinding(RetailShopManagementAcitivity target) {
    // The default root is the window's decor view, so the whole activity content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetailShopManagementAcitivity_ViewBinding(RetailShopManagementAcitivity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the field in the
    // message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailShopManagementAcitivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
  }
}
