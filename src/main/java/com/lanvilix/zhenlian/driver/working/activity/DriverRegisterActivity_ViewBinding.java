/*
 * Binds the driver registration screen's views to fields of DriverRegisterActivity and routes
 * their clicks to its onViewClicked handlers. The constructor finds each view by id under a source
 * view, casts it, and assigns it to the target. For clickable views it also keeps its own
 * reference and installs a DebouncingOnClickListener. unbind reverses this by nulling the target's
 * fields, detaching every listener and dropping the kept references. A second unbind call throws,
 * because target is null after the first.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DriverRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private DriverRegisterActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners the constructor
   * installed; each is assigned once, in the constructor.
   */
  private View btnRegisterView;

  private View ivHeadView;

  private View tvTravelView;

  private View tvWalletView;

  private View tvInviteView;

  private View tvUserView;

  private View btnSetView;

  private View tvQrView;

  @UiThread
  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set, or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverRegisterActivity_ViewBinding(final DriverRegisterActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    View view;
    // The description names onViewClicked twice because both overloads are wired to this button;
    // the text only appears in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister', method 'onViewClicked', and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    btnRegisterView = view;
    // Butter Knife's debouncing listener ignores further clicks on any bound view until its posted
    // re-enable runs, so a fast double tap invokes the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both overloads run on every register click, the View-taking one first, then the
        // no-argument one.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    // The anonymous listener captures the final target parameter, which keeps the activity
    // reachable from the view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are only looked up and cast; no reference is kept here, since unbind
    // just nulls the target field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel, "field 'mTvTravel' and method 'onViewClicked'");
    target.mTvTravel = Utils.castView(view, R.id.tv_travel, "field 'mTvTravel'", TextView.class);
    tvTravelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "field 'mTvWallet' and method 'onViewClicked'");
    target.mTvWallet = Utils.castView(view, R.id.tv_wallet, "field 'mTvWallet'", TextView.class);
    tvWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'mTvInvite' and method 'onViewClicked'");
    target.mTvInvite = Utils.castView(view, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'mTvUser' and method 'onViewClicked'");
    target.mTvUser = Utils.castView(view, R.id.tv_user, "field 'mTvUser'", TextView.class);
    tvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "field 'mBtnSet' and method 'onViewClicked'");
    target.mBtnSet = Utils.castView(view, R.id.btn_set, "field 'mBtnSet'", Button.class);
    btnSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.personal_layout, "field 'mPersonalLayout'", AutoRelativeLayout.class);
    target.mDlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'mDlRoot'", AutoDrawerLayout.class);
    // Looked up as plain View with no cast, so any view type under these ids is accepted.
    target.mViewResult = Utils.findRequiredView(source, R.id.view_result, "field 'mViewResult'");
    target.mViewSubmit = Utils.findRequiredView(source, R.id.view_submit, "field 'mViewSubmit'");
    target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", RoundedImageView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", RoundedImageView.class);
    target.mIvEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'mIvEnd'", RoundedImageView.class);
    target.mTvWhy = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'mTvWhy'", TextView.class);
    target.mTvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'mTvAudit'", TextView.class);
    // tv_qr gets a click listener but no target field, so unbind below has only its listener to
    // detach.
    view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
    tvQrView = view;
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
    DriverRegisterActivity target = this.target;
    // Fails fast instead of silently doing nothing, so a double unbind surfaces as
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the object counts as unbound from here on.
    this.target = null;

    // Nulling the target's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.mBtnRegister = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTravel = null;
    target.mTvWallet = null;
    target.mTvInvite = null;
    target.mTvUser = null;
    target.mBtnSet = null;
    target.mPersonalLayout = null;
    target.mDlRoot = null;
    target.mViewResult = null;
    target.mViewSubmit = null;
    target.mIvStart = null;
    target.mIvContent = null;
    target.mIvEnd = null;
    target.mTvWhy = null;
    target.mTvAudit = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous class, and
    // stops clicks from reaching a target whose fields are now null.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvTravelView.setOnClickListener(null);
    tvTravelView = null;
    tvWalletView.setOnClickListener(null);
    tvWalletView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    tvUserView.setOnClickListener(null);
    tvUserView = null;
    btnSetView.setOnClickListener(null);
    btnSetView = null;
    tvQrView.setOnClickListener(null);
    tvQrView = null;
  }
}
