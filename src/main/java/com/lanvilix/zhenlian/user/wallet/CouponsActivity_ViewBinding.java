/*
 * Binds the coupons screen's title, toolbar and list fields by id and clears them on unbind. The
 * lookups throw if a view is missing or of the wrong type, and unbind may run only once.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CouponsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from binding until unbind, which checks it to reject a repeated call.
   */
  private CouponsActivity activity;

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target) {
    // Requires the activity's layout to be set already, since the decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponsActivity_ViewBinding(CouponsActivity target, View source) {
    this.activity = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    // The view with id coupons_recycle is bound to the field named recycle.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.coupons_recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponsActivity target = activity;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.recycle = null;
  }
}
