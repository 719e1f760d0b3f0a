/*
 * Binds the withdrawal screen's view fields by id and routes taps on the confirm button to
 * onViewClicked through a debouncing listener. Each required lookup throws if the id is missing or
 * the view has another type. unbind nulls every field and detaches the listener, and it may run
 * only once.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CashWithdrawalsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private CashWithdrawalsActivity activity;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View auditConfirmView;

  @UiThread
  public CashWithdrawalsActivity_ViewBinding(CashWithdrawalsActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawalsActivity_ViewBinding(CashWithdrawalsActivity target, View source) {
    this.activity = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mSpCard = Utils.findRequiredViewAsType(source, R.id.sp_card, "field 'mSpCard'", Spinner.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal, "field 'mTvWithdrawal'", TextView.class);
    target.mCashRule = Utils.findRequiredViewAsType(source, R.id.cash_rule, "field 'mCashRule'", TextView.class);
    // Looked up without a type first because the same view is both cast into the field and given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.audit_confirm, "field 'mAuditConfirm' and method 'onViewClicked'");
    target.mAuditConfirm = Utils.castView(view, R.id.audit_confirm, "field 'mAuditConfirm'", Button.class);
    auditConfirmView = view;
    // The debouncing listener drops repeated clicks arriving in quick succession, so one rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalsActivity target = activity;
    // A second unbind finds activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.mEtMoney = null;
    target.mSpCard = null;
    target.mTvBalance = null;
    target.mTvWithdrawal = null;
    target.mCashRule = null;
    target.mAuditConfirm = null;

    // Removing the listener ends the click route into the activity before the reference is
    // dropped.
    auditConfirmView.setOnClickListener(null);
    auditConfirmView = null;
  }
}
