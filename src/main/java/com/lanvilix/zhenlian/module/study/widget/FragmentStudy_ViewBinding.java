/*
 * Binds FragmentStudy's view fields to views found in the given layout and routes taps on the back
 * button and the search box to its onViewClick. The constructor fills the fields and attaches the
 * listeners; unbind undoes both, and it can run only once.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

public class FragmentStudy_ViewBinding implements Unbinder {
  private FragmentStudy target;

  /**
   * Back button view, kept so unbind can detach its click listener.
   */
  private View view2131296793;

  /**
   * Search box view, kept for the same reason; the fragment has no field for it.
   */
  private View view2131297001;

  @UiThread
  public FragmentStudy_ViewBinding(final FragmentStudy target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout, and castView also fails if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296793 = view;
    // The debouncing listener filters out rapid repeat taps before it calls onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.liveSlidingTab = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'liveSlidingTab'", SlidingTabLayout.class);
    target.liveViewpager = Utils.findRequiredViewAsType(source, R.id.live_viewpager, "field 'liveViewpager'", BaseViewPager.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.rv_module = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rv_module'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClick'");
    view2131297001 = view;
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
    FragmentStudy target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.liveSlidingTab = null;
    target.liveViewpager = null;
    target.ll_title = null;
    target.v_line = null;
    target.rv_module = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
  }
}
