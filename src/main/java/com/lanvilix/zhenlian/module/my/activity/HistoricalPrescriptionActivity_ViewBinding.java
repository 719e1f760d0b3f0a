/*
 * Fills HistoricalPrescriptionActivity's search box, list, title, toolbar and refresh layout
 * fields from its layout, and sends clicks on four views to onViewClicked. unbind reverses both.
 * Lookup starts at the decor view or at a given root, and a missing id or a wrong view type throws
 * during construction. tv_shaixuan is both a field and a click target; the other three clickable
 * views are kept only so their listeners can be removed.
 */
package com.lanvilix.zhenlian.module.my.activity;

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

public class HistoricalPrescriptionActivity_ViewBinding implements Unbinder {
  private HistoricalPrescriptionActivity target;
  private View view_iv_shaixuan;
  private View view_tv_shaixuan;
  private View view_tv_reset;
  private View view_tv_search;

  @UiThread
  public HistoricalPrescriptionActivity_ViewBinding(HistoricalPrescriptionActivity target) {
    // With the decor view as the root, setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoricalPrescriptionActivity_ViewBinding(final HistoricalPrescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The field mRecyclerView is looked up under the id rv_live, so the layout id and this lookup
    // must change together.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The layout's view must be an AutoToolbar, not just any Toolbar, or the type check throws.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_shaixuan, "method 'onViewClicked'");
    view_iv_shaixuan = view;
    // The debouncing listener ignores a click that follows too closely on another, so one quick
    // double tap cannot run the handler twice. onViewClicked receives the clicked view and must
    // branch on it to tell the four apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tv_shaixuan' and method 'onViewClicked'");
    target.tv_shaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    view_tv_shaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoricalPrescriptionActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_shaixuan = null;
    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mToolBar = null;
    target.refresh = null;

    // Listeners are removed before the references are dropped. The anonymous listeners hold
    // target, so a view that outlives the binding would otherwise keep the activity reachable.
    view_iv_shaixuan.setOnClickListener(null);
    view_iv_shaixuan = null;
    view_tv_shaixuan.setOnClickListener(null);
    view_tv_shaixuan = null;
    view_tv_reset.setOnClickListener(null);
    view_tv_reset = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
  }
}
