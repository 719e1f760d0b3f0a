/*
 * Binds ArrivedHolderPlan to its inflated view. Three text views are looked up by id, and
 * tv_call_plane is both stored and given a debounced listener that calls the holder's
 * onViewClicked. unbind() undoes this once, clearing the holder fields and the listener.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class ArrivedHolderPlan_ViewBinding implements Unbinder {
  private ArrivedHolderPlan holder;

  /**
   * Kept only so unbind() can detach the listener.
   */
  private View tvCallPlaneView;

  @UiThread
  public ArrivedHolderPlan_ViewBinding(final ArrivedHolderPlan holder, View source) {
    this.holder = holder;

    holder.order_start_addr = Utils.findRequiredViewAsType(source, R.id.order_start_addr, "field 'order_start_addr'", TextView.class);
    holder.order_end_addr = Utils.findRequiredViewAsType(source, R.id.order_end_addr, "field 'order_end_addr'", TextView.class);
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A missing id or the wrong view class throws IllegalStateException naming the field, so the
    // layout must contain all four ids.
    View view = Utils.findRequiredView(source, R.id.tv_call_plane, "field 'tv_call_plane' and method 'onViewClicked'");
    holder.tv_call_plane = Utils.castView(view, R.id.tv_call_plane, "field 'tv_call_plane'", LinearLayout.class);
    tvCallPlaneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivedHolderPlan target = this.holder;
    // A second unbind() throws because holder is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.order_start_addr = null;
    target.order_end_addr = null;
    target.tv_name = null;
    target.tv_call_plane = null;

    tvCallPlaneView.setOnClickListener(null);
    // Dropping the listener removes the view's path back to the holder.
    tvCallPlaneView = null;
  }
}
