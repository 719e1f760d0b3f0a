/*
 * Connects the add-patient layout to AddPatient with ButterKnife. The constructor looks up each
 * required view, assigns it to the activity's field and sends clicks on five views to
 * onViewClicked through debouncing listeners, which drop rapid repeat clicks. The views that carry
 * listeners are kept so unbind can detach them and clear every field. Unbinding a second time
 * throws.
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

public class AddPatient_ViewBinding implements Unbinder {
  private AddPatient target;

  private View birthdayView;
  private View backView;
  private View saveView;
  private View tvSaveView;
  private View kaichufangView;

  @UiThread
  public AddPatient_ViewBinding(AddPatient target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    // Otherwise the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPatient_ViewBinding(final AddPatient target, View source) {
    this.target = target;

    View view;
    // The birthday view is both a field and a click target, so it is cast into the field and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onViewClicked'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexgroup, "field 'sexGroup'", RadioGroup.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etGuomin = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'etGuomin'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'etAddress'", EditText.class);
    // These four views only get click listeners. No activity field holds them.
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
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kaichufang, "method 'onViewClicked'");
    kaichufangView = view;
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
    AddPatient target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthday = null;
    target.etName = null;
    target.sexGroup = null;
    target.etPhone = null;
    target.etGuomin = null;
    target.etAddress = null;

    // Detaching the listeners stops the view hierarchy from holding the activity through the
    // anonymous listener classes.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    kaichufangView.setOnClickListener(null);
    kaichufangView = null;
  }
}
