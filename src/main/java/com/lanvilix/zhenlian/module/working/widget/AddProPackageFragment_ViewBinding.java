/*
 * Connects AddProPackageFragment to its layout through ButterKnife: the constructor looks up seven
 * views by id and stores them in the fragment's public fields. It then wires the back, add and
 * save views to onViewClicked through DebouncingOnClickListener. unbind reverses this by nulling
 * every field and detaching the listeners.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class AddProPackageFragment_ViewBinding implements Unbinder {
  private AddProPackageFragment target;

  /**
   * These three views are kept so that unbind can remove their click listeners later.
   */
  private View backView;
  private View addProView;
  private View saveView;

  @UiThread
  public AddProPackageFragment_ViewBinding(final AddProPackageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing from the layout or has another view type;
    // the string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_pro_name = Utils.findRequiredViewAsType(source, R.id.et_pro_name, "field 'et_pro_name'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_effective_day = Utils.findRequiredViewAsType(source, R.id.et_effective_day, "field 'et_effective_day'", EditText.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_pro, "method 'onViewClicked'");
    addProView = view;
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

  @CallSuper
  @Override
  public void unbind() {
    AddProPackageFragment target = this.target;
    // A second unbind finds target already null and throws; clearing target first makes the call
    // one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_pro_name = null;
    target.et_price = null;
    target.et_effective_day = null;
    target.et_note = null;
    target.cb_agreement = null;
    target.rv_content = null;

    backView.setOnClickListener(null);
    backView = null;
    addProView.setOnClickListener(null);
    addProView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
