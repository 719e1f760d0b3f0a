/*
 * Connects the views of a FragmentPrescription2 layout to the fragment's fields and routes clicks
 * to its onViewClick method, and unbind undoes both. The constructor looks up each view by id in
 * source, casts it to the declared type and assigns it to a field of target. tv_check, fl_num and
 * fl_price get a debouncing listener that passes the clicked view to target.onViewClick. Unbind
 * works once: it clears the target reference first, so a second call throws IllegalStateException.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class FragmentPrescription2_ViewBinding implements Unbinder {
  private FragmentPrescription2 target;

  private View tvCheckView;

  /**
   * fl_num and fl_price have no field on the fragment, so these private references are the only
   * way unbind can reach them to remove their listeners.
   */
  private View flNumView;

  private View flPriceView;

  @UiThread
  public FragmentPrescription2_ViewBinding(final FragmentPrescription2 target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException carrying this description if the layout
    // lacks the id, so binding fails at once instead of leaving a null field.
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

  @CallSuper
  @Override
  public void unbind() {
    FragmentPrescription2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.tv_price = null;
    target.fl_bottom = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    flNumView.setOnClickListener(null);
    flNumView = null;
    flPriceView.setOnClickListener(null);
    flPriceView = null;
  }
}
