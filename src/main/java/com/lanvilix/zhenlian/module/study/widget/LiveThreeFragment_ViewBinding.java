/*
 * Butter Knife binder for LiveThreeFragment: the constructor looks up the four required views in
 * the source view and assigns them to the fragment's fields. unbind sets those fields and the
 * stored target to null, so a second unbind call throws.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class LiveThreeFragment_ViewBinding implements Unbinder {
  private LiveThreeFragment target;

  public LiveThreeFragment_ViewBinding(LiveThreeFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.recommed_banner, "field 'mBanner'", BGABanner.class);
    target.rv_type_one = Utils.findRequiredViewAsType(source, R.id.rv_type_one, "field 'rv_type_one'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveThreeFragment target = this.target;
    // target is set to null by the first unbind, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ll_root = null;
    target.mBanner = null;
    target.rv_type_one = null;
  }
}
