/*
 * Attaches a BuyVipActivity to its views: it looks up the toolbar, tier labels, payment rows,
 * their icons and the rules text, and stores each in the activity's fields. The two tier labels,
 * two payment rows and the buy button each get a debounced listener. Each listener passes the
 * clicked view to onViewClicked, which tells them apart by id. unbind clears the fields and
 * detaches all five listeners.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

public class BuyVipActivity_ViewBinding implements Unbinder {
  private BuyVipActivity target;

  private View tvVipTwoView;
  private View tvVipOneView;
  private View rlAliView;
  private View rlWeixinView;
  private View btnBuyVipView;

  /**
   * Uses the activity's decor view as the search root, so every id must be present in the window's
   * layout or the lookup fails.
   */
  @UiThread
  public BuyVipActivity_ViewBinding(BuyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipActivity_ViewBinding(final BuyVipActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    // Views that are both fields and click targets are looked up once as plain views and then cast
    // to the field type. The view is also kept in a private field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_vip_two, "field 'tvVipTwo' and method 'onViewClicked'");
    target.tvVipTwo = Utils.castView(view, R.id.tv_vip_two, "field 'tvVipTwo'", TextView.class);
    tvVipTwoView = view;
    // The debouncing listener drops clicks that arrive before the main thread has re-enabled it
    // after the previous one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_one, "field 'tvVipOne' and method 'onViewClicked'");
    target.tvVipOne = Utils.castView(view, R.id.tv_vip_one, "field 'tvVipOne'", TextView.class);
    tvVipOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onViewClicked'");
    target.rlAli = Utils.castView(view, R.id.rl_ali, "field 'rlAli'", AutoRelativeLayout.class);
    rlAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onViewClicked'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", AutoRelativeLayout.class);
    rlWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyRule = Utils.findRequiredViewAsType(source, R.id.buy_rule, "field 'tvBuyRule'", TextView.class);
    // The buy button is only a click target, so no activity field is set and only btnBuyVipView
    // keeps it.
    view = Utils.findRequiredView(source, R.id.btn_buy_vip, "method 'onViewClicked'");
    btnBuyVipView = view;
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
    BuyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvVipTwo = null;
    target.tvVipOne = null;
    target.ivAli = null;
    target.rlAli = null;
    target.ivWeixin = null;
    target.rlWeixin = null;
    target.tvBuyRule = null;

    // Each listener is removed so the views no longer hold the activity through the anonymous
    // listener after unbinding.
    tvVipTwoView.setOnClickListener(null);
    tvVipTwoView = null;
    tvVipOneView.setOnClickListener(null);
    tvVipOneView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    btnBuyVipView.setOnClickListener(null);
    btnBuyVipView = null;
  }
}
