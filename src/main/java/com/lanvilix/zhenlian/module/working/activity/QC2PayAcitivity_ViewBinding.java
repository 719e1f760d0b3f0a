/*
 * Looks up the pay screen's views in a QC2PayAcitivity, writes them into its fields and routes
 * clicks on four views to its onViewClicked. The second constructor does all the work; the first
 * passes the window's decor view as the search root. unbind runs once when the screen goes away:
 * it nulls the fields and detaches the four click listeners, and a second call throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class QC2PayAcitivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private QC2PayAcitivity target;
  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view_tv_save;
  private View view_tv_mode;
  private View view_tv_pay_save;
  private View view_tv_cash_coupon;

  @UiThread
  public QC2PayAcitivity_ViewBinding(QC2PayAcitivity target) {
    // Searches the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QC2PayAcitivity_ViewBinding(final QC2PayAcitivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tv_price1'", TextView.class);
    target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.ll_mode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'll_mode'", LinearLayout.class);
    target.tv_cash_coupon = Utils.findRequiredViewAsType(source, R.id.tv_cash_coupon, "field 'tv_cash_coupon'", TextView.class);
    target.rg_pay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rg_pay'", RadioGroup.class);
    target.tv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tv_order_amount'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.ll_qc_pay = Utils.findRequiredViewAsType(source, R.id.ll_qc_pay, "field 'll_qc_pay'", LinearLayout.class);
    target.iv_qc_code = Utils.findRequiredViewAsType(source, R.id.iv_qc_code, "field 'iv_qc_code'", ImageView.class);
    target.tv_available_balance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tv_available_balance'", TextView.class);
    target.fl_pay_balance = Utils.findRequiredViewAsType(source, R.id.fl_pay_balance, "field 'fl_pay_balance'", FrameLayout.class);
    target.rb_pay_balance = Utils.findRequiredViewAsType(source, R.id.rb_pay_balance, "field 'rb_pay_balance'", RadioButton.class);
    // tv_mode and tv_cash_coupon are bound to fields above and are also click targets; tv_save and
    // tv_pay_save are click targets only.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view_tv_save = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
    // resets it, so a fast double tap calls onViewClicked once. All four views share that method,
    // which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode, "method 'onViewClicked'");
    view_tv_mode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_save, "method 'onViewClicked'");
    view_tv_pay_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash_coupon, "method 'onViewClicked'");
    view_tv_cash_coupon = view;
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
    QC2PayAcitivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_price = null;
    target.tv_price1 = null;
    target.tv_postage = null;
    target.tv_mode = null;
    target.ll_mode = null;
    target.tv_cash_coupon = null;
    target.rg_pay = null;
    target.tv_order_amount = null;
    target.ll_pay = null;
    target.ll_qc_pay = null;
    target.iv_qc_code = null;
    target.tv_available_balance = null;
    target.fl_pay_balance = null;
    target.rb_pay_balance = null;
    // Detaching the listeners stops the views from keeping the target reachable through the
    // anonymous listeners.
    view_tv_save.setOnClickListener(null);
    view_tv_save = null;
    view_tv_mode.setOnClickListener(null);
    view_tv_mode = null;
    view_tv_pay_save.setOnClickListener(null);
    view_tv_pay_save = null;
    view_tv_cash_coupon.setOnClickListener(null);
    view_tv_cash_coupon = null;
  }
}
