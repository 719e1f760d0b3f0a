/*
 * Looks up the sell-drugs screen's views by id, stores them in the activity's fields, and sends
 * clicks on the patient-name text and the add-patient icon to the activity's onViewClicked. Every
 * lookup is required, so the layout must contain each id when the constructor runs. unbind
 * reverses each assignment and removes both click listeners, and it may run only once per binding.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SellDrugsAcitivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SellDrugsAcitivity target;

  private View patientNameView;

  /**
   * The add-patient icon has no field on the activity, so this reference is the only way unbind
   * can reach it to remove its listener.
   */
  private View addPatientView;

  @UiThread
  public SellDrugsAcitivity_ViewBinding(SellDrugsAcitivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellDrugsAcitivity_ViewBinding(final SellDrugsAcitivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ll_add_patient = Utils.findRequiredViewAsType(source, R.id.ll_add_patient, "field 'll_add_patient'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_patient_name, "field 'tv_patient_name' and method 'onViewClicked'");
    target.tv_patient_name = Utils.castView(view, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    patientNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_vip_card = Utils.findRequiredViewAsType(source, R.id.tv_vip_card, "field 'tv_vip_card'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_patient, "method 'onViewClicked'");
    addPatientView = view;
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
    SellDrugsAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.ll_add_patient = null;
    target.tv_patient_name = null;
    target.tv_vip_card = null;

    patientNameView.setOnClickListener(null);
    patientNameView = null;
    addPatientView.setOnClickListener(null);
    addPatientView = null;
  }
}
