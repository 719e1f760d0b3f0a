/*
 * Binds the views of an AddCourseFragment from a source view into its fields, routes clicks on
 * eight views to the fragment's single onViewClicked handler, and undoes both in unbind. The
 * constructor looks up each view by id and assigns it to the target's field. For clickable views
 * it also keeps its own reference, so the listener can be removed later. unbind must run exactly
 * once after construction, because a second call throws. Each handler passes the clicked view
 * through, so onViewClicked has to tell the views apart itself.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class AddCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null is what marks the bindings as already cleared.
   */
  private AddCourseFragment fragment;

  /**
   * Kept so unbind can detach the listener; four of the eight views (back, ll_add_pro,
   * ll_add_pro_combo, tv_save) have no fragment field.
   */
  private View tvAgeView;

  private View tvDoctorView;

  private View tvCheckView;

  private View ivAddPatientView;

  private View backView;

  private View llAddProView;

  private View llAddProComboView;

  private View tvSaveView;

  /**
   * Marked for the UI thread; a required lookup throws if its id is absent from source, so the
   * layout must contain every id bound here.
   */
  @UiThread
  public AddCourseFragment_ViewBinding(final AddCourseFragment target, View source) {
    this.fragment = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    // Clickable views are looked up untyped first, so the same reference gets both the cast field
    // and the listener; the description string appears in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_age, "field 'tv_age' and method 'onViewClicked'");
    target.tv_age = Utils.castView(view, R.id.tv_age, "field 'tv_age'", TextView.class);
    tvAgeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_doctor, "field 'tv_doctor' and method 'onViewClicked'");
    target.tv_doctor = Utils.castView(view, R.id.tv_doctor, "field 'tv_doctor'", TextView.class);
    tvDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views go through findRequiredViewAsType, which does the lookup and the cast in
    // one step.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClicked'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.iv_phone_line = Utils.findRequiredViewAsType(source, R.id.iv_phone_line, "field 'iv_phone_line'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_patient, "field 'ivAddPatient' and method 'onViewClicked'");
    target.ivAddPatient = Utils.castView(view, R.id.iv_add_patient, "field 'ivAddPatient'", ImageView.class);
    ivAddPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back and the three views after it get only a listener; no fragment field holds them, so the
    // stored reference is the only way to unbind them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro, "method 'onViewClicked'");
    llAddProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro_combo, "method 'onViewClicked'");
    llAddProComboView = view;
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
  }

  /**
   * Clearing fragment before anything else makes a repeated call hit the IllegalStateException
   * instead of touching views that are already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCourseFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Dropping the fragment's view fields lets the views be collected while the fragment itself
    // lives on.
    target.rl_title = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_note = null;
    target.tv_age = null;
    target.tv_doctor = null;
    target.tv_price = null;
    target.tv_check = null;
    target.radio_group = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.rv_content = null;
    target.ll_phone = null;
    target.iv_phone_line = null;
    target.ivAddPatient = null;

    // Listeners are removed before the references go, because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from the view.
    this.tvAgeView.setOnClickListener(null);
    this.tvAgeView = null;
    this.tvDoctorView.setOnClickListener(null);
    this.tvDoctorView = null;
    this.tvCheckView.setOnClickListener(null);
    this.tvCheckView = null;
    this.ivAddPatientView.setOnClickListener(null);
    this.ivAddPatientView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.llAddProView.setOnClickListener(null);
    this.llAddProView = null;
    this.llAddProComboView.setOnClickListener(null);
    this.llAddProComboView = null;
    this.tvSaveView.setOnClickListener(null);
    this.tvSaveView = null;
  }
}
