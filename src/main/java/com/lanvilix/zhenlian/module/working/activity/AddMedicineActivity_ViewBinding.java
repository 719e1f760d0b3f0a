/*
 * Binds ten clickable views of AddMedicineActivity to its single onViewClicked(View) handler and
 * later releases them. The constructor finds each view by id under the root view, keeps a
 * reference and installs a debouncing listener. unbind clears the target, detaches every listener
 * and drops the references. The constructor runs first, then exactly one unbind, because a second
 * unbind throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lanvilix.zhenlian.R;

public class AddMedicineActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind. A null target is how a second unbind call is detected.
   */
  private AddMedicineActivity target;
  /**
   * Each view is kept only so that unbind can remove its listener later.
   */
  private View view_confirm;
  private View view_save;
  private View view_back;
  private View view_birthday;
  private View view_tv_pack_unit;
  private View view_tv_jiliang;
  private View view_tv_data;
  private View view_tv_jixing;
  private View view_tv_pinci;
  private View view_tv_usage;

  @UiThread
  public AddMedicineActivity_ViewBinding(AddMedicineActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMedicineActivity_ViewBinding(final AddMedicineActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source, naming the method in the message, instead of
    // returning null and failing later at the first click.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view_confirm = view;
    // The debouncing listener drops rapid repeat taps. Every listener forwards the tapped view, so
    // onViewClicked must tell the ten views apart by their id.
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
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday, "method 'onViewClicked'");
    view_birthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pack_unit, "method 'onViewClicked'");
    view_tv_pack_unit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiliang, "method 'onViewClicked'");
    view_tv_jiliang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "method 'onViewClicked'");
    view_tv_data = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jixing, "method 'onViewClicked'");
    view_tv_jixing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pinci, "method 'onViewClicked'");
    view_tv_pinci = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usage, "method 'onViewClicked'");
    view_tv_usage = view;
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
    AddMedicineActivity target = this.target;
    // Guards against a double unbind. The target is cleared only after this check, so a second
    // call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener breaks its captured link back to the activity, so a view that
    // outlives the screen does not keep the activity alive.
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view_save.setOnClickListener(null);
    view_save = null;
    view_back.setOnClickListener(null);
    view_back = null;
    view_birthday.setOnClickListener(null);
    view_birthday = null;
    view_tv_pack_unit.setOnClickListener(null);
    view_tv_pack_unit = null;
    view_tv_jiliang.setOnClickListener(null);
    view_tv_jiliang = null;
    view_tv_data.setOnClickListener(null);
    view_tv_data = null;
    view_tv_jixing.setOnClickListener(null);
    view_tv_jixing = null;
    view_tv_pinci.setOnClickListener(null);
    view_tv_pinci = null;
    view_tv_usage.setOnClickListener(null);
    view_tv_usage = null;
  }
}
