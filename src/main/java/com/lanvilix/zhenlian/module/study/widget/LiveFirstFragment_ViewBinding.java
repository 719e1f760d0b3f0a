/*
 * Binds eight view fields of LiveFirstFragment to views in its layout when constructed and clears
 * them again in unbind. No click listeners are attached here.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class LiveFirstFragment_ViewBinding implements Unbinder {
  private LiveFirstFragment target;

  @UiThread
  public LiveFirstFragment_ViewBinding(LiveFirstFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another type makes the constructor
    // fail instead of leaving the field null.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    // The banner field is filled from the view with id recommed_banner, so the field name and the
    // layout id differ.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.recommed_banner, "field 'mBanner'", BGABanner.class);
    target.rv_type_tab = Utils.findRequiredViewAsType(source, R.id.rv_type_tab, "field 'rv_type_tab'", RecyclerView.class);
    target.rv_type_one = Utils.findRequiredViewAsType(source, R.id.rv_type_one, "field 'rv_type_one'", RecyclerView.class);
    target.rv_type_two = Utils.findRequiredViewAsType(source, R.id.rv_type_two, "field 'rv_type_two'", RecyclerView.class);
    target.stl_title = Utils.findRequiredViewAsType(source, R.id.stl_title, "field 'stl_title'", SlidingTabLayout.class);
    target.bvp_line = Utils.findRequiredViewAsType(source, R.id.bvp_line, "field 'bvp_line'", BaseViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFirstFragment target = this.target;
    // unbind works only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views once unbinding is done.
    target.refresh = null;
    target.ll_root = null;
    target.mBanner = null;
    target.rv_type_tab = null;
    target.rv_type_one = null;
    target.rv_type_two = null;
    target.stl_title = null;
    target.bvp_line = null;
  }
}
