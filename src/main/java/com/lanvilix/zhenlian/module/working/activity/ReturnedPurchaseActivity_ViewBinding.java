/*
 * Butter Knife binding for ReturnedPurchaseActivity. The constructor looks up every view field by
 * its layout id, stores it on the activity, and wires the two return buttons to onViewClicked.
 * unbind reverses this: it nulls every field and detaches both click listeners. The kept target
 * reference lets unbind run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ReturnedPurchaseActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind sees null and throws.
   */
  private ReturnedPurchaseActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View refundView;

  private View returnConfirmView;

  @UiThread
  public ReturnedPurchaseActivity_ViewBinding(ReturnedPurchaseActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnedPurchaseActivity_ViewBinding(final ReturnedPurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not the given class,
    // using the quoted field name in the message, so a layout that lacks any of these ids fails
    // here at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.tv_shouhuodizhi, "field 'tv_shouhuodizhi'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_beizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tv_beizhu'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvDerateMoney = Utils.findRequiredViewAsType(source, R.id.tv_derate_money, "field 'tvDerateMoney'", TextView.class);
    target.tvRealPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_pay_money, "field 'tvRealPayMoney'", TextView.class);
    target.tvPostMoney = Utils.findRequiredViewAsType(source, R.id.tv_post_money, "field 'tvPostMoney'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rv_drugs, "field 'rvDrugs'", RecyclerView.class);
    target.tv_refund_address = Utils.findRequiredViewAsType(source, R.id.tv_refund_address, "field 'tv_refund_address'", TextView.class);
    target.tv_refund_name = Utils.findRequiredViewAsType(source, R.id.tv_refund_name, "field 'tv_refund_name'", TextView.class);
    target.tv_refund_phone = Utils.findRequiredViewAsType(source, R.id.tv_refund_phone, "field 'tv_refund_phone'", TextView.class);
    target.et_refund_reason = Utils.findRequiredViewAsType(source, R.id.et_refund_reason, "field 'et_refund_reason'", EditText.class);
    target.et_refund_remark = Utils.findRequiredViewAsType(source, R.id.et_refund_remark, "field 'et_refund_remark'", EditText.class);
    target.llBottomBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'llBottomBtn'", RelativeLayout.class);
    // Both buttons call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_refund, "method 'onViewClicked'");
    refundView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread's next
    // frame, on top of the 2-second check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_comfir, "method 'onViewClicked'");
    returnConfirmView = view;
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
    ReturnedPurchaseActivity target = this.target;
    // Guards against unbinding twice: the first call clears target, and any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so field use after unbind
    // gives null.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_caigouren = null;
    target.tv_shouhuodizhi = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_order_type = null;
    target.tv_beizhu = null;
    target.tv_state = null;
    target.tvTotalMoney = null;
    target.tvCouponMoney = null;
    target.tvDerateMoney = null;
    target.tvRealPayMoney = null;
    target.tvPostMoney = null;
    target.tvReturnMoney = null;
    target.rvDrugs = null;
    target.tv_refund_address = null;
    target.tv_refund_name = null;
    target.tv_refund_phone = null;
    target.et_refund_reason = null;
    target.et_refund_remark = null;
    target.llBottomBtn = null;

    // The listeners refer to target, so removing them lets the views stop holding the activity.
    refundView.setOnClickListener(null);
    refundView = null;
    returnConfirmView.setOnClickListener(null);
    returnConfirmView = null;
  }
}
