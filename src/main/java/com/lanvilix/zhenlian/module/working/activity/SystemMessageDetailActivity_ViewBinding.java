/*
 * Connects SystemMessageDetailActivity to its layout. It assigns six required views to the
 * activity's fields and sends clicks on the two answer buttons to onViewClicked through debouncing
 * listeners. unbind nulls those fields, detaches both listeners and throws if called a second
 * time.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class SystemMessageDetailActivity_ViewBinding implements Unbinder {
  private SystemMessageDetailActivity targetActivity;

  private View tvAgreementNoView;

  private View tvAgreementView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set before
   * binding.
   */
  @UiThread
  public SystemMessageDetailActivity_ViewBinding(SystemMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageDetailActivity_ViewBinding(final SystemMessageDetailActivity target,
      View source) {
    this.targetActivity = target;

    View view;
    // The lookup checks the view is an AutoToolbar and throws if the layout holds another type
    // under that id.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    // The two answer buttons have no field on the activity; they are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_agreement_no, "method 'onViewClicked'");
    this.tvAgreementNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    this.tvAgreementView = view;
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
    // Taking and nulling targetActivity first makes any later unbind throw "Bindings already
    // cleared."
    SystemMessageDetailActivity target = this.targetActivity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.targetActivity = null;

    target.toolBar = null;
    target.mTvTitle = null;
    target.tv_name = null;
    target.tv_message = null;
    target.tv_time = null;
    target.ll_function = null;

    // Removing the listeners drops their references to the finished activity.
    this.tvAgreementNoView.setOnClickListener(null);
    this.tvAgreementNoView = null;
    this.tvAgreementView.setOnClickListener(null);
    this.tvAgreementView = null;
  }
}
