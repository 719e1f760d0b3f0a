/*
 * Binds CipherPrescriptionActivity's list, title, toolbar, refresh layout and search box as plain
 * fields. Five text views are bound both as fields and as click sources that forward to
 * onViewClicked, and reset and search are bound as click-only views. Every click lands in the same
 * handler, so it must branch on view id. unbind clears the activity fields first and then detaches
 * and drops each listener view.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CipherPrescriptionActivity_ViewBinding implements Unbinder {
  private CipherPrescriptionActivity target;
  /**
   * These fields mirror views that also sit in activity fields; they are kept here so unbind can
   * detach the listeners after it has already nulled the activity's copies.
   */
  private View view_tv_keshi;
  private View view_tv_reset;
  private View view_tv_search;
  private View view_tv_title_left;
  private View view_tv_select_org;
  private View view_tv_select_type;
  private View view_tv_tab;

  @UiThread
  public CipherPrescriptionActivity_ViewBinding(CipherPrescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CipherPrescriptionActivity_ViewBinding(final CipherPrescriptionActivity target, View source) {
    this.target = target;

    View view;
    // mRecyclerView is filled from R.id.rv_live; the field name and the id differ, so searching
    // the layout for mRecyclerView finds nothing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The tool_bar view in the layout must be an AutoToolbar, or this typed lookup throws.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // For views that are both fields and click targets, the lookup is done once without a type and
    // castView then checks the type, so one view serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    // castView throws if tv_keshi is not a TextView, after the lookup succeeded but before any
    // listener is set on it.
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    view_tv_keshi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_reset and tv_search get no activity field; their only reference is held here.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view_tv_reset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    view_tv_title_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_org, "field 'tv_select_org' and method 'onViewClicked'");
    target.tv_select_org = Utils.castView(view, R.id.tv_select_org, "field 'tv_select_org'", TextView.class);
    view_tv_select_org = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_type, "field 'tv_select_type' and method 'onViewClicked'");
    target.tv_select_type = Utils.castView(view, R.id.tv_select_type, "field 'tv_select_type'", TextView.class);
    view_tv_select_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab, "field 'tv_tab' and method 'onViewClicked'");
    target.tv_tab = Utils.castView(view, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    view_tv_tab = view;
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
    // Reading the field into a local first lets the method null this.target and still clear the
    // activity's fields through the local.
    CipherPrescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten activity fields bound above are nulled, including the five that also have listeners.
    // Order against the listener removal below does not matter, because each side holds its own
    // reference.
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.tv_keshi = null;
    target.tv_select_type = null;
    target.tv_tab = null;
    target.mToolBar = null;
    target.refresh = null;
    target.et_search = null;
    target.tv_select_org = null;
    target.tv_title_left = null;

    // Seven listeners are detached, one per click source, matching the seven view fields of this
    // class.
    view_tv_keshi.setOnClickListener(null);
    view_tv_keshi = null;
    view_tv_reset.setOnClickListener(null);
    view_tv_reset = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_tv_title_left.setOnClickListener(null);
    view_tv_title_left = null;
    view_tv_select_org.setOnClickListener(null);
    view_tv_select_org = null;
    view_tv_select_type.setOnClickListener(null);
    view_tv_select_type = null;
    view_tv_tab.setOnClickListener(null);
    view_tv_tab = null;
  }
}
