/*
 * Binds the views of a WaitOrderActivity layout to that activity's fields and routes their clicks
 * back to it, then undoes both on unbind. The constructor looks up each id under a root view,
 * stores the result in the activity, and keeps its own reference to every view that gets a click
 * listener. All of those listeners forward the clicked view to the activity's single onViewClicked
 * method. unbind() then clears the activity's fields and those listeners, and it can run only once
 * per binding.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Keeps the target and the clickable views as its own fields so that unbind() can reach them after
 * the constructor has returned.
 */
public class WaitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind(), so a null value here marks a
   * binding that has already been cleared.
   */
  private WaitOrderActivity target;

  /**
   * This field and the eight like it below are held only so unbind() can remove the click listener
   * and drop the reference.
   */
  private View ivHeadView;

  private View tvTravelView;

  private View tvWalletView;

  private View tvInviteView;

  private View tvUserView;

  private View btnSetView;

  private View tvDayIncomeView;

  private View btnOrderView;

  private View tvQrView;

  /**
   * Searches the whole window by passing the activity's decor view as the root to the two-argument
   * constructor.
   */
  @UiThread
  public WaitOrderActivity_ViewBinding(WaitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the id is missing under source or the view has
   * the wrong type, and the quoted text names the field in that error. Every id used here must
   * therefore exist in the layout, or construction stops at the first missing one.
   */
  @UiThread
  public WaitOrderActivity_ViewBinding(WaitOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mRecycleList = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mRecycleList'", RecyclerView.class);
    // Clickable views are found once as a plain View and then cast, so the activity's field and
    // the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener from ButterKnife drops rapid repeat clicks. Every listener in this
    // constructor calls the same target.onViewClicked, so the activity has to tell the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_day_income, "field 'mTvDayIncome' and method 'onViewClicked'");
    target.mTvDayIncome = Utils.castView(view, R.id.tv_day_income, "field 'mTvDayIncome'", TextView.class);
    tvDayIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'mBtnOrder' and method 'onViewClicked'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_order, "field 'mBtnOrder'", Button.class);
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageView.class);
    // This view is bound only for its click and gets no field on the activity, so unbind() clears
    // only its listener.
    view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
    tvQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper so a subclass that overrides unbind() still runs this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaitOrderActivity target = this.target;
    // A second unbind() lands here, because the first call set the field to null before doing any
    // other work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor assigned on the activity, so the activity stops
    // referring to these views.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.mTvScore = null;
    target.mTvState = null;
    target.mIvCircle = null;
    target.mRecycleList = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTravel = null;
    target.mTvWallet = null;
    target.mTvInvite = null;
    target.mTvUser = null;
    target.mBtnSet = null;
    target.mPersonalLayout = null;
    target.mDlRoot = null;
    target.mTvOrderCount = null;
    target.mTvDayIncome = null;
    target.mBtnOrder = null;
    target.btnRight = null;

    // Each anonymous listener captured the target, so removing it drops that view's path back to
    // the activity.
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
    tvDayIncomeView.setOnClickListener(null);
    tvDayIncomeView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    tvQrView.setOnClickListener(null);
    tvQrView = null;
  }
}
