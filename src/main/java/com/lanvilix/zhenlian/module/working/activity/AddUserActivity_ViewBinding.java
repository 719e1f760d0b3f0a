/*
 * Wires six views of AddUserActivity to its onViewClicked: back, et_bumen, tv_shengshiqu, confirm,
 * tv_delete and save. The handler gets the clicked view and branches on its id. No activity fields
 * are filled, so this object only owns the listeners and the view references needed to remove
 * them. unbind removes them once; a second call throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;
  private View view_back;
  private View view_et_bumen;
  private View view_tv_shengshiqu;
  private View view_confirm;
  private View view_tv_delete;
  private View view_save;

  @UiThread
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    // Every block below repeats one pattern: resolve the view (throwing if the id is missing),
    // keep it in a field for unbind, and forward its click to onViewClicked with the clicked view
    // as the argument.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If this lookup throws, back already has its listener attached, and since the constructor
    // never returns there is no binding object through which to unbind it.
    view = Utils.findRequiredView(source, R.id.et_bumen, "method 'onViewClicked'");
    view_et_bumen = view;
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
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view_tv_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view_save = view;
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
    AddUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled, because the field is the only handle
    // this object keeps on the view.
    view_back.setOnClickListener(null);
    view_back = null;
    view_et_bumen.setOnClickListener(null);
    view_et_bumen = null;
    view_tv_shengshiqu.setOnClickListener(null);
    view_tv_shengshiqu = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view_tv_delete.setOnClickListener(null);
    view_tv_delete = null;
    view_save.setOnClickListener(null);
    view_save = null;
  }
}
