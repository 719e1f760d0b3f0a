/*
 * Links the btn_rob click in CloseHolder's view to its no-argument onViewClicked through a
 * debounced listener, and removes that listener in unbind().
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class CloseHolder_ViewBinding implements Unbinder {
  private CloseHolder holder;

  private View btnRobView;

  @UiThread
  public CloseHolder_ViewBinding(final CloseHolder holder, View source) {
    this.holder = holder;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_rob, "method 'onViewClicked'");
    btnRobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because holder was cleared on the first. The listener is then removed
    // so the view no longer refers to the holder.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    btnRobView.setOnClickListener(null);
    btnRobView = null;
  }
}
