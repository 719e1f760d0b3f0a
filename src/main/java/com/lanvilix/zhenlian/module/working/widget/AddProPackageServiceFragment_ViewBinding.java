/*
 * Connects AddProPackageServiceFragment to its layout. The constructor looks up seven views by id,
 * assigns them to the fragment's fields, and routes clicks on the back, name and save views to
 * onViewClicked. unbind reverses this by nulling the fields and removing the listeners, and it may
 * run only once per binding.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Binds AddProPackageServiceFragment's views and click handlers (what ButterKnife generates from its annotations).
 */
public class AddProPackageServiceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a second unbind call is detected.
   */
  private AddProPackageServiceFragment target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View backView;

  private View tvNameView;

  private View saveView;

  @UiThread
  public AddProPackageServiceFragment_ViewBinding(final AddProPackageServiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change that drops one of these ids fails here at bind time rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", TextView.class);
    target.et_price_sale = Utils.findRequiredViewAsType(source, R.id.et_price_sale, "field 'et_price_sale'", EditText.class);
    target.tv_time_num = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tv_time_num'", EditText.class);
    target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
    target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    this.backView = view;
    // Debounced listener: clicks that arrive in quick succession reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "method 'onViewClicked'");
    this.tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    this.saveView = view;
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
    AddProPackageServiceFragment target = this.target;
    if (target == null) {
      // A second call throws instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.et_price = null;
    target.et_price_sale = null;
    target.tv_time_num = null;
    target.cb_care_cycle = null;
    target.et_cb_care_cycle = null;
    // Removing the listeners drops their references to the fragment, so these views no longer keep
    // it reachable.
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.tvNameView.setOnClickListener(null);
    this.tvNameView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
  }
}
