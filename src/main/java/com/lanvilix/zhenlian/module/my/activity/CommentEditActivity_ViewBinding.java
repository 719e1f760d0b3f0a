/*
 * Binds CommentEditActivity's title, save button, toolbar and input field from a root view, and
 * routes taps on save to onViewClicked. unbind reverses this.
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

public class CommentEditActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private CommentEditActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View saveView;

  @UiThread
  public CommentEditActivity_ViewBinding(CommentEditActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity has set its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentEditActivity_ViewBinding(final CommentEditActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click binding. The description names both so that a
    // missing-view error points to each use.
    View view = Utils.findRequiredView(source, R.id.save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // The debouncing listener collapses rapid repeat taps before forwarding them to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvSave = null;
    target.mToolBar = null;
    target.etLoginPassword1 = null;

    // Dropping the listener stops the save view from holding the activity through the anonymous
    // class.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
