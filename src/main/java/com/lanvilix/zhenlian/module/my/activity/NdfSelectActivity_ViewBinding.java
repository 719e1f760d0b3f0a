/*
 * Connects NdfSelectActivity's layout to its fields and sends clicks from ten views to its single
 * onViewClicked handler, in the Butter Knife binding style. A constructor looks up each required
 * view by id and assigns it to a field on the activity or, for click targets, to a field here.
 * unbind later reverses every step: it clears the activity's fields, detaches each listener and
 * drops the views. The binding object and the activity share state only through those fields. Each
 * instance must be unbound at most once.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class NdfSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind. A null here marks the binding as
   * already released.
   */
  private NdfSelectActivity target;

  /**
   * Click views are kept only so unbind can remove the listeners set on them. The activity never
   * sees these fields.
   */
  private View view_jiance;
  private View view_jiancerecord;
  private View view_ask;
  private View view_bskp;
  private View view_syjc;
  private View view_cpjj;
  private View view_ll_item_root;
  private View view_ll_about;
  private View view_ll_goshop;
  private View view_ll_psd_change;

  @UiThread
  public NdfSelectActivity_ViewBinding(NdfSelectActivity target) {
    // Binds against the window's decor view. The activity's content view must already be set, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NdfSelectActivity_ViewBinding(final NdfSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_title_left = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tv_gongce = Utils.findRequiredViewAsType(source, R.id.tv_gongce, "field 'tv_gongce'", TextView.class);
    target.tv_zhengchang = Utils.findRequiredViewAsType(source, R.id.tv_zhengchang, "field 'tv_zhengchang'", TextView.class);
    target.tv_yichang = Utils.findRequiredViewAsType(source, R.id.tv_yichang, "field 'tv_yichang'", TextView.class);
    // One local variable is reused for every click target. All ten listeners call the same
    // onViewClicked, so the activity must tell the sources apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.jiance, "method 'onViewClicked'");
    view_jiance = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so rapid repeat
    // taps do not run onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiancerecord, "method 'onViewClicked'");
    view_jiancerecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask, "method 'onViewClicked'");
    view_ask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bskp, "method 'onViewClicked'");
    view_bskp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.syjc, "method 'onViewClicked'");
    view_syjc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cpjj, "method 'onViewClicked'");
    view_cpjj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_root, "method 'onViewClicked'");
    view_ll_item_root = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    view_ll_about = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goshop, "method 'onViewClicked'");
    view_ll_goshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_psd_change, "method 'onViewClicked'");
    view_ll_psd_change = view;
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
    NdfSelectActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that no references to the old view hierarchy
    // outlive the binding.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.textView3 = null;
    target.tv_gongce = null;
    target.tv_zhengchang = null;
    target.tv_yichang = null;

    // Each anonymous listener captures the activity. Removing it before the field is dropped stops
    // the view from keeping the activity reachable.
    view_jiance.setOnClickListener(null);
    view_jiance = null;
    view_jiancerecord.setOnClickListener(null);
    view_jiancerecord = null;
    view_ask.setOnClickListener(null);
    view_ask = null;
    view_bskp.setOnClickListener(null);
    view_bskp = null;
    view_syjc.setOnClickListener(null);
    view_syjc = null;
    view_cpjj.setOnClickListener(null);
    view_cpjj = null;
    view_ll_item_root.setOnClickListener(null);
    view_ll_item_root = null;
    view_ll_about.setOnClickListener(null);
    view_ll_about = null;
    view_ll_goshop.setOnClickListener(null);
    view_ll_goshop = null;
    view_ll_psd_change.setOnClickListener(null);
    view_ll_psd_change = null;
  }
}
