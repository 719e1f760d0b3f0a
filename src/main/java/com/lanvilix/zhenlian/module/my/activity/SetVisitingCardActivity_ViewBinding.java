/*
 * Wires the visiting-card screen's back and confirm views to its onViewClicked handler. It finds
 * both views under one root view and gives each a debounced click listener. The constructor must
 * run after the activity's layout exists, or the lookup fails; unbind is then called once to
 * detach both listeners and drop the references.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SetVisitingCardActivity_ViewBinding implements Unbinder {
  private SetVisitingCardActivity target;

  private View backButton;
  private View confirmButton;

  @UiThread
  public SetVisitingCardActivity_ViewBinding(SetVisitingCardActivity target) {
    // Uses the window's decor view as the search root, so both ids are found anywhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVisitingCardActivity_ViewBinding(SetVisitingCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmButton = view;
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
    // A second unbind throws instead of repeating quietly, because target is the only marker of a
    // live binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backButton.setOnClickListener(null);
    backButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
