/*
 * Binds FackbookAdviceActivity's title, toolbar and input field from a root view, and routes taps
 * on the save view to onViewClicked. unbind clears the fields and the listener.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class FackbookAdviceActivity_ViewBinding implements Unbinder {
  private FackbookAdviceActivity target;

  private View saveView;

  @UiThread
  public FackbookAdviceActivity_ViewBinding(FackbookAdviceActivity target) {
    // The decor view is only usable as the root once the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FackbookAdviceActivity_ViewBinding(final FackbookAdviceActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
    // Save is bound only as a click target here, with no field, because this activity declares no
    // save view field.
    View view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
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
    FackbookAdviceActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBar = null;
    target.etLoginPassword1 = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
