/*
 * Connects StockHistoryDetilAcitivity's public view fields to views in the inflated layout, then
 * detaches them. The two-argument constructor looks up each id under the source view and assigns
 * the result to the matching field. Utils.findRequiredViewAsType throws if an id is missing or the
 * view has the wrong type, and the quoted field name appears in that error. unbind sets every
 * bound field to null and can run once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class StockHistoryDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have been cleared.
   */
  private StockHistoryDetilAcitivity target;

  @UiThread
  public StockHistoryDetilAcitivity_ViewBinding(StockHistoryDetilAcitivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockHistoryDetilAcitivity_ViewBinding(StockHistoryDetilAcitivity target, View source) {
    this.target = target;

    // Each id must exist in the layout in use, or construction fails at this line or a later one.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_jianmianjine = Utils.findRequiredViewAsType(source, R.id.tv_jianmianjine, "field 'tv_jianmianjine'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rukuren = Utils.findRequiredViewAsType(source, R.id.rukuren, "field 'rukuren'", TextView.class);
    target.tv_rukuren = Utils.findRequiredViewAsType(source, R.id.tv_rukuren, "field 'tv_rukuren'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockHistoryDetilAcitivity target = this.target;
    // A second unbind throws instead of running again on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, and the null fields then let
    // resetRefreshState in the activity detect that the views are gone.
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_func = null;
    target.tv_jianmianjine = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.tv_state = null;
    target.rukuren = null;
    target.tv_rukuren = null;
    target.mRecyclerView = null;
    target.refresh = null;
  }
}
