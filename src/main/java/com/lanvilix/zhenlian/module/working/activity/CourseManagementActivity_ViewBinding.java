/*
 * Binds CourseManagementActivity's views from a root view and routes clicks on eight views to its
 * single onViewClicked, which tells them apart by view id. Nine views are injected into activity
 * fields. Three of them, confirm, tv_shaixuan and tv_shaixuan2, are also click targets, and the
 * other five click targets get no field. Each clickable view is kept privately so that unbind can
 * remove its listener after nulling the activity fields. Every lookup uses ButterKnife's
 * required-view helpers, so a missing id throws during binding.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CourseManagementActivity_ViewBinding implements Unbinder {
  private CourseManagementActivity target;

  private View viewConfirm;

  private View viewShaixuan;

  private View viewShaixuan2;

  private View viewSearch;

  private View viewPancun;

  private View viewPancunLishi;

  private View viewBack;

  private View viewReset;

  @UiThread
  public CourseManagementActivity_ViewBinding(CourseManagementActivity target) {
    // The window decor view is the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseManagementActivity_ViewBinding(final CourseManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // The layout id rv_live is bound to the field mRecyclerView; the id and the field name differ.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // One lookup of confirm serves as the injected TextView field, the kept click view and the
    // listener host.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout, view pager and container are fields only. Any interaction with them is wired
    // by the activity, not here.
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    // tv_shaixuan and tv_shaixuan2 follow the same pattern as confirm: each is injected as a
    // TextView and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    viewShaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan2, "field 'tv_shaixuan2' and method 'onViewClicked'");
    target.tv_shaixuan2 = Utils.castView(view, R.id.tv_shaixuan2, "field 'tv_shaixuan2'", TextView.class);
    viewShaixuan2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_search, tv_pancun, tv_pancun_lishi, back and tv_reset are click targets only. The
    // activity reaches them solely through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pancun, "method 'onViewClicked'");
    viewPancun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pancun_lishi, "method 'onViewClicked'");
    viewPancunLishi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back is wired after the others, but its order does not matter, because every listener calls
    // the same handler with its own view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Each bound field is nulled and each listener removed, in the same order used for binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseManagementActivity target = this.target;
    // Once target is cleared, any later call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.refresh = null;
    target.et_search = null;
    target.confirm = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.fl_container = null;
    target.tv_shaixuan = null;
    target.tv_shaixuan2 = null;

    // Nulling the field alone would leave the listener attached, and the listener refers back to
    // the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewShaixuan.setOnClickListener(null);
    viewShaixuan = null;
    viewShaixuan2.setOnClickListener(null);
    viewShaixuan2 = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewPancun.setOnClickListener(null);
    viewPancun = null;
    viewPancunLishi.setOnClickListener(null);
    viewPancunLishi = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
  }
}
