/*
 * Binds UserTravelActivity's title, toolbar, tab bar and pager fields by id, and clears them on
 * unbind; unlike the info screen's binding, it sets no click listeners.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoTableLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class UserTravelActivity_ViewBinding implements Unbinder {
  private UserTravelActivity target;

  @UiThread
  public UserTravelActivity_ViewBinding(UserTravelActivity target) {
    // Searches from the window's decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTravelActivity_ViewBinding(UserTravelActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    // Each lookup throws if the id is absent or the view is not of the stated class, naming the
    // field in the message.
    target.table = Utils.findRequiredViewAsType(source, R.id.travel_table, "field 'table'", AutoTableLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.travel_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTravelActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.table = null;
    target.viewPager = null;
  }
}
