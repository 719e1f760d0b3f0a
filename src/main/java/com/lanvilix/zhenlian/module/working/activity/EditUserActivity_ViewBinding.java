/*
 * Routes clicks on four views of EditUserActivity (back, tv_shengshiqu, tv_confirm and
 * tv_permiss_check) to its onViewClicked, which receives the clicked view and must branch on its
 * id. No activity fields are set, so this object owns only the listeners. unbind removes them, and
 * it can be called only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;
  private View view_back;
  private View view_tv_shengshiqu;
  private View view_tv_confirm;
  private View view_tv_permiss_check;

  /**
   * The decor view is the root that the two-argument constructor searches, so all four ids must be
   * present in the activity's window.
   */
  @UiThread
  public EditUserActivity_ViewBinding(EditUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shengshiqu, "method 'onViewClicked'");
    view_tv_shengshiqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view_tv_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_permiss_check is bound last; if it is missing, the throw comes after the first three
    // views already have listeners.
    view = Utils.findRequiredView(source, R.id.tv_permiss_check, "method 'onViewClicked'");
    view_tv_permiss_check = view;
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
    EditUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view loses its listener before its reference is dropped, since this field is the only
    // way back to the view.
    view_back.setOnClickListener(null);
    view_back = null;
    view_tv_shengshiqu.setOnClickListener(null);
    view_tv_shengshiqu = null;
    view_tv_confirm.setOnClickListener(null);
    view_tv_confirm = null;
    view_tv_permiss_check.setOnClickListener(null);
    view_tv_permiss_check = null;
  }
}
