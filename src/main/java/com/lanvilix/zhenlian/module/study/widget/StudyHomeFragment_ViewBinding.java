/*
 * Connects StudyHomeFragment to its inflated layout. The constructor looks up five required views,
 * stores two of them in the fragment's fields, and gives all five a debouncing click listener that
 * passes the tapped view to onViewClick. unbind undoes this exactly once: it clears the fragment
 * fields and the listeners and drops the references held here.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StudyHomeFragment_ViewBinding implements Unbinder {
  private StudyHomeFragment target;

  /**
   * Each of these five fields keeps a clicked view only so that unbind can remove its listener.
   */
  private View flSearchView;

  private View llOnlineTvView;

  private View llMyCommentView;

  private View llYiaqView;

  private View llMyCollectView;

  @UiThread
  public StudyHomeFragment_ViewBinding(final StudyHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method that needed the view, for the error message.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onViewClick'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_tv, "field 'll_online_tv' and method 'onViewClick'");
    target.ll_online_tv = Utils.castView(view, R.id.ll_online_tv, "field 'll_online_tv'", LinearLayout.class);
    llOnlineTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These ids bind no field, only the click handler, so the fragment holds no reference to these
    // views.
    view = Utils.findRequiredView(source, R.id.ll_my_comment, "method 'onViewClick'");
    llMyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yiaq, "method 'onViewClick'");
    llYiaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClick'");
    llMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHomeFragment target = this.target;
    // target is nulled right after this check, so a second call to unbind throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSearch = null;
    target.ll_online_tv = null;

    flSearchView.setOnClickListener(null);
    flSearchView = null;
    llOnlineTvView.setOnClickListener(null);
    llOnlineTvView = null;
    llMyCommentView.setOnClickListener(null);
    llMyCommentView = null;
    llYiaqView.setOnClickListener(null);
    llYiaqView = null;
    llMyCollectView.setOnClickListener(null);
    llMyCollectView = null;
  }
}
