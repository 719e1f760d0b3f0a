/*
 * Binds a SelectRefundAcitivity: its tool bar, title, medicine list and three text views are
 * looked up by id into its fields, and taps on tv_check go to its onViewClicked. unbind reverses
 * both and may run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds SelectRefundAcitivity's views and click handlers (what ButterKnife generates from its annotations).
 */
public class SelectRefundAcitivity_ViewBinding implements Unbinder {
  private SelectRefundAcitivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View tvCheckView;

  @UiThread
  public SelectRefundAcitivity_ViewBinding(SelectRefundAcitivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRefundAcitivity_ViewBinding(final SelectRefundAcitivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // tv_check is looked up twice, once for the field and once as the click target; both lookups
    // return the same view.
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onViewClicked'");
    this.tvCheckView = view;
    // The debouncing listener swallows a second click until the main thread resets it, so a fast
    // double tap on tv_check reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRefundAcitivity target = this.target;
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.rv_medicine = null;
    target.tv_num = null;
    target.tv_price = null;
    target.tv_check = null;
    // Removing the listener drops the view's reference to the target.
    this.tvCheckView.setOnClickListener(null);
    this.tvCheckView = null;
  }
}
