/*
 * Binds the tag editing screen to its layout. The two tag lists and the pull-to-refresh container
 * go into the activity's fields. The back, new tag and add tag views all send clicks to the same
 * onViewClicked, which tells them apart by view id. The three clickable views are kept here so
 * unbind() can detach their listeners; unbind() works once and throws on a second call.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

public class PatientAddTagActivity_ViewBinding implements Unbinder {
  private PatientAddTagActivity targetActivity;

  private View backView;

  private View newTagView;

  private View addTagView;

  @UiThread
  public PatientAddTagActivity_ViewBinding(PatientAddTagActivity target) {
    // Uses the window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientAddTagActivity_ViewBinding(final PatientAddTagActivity target, View source) {
    targetActivity = target;

    View view;
    target.tagList = Utils.findRequiredViewAsType(source, R.id.taglist, "field 'tagList'", RecyclerView.class);
    target.my_taglist = Utils.findRequiredViewAsType(source, R.id.my_taglist, "field 'my_taglist'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // This view has no field in the activity; it is looked up only to attach the click listener,
    // and a missing id throws with the message given.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newtag, "method 'onViewClicked'");
    newTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "method 'onViewClicked'");
    addTagView = view;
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
    PatientAddTagActivity target = targetActivity;
    // A null target means unbind already ran, so the call is rejected before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.tagList = null;
    target.my_taglist = null;
    target.refresh = null;

    // Each listener holds the activity, so clearing the listeners releases the activity from these
    // views.
    backView.setOnClickListener(null);
    backView = null;
    newTagView.setOnClickListener(null);
    newTagView = null;
    addTagView.setOnClickListener(null);
    addTagView = null;
  }
}
