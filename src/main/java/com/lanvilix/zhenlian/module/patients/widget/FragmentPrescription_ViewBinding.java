/*
 * Binds FragmentPrescription's check button, count and price labels, bottom bar, sliding tab strip
 * and view pager to views in its layout, and sends clicks on the check, count and price views to
 * onViewClick. tv_check is both a fragment field and a click target, while fl_num and fl_price are
 * click targets only. unbind may run once: it nulls the fields, detaches the three listeners and
 * throws if called again. Every lookup is required, so the layout must contain each id.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

public class FragmentPrescription_ViewBinding implements Unbinder {
  private FragmentPrescription target;

  /**
   * Kept so unbind can remove the listeners; flNumView and flPriceView have no matching fragment
   * field.
   */
  private View tvCheckView;

  private View flNumView;

  private View flPriceView;

  @UiThread
  public FragmentPrescription_ViewBinding(final FragmentPrescription target, View source) {
    this.target = target;

    View view;
    // Found untyped first, so one View serves as both the cast field and the listener's host.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    // fl_num and fl_price only listen for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    flNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    flPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPrescription target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Removing the listeners releases the fragment reference they captured.
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    flNumView.setOnClickListener(null);
    flNumView = null;
    flPriceView.setOnClickListener(null);
    flPriceView = null;
  }
}
