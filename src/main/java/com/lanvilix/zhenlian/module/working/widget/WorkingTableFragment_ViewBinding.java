/*
 * Butter Knife view binding for WorkingTableFragment. The constructor looks up four views in
 * source, fails if any is missing, and assigns them to the fragment's fields. It also attaches a
 * click listener to iv_message that forwards to onViewClicked. unbind is valid once: it clears
 * those fields and removes the listener.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class WorkingTableFragment_ViewBinding implements Unbinder {
  private WorkingTableFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View view7f090323;

  public WorkingTableFragment_ViewBinding(final WorkingTableFragment target, View source) {
    this.target = target;

    View view;
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.rv_function = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_function'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_main_function = Utils.findRequiredViewAsType(source, R.id.rv_main_function, "field 'rv_main_function'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    view7f090323 = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WorkingTableFragment target = this.target;
    // target is cleared on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_live = null;
    target.rv_function = null;
    target.tv_title = null;
    target.rv_main_function = null;

    view7f090323.setOnClickListener(null);
    view7f090323 = null;
  }
}
