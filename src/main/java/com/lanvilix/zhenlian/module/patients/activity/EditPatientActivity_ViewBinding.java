/*
 * Connects EditPatientActivity's annotated fields and click handler to views in its layout and
 * detaches them again. The constructor looks up each required id in the source view, casts it to
 * the field's type and assigns it to the target. Five clickable views get debouncing listeners
 * that all call onViewClicked, and those views are kept here so unbind can clear them. unbind
 * nulls the target's fields and these listeners, and may run only once.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EditPatientActivity_ViewBinding implements Unbinder {
  private EditPatientActivity activity;

  /**
   * Kept only so unbind can remove the click listeners; back and save have no field in the
   * activity.
   */
  private View birthdayView;
  private View tagView;
  private View rightFuncView;
  private View backView;
  private View saveView;

  @UiThread
  public EditPatientActivity_ViewBinding(EditPatientActivity target) {
    // With no explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPatientActivity_ViewBinding(final EditPatientActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every bound id must exist.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onViewClicked'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    tagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only need a field, so they are looked up and cast together and get no listener.
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexgroup, "field 'sexGroup'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etGuomin = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'etGuomin'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", EditText.class);
    target.et_miaoshu = Utils.findRequiredViewAsType(source, R.id.et_miaoshu, "field 'et_miaoshu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'tv_right_func' and method 'onViewClicked'");
    target.tv_right_func = Utils.castView(view, R.id.tv_right_func, "field 'tv_right_func'", TextView.class);
    rightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back and save are bound only for clicks; the description names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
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
    EditPatientActivity target = this.activity;
    // A second unbind call throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.birthday = null;
    target.tv_tag = null;
    target.etName = null;
    target.sexGroup = null;
    target.etPhone = null;
    target.etGuomin = null;
    target.etAddress = null;
    target.et_miaoshu = null;
    target.tv_right_func = null;

    // Clearing the listeners stops the views from keeping the activity reachable through their
    // click callbacks.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    tagView.setOnClickListener(null);
    tagView = null;
    rightFuncView.setOnClickListener(null);
    rightFuncView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
