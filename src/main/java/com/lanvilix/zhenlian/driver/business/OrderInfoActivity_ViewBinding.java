/*
 * Connects OrderInfoActivity's fare rows, fee controls and toolbar to the inflated layout, and
 * fills its mYuan format string from resources. The constructor looks up each required view by id
 * and assigns it to the matching public field. It attaches debouncing click listeners to the
 * confirm, fee-add and fee-subtract buttons, all of which call the activity's single View-taking
 * onViewClicked. unbind nulls the view fields and detaches those listeners, and it may run only
 * once.
 */
package com.lanvilix.zhenlian.driver.business;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoLinearLayout;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private OrderInfoActivity activity;

  /**
   * The three button views are kept only so unbind can remove their listeners; they have no
   * matching activity fields.
   */
  private View btnIncomeView;

  private View feeAddView;

  private View feeSubtractView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.activity = target;

    View view;
    // Each lookup is required, so a layout without one of these ids, or with a view of another
    // type, fails here instead of leaving a null field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'mTvStartMoney'", TextView.class);
    target.mTvMileageMoney = Utils.findRequiredViewAsType(source, R.id.tv_mileage_money, "field 'mTvMileageMoney'", TextView.class);
    target.mLlMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'mLlMileage'", AutoLinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'mTvLowMoney'", TextView.class);
    target.mLlLow = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'mLlLow'", AutoLinearLayout.class);
    target.mTvLongMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_money, "field 'mTvLongMoney'", TextView.class);
    target.mLlLong = Utils.findRequiredViewAsType(source, R.id.ll_long, "field 'mLlLong'", AutoLinearLayout.class);
    target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'mTvServiceMoney'", TextView.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", AutoLinearLayout.class);
    target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", AutoLinearLayout.class);
    target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
    // et_fee is bound as a plain TextView, and the activity reads and writes its text as the fee
    // count.
    target.mEtFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'mEtFee'", TextView.class);
    target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", AutoLinearLayout.class);
    // All three buttons route to the same handler, and the activity's switch on the view id picks
    // the action.
    view = Utils.findRequiredView(source, R.id.btn_income, "method 'onViewClicked'");
    btnIncomeView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on the add button
    // counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fee_add and fee_subtract get the same listener shape, so the 0 to 99 limit lives entirely in
    // the activity's handler.
    view = Utils.findRequiredView(source, R.id.fee_add, "method 'onViewClicked'");
    feeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fee_subtract, "method 'onViewClicked'");
    feeSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // The resource string is read from the source view's context at bind time. mYuan is therefore
    // set before any cost response can call showCostInfo.
    Context context = source.getContext();
    // mYuan is assigned here once and is not cleared by unbind.
    target.mYuan = context.getResources().getString(R.string.format_yuan);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = activity;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Only view fields are nulled; activity state such as totalSum and feeCount stays as it is.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.mTvSum = null;
    target.mTvStartMoney = null;
    target.mTvMileageMoney = null;
    target.mLlMileage = null;
    target.mTvTime = null;
    target.mTvLowMoney = null;
    target.mLlLow = null;
    target.mTvLongMoney = null;
    target.mLlLong = null;
    target.mTvServiceMoney = null;
    target.mLlService = null;
    target.mLlHeight = null;
    target.mTvCoupons = null;
    target.mEtFee = null;
    target.mLlCoupon = null;

    // Clearing the listeners drops each button's reference back to the activity through target.
    btnIncomeView.setOnClickListener(null);
    btnIncomeView = null;
    feeAddView.setOnClickListener(null);
    feeAddView = null;
    feeSubtractView.setOnClickListener(null);
    feeSubtractView = null;
  }
}
