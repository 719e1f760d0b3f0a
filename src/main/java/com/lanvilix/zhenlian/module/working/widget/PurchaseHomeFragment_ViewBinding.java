/*
 * Binds five views of PurchaseHomeFragment's inflated layout into the fragment's fields and clears
 * them again in unbind, following Butter Knife's Unbinder contract. The constructor needs the
 * layout to exist already, because each required lookup throws if its id is missing or the view
 * has the wrong type. The fragment keeps the returned binder and calls unbind once when its view
 * goes away.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class PurchaseHomeFragment_ViewBinding implements Unbinder {
  private PurchaseHomeFragment target;

  @UiThread
  public PurchaseHomeFragment_ViewBinding(PurchaseHomeFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    target.llSearchManufacturer = Utils.findRequiredViewAsType(source, R.id.ll_search_manufacturer, "field 'llSearchManufacturer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_rc_manufacturer, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseHomeFragment target = this.target;
    // target is set to null below, so a second unbind lands here and throws; each binding allows
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to views from a layout that is being
    // torn down.
    target.mBanner = null;
    target.llSearchManufacturer = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.refresh = null;
  }
}
