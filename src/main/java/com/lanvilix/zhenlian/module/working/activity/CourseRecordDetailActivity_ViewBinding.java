/*
 * Binds CourseRecordDetailActivity's two header TextViews and its RecyclerView from a root view,
 * and routes back-button clicks to onViewClicked. Lookups throw if an id is missing. unbind nulls
 * the fields, detaches the back listener and can run only once.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CourseRecordDetailActivity_ViewBinding implements Unbinder {
  private CourseRecordDetailActivity target;

  private View viewBack;

  @UiThread
  public CourseRecordDetailActivity_ViewBinding(CourseRecordDetailActivity target) {
    // The decor view is the root here, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseRecordDetailActivity_ViewBinding(final CourseRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // The layout id recycler is bound to the field mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    // back has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    CourseRecordDetailActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.username = null;
    target.address = null;
    target.mRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
