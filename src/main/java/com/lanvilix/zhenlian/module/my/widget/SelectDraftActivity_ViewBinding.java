/*
 * Binds the toolbar and title view of a SelectDraftActivity by id, looking them up in the window's
 * decor view unless another source view is given; unbind then clears both fields.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class SelectDraftActivity_ViewBinding implements Unbinder {
  private SelectDraftActivity target;

  @UiThread
  public SelectDraftActivity_ViewBinding(SelectDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDraftActivity_ViewBinding(SelectDraftActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDraftActivity target = this.target;
    // Calling unbind a second time throws here, since the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvTitle = null;
  }
}
