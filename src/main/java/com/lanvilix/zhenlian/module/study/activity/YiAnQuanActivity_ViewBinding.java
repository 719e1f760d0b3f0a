/*
 * Binds views of a YiAnQuanActivity to its fields and sends five clicks to its onViewClicked,
 * using ButterKnife's helper calls. The two-argument constructor does the lookups against a source
 * view; the one-argument form uses the window's decor view. Each clicked view is kept, so that
 * unbind can later detach its listener. unbind may be called only once: it nulls the target's
 * fields and listeners, and a second call throws.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class YiAnQuanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to detect a repeated call.
   */
  private YiAnQuanActivity target;

  /**
   * Every clicked view is kept here, including back, tv_search and tv_reset, which have no field
   * on the target, so that unbind can clear their listeners.
   */
  private View view_back;
  private View view_confirm;
  private View view_tv_search;
  private View view_tv_reset;
  private View view_ll_message;

  @UiThread
  public YiAnQuanActivity_ViewBinding(YiAnQuanActivity target) {
    // Uses the decor view, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiAnQuanActivity_ViewBinding(final YiAnQuanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws when the id is not found. The description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view_confirm = view;
    // DebouncingOnClickListener lets a burst of taps reach the target only once. All five
    // listeners call the same onViewClicked and pass the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'll_message' and method 'onViewClicked'");
    target.ll_message = Utils.castView(view, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    view_ll_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", LinearLayout.class);
    // back, tv_search and tv_reset get only a click listener and no target field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view_tv_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    view_tv_reset = view;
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
    YiAnQuanActivity target = this.target;
    // A second unbind fails fast here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.confirm = null;
    target.et_search = null;
    target.ll_message = null;
    target.tv_msg = null;
    target.ll_search = null;
    target.rl_title = null;

    // The listeners are removed so these views no longer call into the released target.
    view_back.setOnClickListener(null);
    view_back = null;
    view_confirm.setOnClickListener(null);
    view_confirm = null;
    view_tv_search.setOnClickListener(null);
    view_tv_search = null;
    view_tv_reset.setOnClickListener(null);
    view_tv_reset = null;
    view_ll_message.setOnClickListener(null);
    view_ll_message = null;
  }
}
