/*
 * Connects a MainActivity to its inflated layout. The constructor looks up eleven views by
 * resource id and stores them in the activity's fields. It also attaches debounced click listeners
 * to ten views, each forwarding the clicked view to the activity's onViewClicked. The binding
 * keeps its own references to those ten clickable views so that unbind can later detach their
 * listeners. unbind then nulls every activity field it set and can run only once per binding.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how unbind detects that it is being called a second time.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove the listener. tv_hotel and tv_name are also stored on the
   * activity, while most of the clickable views below are not.
   */
  private View viewTvHotel;

  private View viewTvName;

  private View viewIvHead;

  private View viewTvTravel;

  private View viewTvWallet;

  private View viewTvRecharge;

  private View viewTvInvite;

  private View viewTvDriver;

  private View viewTvQr;

  private View viewBtnSet;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's content, which means the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredView throws if an id is missing and castView throws if the view has another
    // type, so a layout change that drops or retypes any of these views fails here at bind time.
    View view;
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    // tv_hotel is both a field and a click target. It is looked up once as a plain View, then cast
    // for the field, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_hotel, "field 'tvHotel' and method 'onViewClicked'");
    target.tvHotel = Utils.castView(view, R.id.tv_hotel, "field 'tvHotel'", TextView.class);
    viewTvHotel = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap reaches onViewClicked once. Every listener passes the clicked view, letting one activity
    // method serve all ten views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", AutoLinearLayout.class);
    target.dlRoot = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dlRoot'", AutoDrawerLayout.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", AutoFrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // type_line is bound as a plain View, so any view type is accepted for it.
    target.typeLine = Utils.findRequiredView(source, R.id.type_line, "field 'typeLine'");
    target.ivLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageView.class);
    // From iv_head through btn_set the views are bound only for clicks. They are kept in binding
    // fields and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'onViewClicked'");
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel, "method 'onViewClicked'");
    viewTvTravel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onViewClicked'");
    viewTvWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver, "method 'onViewClicked'");
    viewTvDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr, "method 'onViewClicked'");
    viewTvQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set, "method 'onViewClicked'");
    viewBtnSet = view;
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
    // Reads and clears target first, so a second unbind throws instead of touching the activity
    // again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCar = null;
    target.tvHotel = null;
    target.llType = null;
    target.dlRoot = null;
    target.flBottom = null;
    target.tvTitle = null;
    target.typeLine = null;
    target.ivLocal = null;
    target.toolBar = null;
    target.tvName = null;
    target.btnRight = null;

    // Listeners are removed as well as references dropped, because the anonymous listeners capture
    // the activity through the final constructor parameter.
    viewTvHotel.setOnClickListener(null);
    viewTvHotel = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvTravel.setOnClickListener(null);
    viewTvTravel = null;
    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewTvDriver.setOnClickListener(null);
    viewTvDriver = null;
    viewTvQr.setOnClickListener(null);
    viewTvQr = null;
    viewBtnSet.setOnClickListener(null);
    viewBtnSet = null;
  }
}
