/*
 * Binds the views of a FragmentPrescriptionMedicine2 layout to the fragment's fields and sends
 * clicks to its onViewClick method. The constructor resolves every id against source and assigns
 * the typed view to target. tv_confirm, ll_qr_code and tv_reset each receive a debouncing listener
 * that passes the clicked view to onViewClick. Unbind nulls the fragment's view fields, then
 * detaches and drops the three listener views. It throws IllegalStateException if called a second
 * time.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class FragmentPrescriptionMedicine2_ViewBinding implements Unbinder {
  private FragmentPrescriptionMedicine2 target;

  private View tvConfirmView;

  private View llQrCodeView;

  /**
   * tv_reset is not assigned to the fragment, so this reference is the only one unbind can use to
   * detach its listener.
   */
  private View tvResetView;

  @UiThread
  public FragmentPrescriptionMedicine2_ViewBinding(final FragmentPrescriptionMedicine2 target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is not of the stated class, so a layout change that drops or retypes one of these views
    // fails here.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rv_jiliang = Utils.findRequiredViewAsType(source, R.id.rv_jiliang, "field 'rv_jiliang'", RecyclerView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    target.cv_jiliang = Utils.findRequiredViewAsType(source, R.id.cv_jiliang, "field 'cv_jiliang'", CardView.class);
    target.cv_list = Utils.findRequiredViewAsType(source, R.id.cv_list, "field 'cv_list'", CardView.class);
    target.cv_search_history = Utils.findRequiredViewAsType(source, R.id.cv_search_history, "field 'cv_search_history'", CardView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // All three listeners call the same onViewClick with the clicked view, and the debouncing
    // wrapper ignores a click that comes before an earlier debounced click is released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'll_qr_code' and method 'onViewClick'");
    target.ll_qr_code = Utils.castView(view, R.id.ll_qr_code, "field 'll_qr_code'", LinearLayout.class);
    llQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FragmentPrescriptionMedicine2 target = this.target;
    // target doubles as the bound flag: it is copied before being nulled so the fields can still
    // be cleared, and a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.et_num = null;
    target.refresh = null;
    target.recyclerView = null;
    target.rv_jiliang = null;
    target.rv_search_history = null;
    target.cv_jiliang = null;
    target.cv_list = null;
    target.cv_search_history = null;
    target.tv_unit = null;
    target.tv_confirm = null;
    target.ll_qr_code = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llQrCodeView.setOnClickListener(null);
    llQrCodeView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
  }
}
