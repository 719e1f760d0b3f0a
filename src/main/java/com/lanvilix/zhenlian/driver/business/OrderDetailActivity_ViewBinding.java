/*
 * Connects OrderDetailActivity's public view fields and click handlers to the inflated layout,
 * then undoes all of it in unbind. The constructor looks up each required view by id, assigns it
 * to the matching field, and attaches debouncing click listeners. iv_rename and continue_business
 * both go to the one-argument onViewClicked, and ll_call goes to the no-argument one. Each
 * clickable view is kept in a field so unbind can detach its listener later; unbind may run only
 * once.
 */
package com.lanvilix.zhenlian.driver.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private OrderDetailActivity activity;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View ivRenameView;

  private View llCallView;

  private View continueBusinessView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.activity = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    // Looked up once and used both as the ivRename field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_rename, "field 'ivRename' and method 'onViewClicked'");
    target.ivRename = Utils.castView(view, R.id.iv_rename, "field 'ivRename'", ImageView.class);
    ivRenameView = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps toggles and submits from
    // firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSlStar = Utils.findRequiredViewAsType(source, R.id.sl_star, "field 'mSlStar'", StarLayout.class);
    target.mEtCntent = Utils.findRequiredViewAsType(source, R.id.et_cntent, "field 'mEtCntent'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    // ll_call has no field, only a listener, and it routes to the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'onViewClicked'");
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Shares the View-taking handler with iv_rename; the switch on the view id in the activity
    // tells the two apart.
    view = Utils.findRequiredView(source, R.id.continue_business, "method 'onViewClicked'");
    continueBusinessView = view;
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
    OrderDetailActivity target = activity;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.ivRename = null;
    target.mSlStar = null;
    target.mEtCntent = null;
    target.mTvPhone = null;
    target.mTvStart = null;
    target.mTvEnd = null;

    // Clearing the listeners drops each view's reference back to the activity through target.
    ivRenameView.setOnClickListener(null);
    ivRenameView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    continueBusinessView.setOnClickListener(null);
    continueBusinessView = null;
  }
}
