/*
 * Connects the prescription screen's activity to its layout. The constructor looks up the toolbar,
 * title, left title text, tab strip and pager by id, stores them in the activity's fields, and
 * routes clicks on the left title text to the activity's onViewClicked. unbind() undoes this and
 * may be called only once; a second call throws.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OpenPerscriptionAcitivity_ViewBinding implements Unbinder {
  private OpenPerscriptionAcitivity targetActivity;

  private View titleLeftView;

  @UiThread
  public OpenPerscriptionAcitivity_ViewBinding(OpenPerscriptionAcitivity target) {
    // Searches from the window's decor view, so any view in the activity's whole content tree can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenPerscriptionAcitivity_ViewBinding(final OpenPerscriptionAcitivity target,
      View source) {
    targetActivity = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the click listener; if the id is missing, the call
    // fails here with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onViewClicked'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    // Kept here so that unbind() can still detach the listener after the activity's own field has
    // been cleared.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", CommonTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPerscriptionAcitivity target = targetActivity;
    // A null target means unbind already ran, so a repeated call fails before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    targetActivity = null;

    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_title_left = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
