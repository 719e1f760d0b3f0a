/*
 * Connects an OrderPayHolder to its inflated layout. The constructor looks up each bound id inside
 * source, writes the views into the holder's public fields, wires click listeners to the holder's
 * two onViewClicked overloads and loads the currency format string. unbind undoes this once: it
 * clears the holder's fields and removes the four listeners it installed. The constructor must run
 * on the UI thread and before the holder's init, which reads these fields. Every listed id must
 * exist in the layout, or construction throws.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoLinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class OrderPayHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it as the marker that the bindings are
   * still live.
   */
  private OrderPayHolder target;

  /**
   * These four references are kept apart from the holder's fields so unbind can still detach each
   * listener after those fields are nulled. The pay button has no holder field, so its reference
   * here is the only one.
   */
  private View viewLlAli;

  private View viewLlWeix;

  private View viewLlBalance;

  private View viewBtnPay;

  @UiThread
  public OrderPayHolder_ViewBinding(final OrderPayHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout change therefore fails here rather than as a later null.
    target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTvSum'", TextView.class);
    target.mTvStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_text, "field 'mTvStartText'", TextView.class);
    target.mTvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'mTvStartMoney'", TextView.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", AutoLinearLayout.class);
    target.mTvMileageText = Utils.findRequiredViewAsType(source, R.id.tv_mileage_text, "field 'mTvMileageText'", TextView.class);
    target.mTvMileageMoney = Utils.findRequiredViewAsType(source, R.id.tv_mileage_money, "field 'mTvMileageMoney'", TextView.class);
    target.mLlMileage = Utils.findRequiredViewAsType(source, R.id.ll_mileage, "field 'mLlMileage'", AutoLinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvLowMoney = Utils.findRequiredViewAsType(source, R.id.tv_low_money, "field 'mTvLowMoney'", TextView.class);
    target.mLlLow = Utils.findRequiredViewAsType(source, R.id.ll_low, "field 'mLlLow'", AutoLinearLayout.class);
    target.mTvLongText = Utils.findRequiredViewAsType(source, R.id.tv_long_text, "field 'mTvLongText'", TextView.class);
    target.mTvLongMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_money, "field 'mTvLongMoney'", TextView.class);
    target.mLlLong = Utils.findRequiredViewAsType(source, R.id.ll_long, "field 'mLlLong'", AutoLinearLayout.class);
    target.mTvServiceText = Utils.findRequiredViewAsType(source, R.id.tv_service_text, "field 'mTvServiceText'", TextView.class);
    target.mTvServiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'mTvServiceMoney'", TextView.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", AutoLinearLayout.class);
    target.mTvHeightText = Utils.findRequiredViewAsType(source, R.id.tv_height_text, "field 'mTvHeightText'", TextView.class);
    target.mTvHeightMoney = Utils.findRequiredViewAsType(source, R.id.tv_height_money, "field 'mTvHeightMoney'", TextView.class);
    target.mLlHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'mLlHeight'", AutoLinearLayout.class);
    target.mTvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'mTvCoupons'", TextView.class);
    target.mLlCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'mLlCoupons'", AutoLinearLayout.class);
    target.mIvAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'mIvAli'", ImageView.class);
    // Each clickable row is looked up once, then cast into the field and reused for the listener.
    // The view the listener passes on is therefore the same reference the holder compares against
    // in onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'mLlAli' and method 'onViewClicked'");
    target.mLlAli = Utils.castView(view, R.id.ll_ali, "field 'mLlAli'", AutoLinearLayout.class);
    viewLlAli = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has processed its
    // re-enable post, so a fast double tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvWeix = Utils.findRequiredViewAsType(source, R.id.iv_weix, "field 'mIvWeix'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_weix, "field 'mLlWeix' and method 'onViewClicked'");
    target.mLlWeix = Utils.castView(view, R.id.ll_weix, "field 'mLlWeix'", AutoLinearLayout.class);
    viewLlWeix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'mIvBalance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_balance, "field 'mLlBalance' and method 'onViewClicked'");
    target.mLlBalance = Utils.castView(view, R.id.ll_balance, "field 'mLlBalance'", AutoLinearLayout.class);
    viewLlBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pay button is looked up only to attach a listener. It calls the no-argument overload,
    // which reports payType without changing it.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // mYuan is read from the source view's resources, so it is ready before init runs showFee.
    Context context = source.getContext();
    target.mYuan = context.getResources().getString(R.string.format_yuan);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; mYuan keeps its string.
    target.mTvSum = null;
    target.mTvStartText = null;
    target.mTvStartMoney = null;
    target.mLlStart = null;
    target.mTvMileageText = null;
    target.mTvMileageMoney = null;
    target.mLlMileage = null;
    target.mTvTime = null;
    target.mTvLowMoney = null;
    target.mLlLow = null;
    target.mTvLongText = null;
    target.mTvLongMoney = null;
    target.mLlLong = null;
    target.mTvServiceText = null;
    target.mTvServiceMoney = null;
    target.mLlService = null;
    target.mTvHeightText = null;
    target.mTvHeightMoney = null;
    target.mLlHeight = null;
    target.mTvCoupons = null;
    target.mLlCoupons = null;
    target.mIvAli = null;
    target.mLlAli = null;
    target.mIvWeix = null;
    target.mLlWeix = null;
    target.mIvBalance = null;
    target.mLlBalance = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the holder.
    viewLlAli.setOnClickListener(null);
    viewLlAli = null;
    viewLlWeix.setOnClickListener(null);
    viewLlWeix = null;
    viewLlBalance.setOnClickListener(null);
    viewLlBalance = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
  }
}
