/*
 * Connects FragmentLiveComment to its inflated layout. The constructor looks up three views by id
 * into the fragment's fields and wires both comment entry views to onViewClicked through
 * debouncing click listeners. unbind reverses this by nulling those fields and removing the
 * listeners. A second unbind throws IllegalStateException, because the target is cleared on the
 * first call.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class FragmentLiveComment_ViewBinding implements Unbinder {
  private FragmentLiveComment target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View tvCommentView;

  private View llCommentView;

  @UiThread
  public FragmentLiveComment_ViewBinding(final FragmentLiveComment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so if the layout lacks the id or the view has another type, binding
    // fails at once instead of leaving a null field.
    target.rv_live = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rv_live'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    llCommentView = view;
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
    FragmentLiveComment target = this.target;
    // The target is checked and cleared before anything else, so repeated unbinds fail fast
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_live = null;
    target.refresh = null;
    target.iv_avatar = null;

    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
