/*
 * Connects ChangeOrderActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that on unbind. The constructor looks up every required view and stores it in the
 * activity's public fields. It then attaches debounced click listeners that call back into the
 * activity. The four clickable views are also kept here so unbind can detach their listeners after
 * it has nulled the activity's fields.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.view.View;
import android.widget.Button;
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

public class ChangeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private ChangeOrderActivity target;

  /**
   * Clickable views, held only so that unbind can remove their listeners.
   */
  private View tvOneView;
  private View tvTwoView;
  private View tvThreeView;
  private View btnConfirmView;

  @UiThread
  public ChangeOrderActivity_ViewBinding(ChangeOrderActivity target) {
    // With no explicit root given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeOrderActivity_ViewBinding(final ChangeOrderActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'mTvOne' and method 'onViewClicked'");
    target.mTvOne = Utils.castView(view, R.id.tv_one, "field 'mTvOne'", TextView.class);
    tvOneView = view;
    // The debounced listener passes the tapped view on, so onViewClicked(View) can read its tag
    // and text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mIvOne'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'mTvTwo' and method 'onViewClicked'");
    target.mTvTwo = Utils.castView(view, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'mIvTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'mTvThree' and method 'onViewClicked'");
    target.mTvThree = Utils.castView(view, R.id.tv_three, "field 'mTvThree'", TextView.class);
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'mIvThree'", ImageView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    // The confirm button calls the no-argument overload, which starts the cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The list keeps iv_one, iv_two, iv_three order and skips nulls; the same image views also
    // fill mIvOne to mIvThree.
    target.views = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'views'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'views'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'views'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeOrderActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.mTvHint = null;
    target.mTvOne = null;
    target.mIvOne = null;
    target.mTvTwo = null;
    target.mIvTwo = null;
    target.mTvThree = null;
    target.mIvThree = null;
    target.mEtContent = null;
    target.mBtnConfirm = null;
    target.views = null;

    // Each listener is detached before its reference is dropped, so the view no longer calls into
    // the activity.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
