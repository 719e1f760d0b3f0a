/*
 * Looks up the advice screen's views in the window's decor view and assigns them to the activity's
 * fields. It routes clicks on the save button to onViewClicked. unbind() reverses this and can
 * only be called once.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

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

/**
 * ButterKnife binder for AlraRiaAdviceActivity. It assigns the activity's fields directly, so
 * those fields must stay non-private.
 */
public class AlraRiaAdviceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AlraRiaAdviceActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View saveView;

  @UiThread
  public AlraRiaAdviceActivity_ViewBinding(AlraRiaAdviceActivity target) {
    // With no source view given, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlraRiaAdviceActivity_ViewBinding(final AlraRiaAdviceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_store = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tv_store'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.etLoginPassword1 = Utils.findRequiredViewAsType(source, R.id.etLoginPassword1, "field 'etLoginPassword1'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    // The debouncing listener ignores quick repeated taps, so a double tap on save sends one
    // request.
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
    AlraRiaAdviceActivity target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.tv_store = null;
    target.tv_phone = null;
    target.mToolBar = null;
    target.etLoginPassword1 = null;

    // Removes the listener so the view no longer refers to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
