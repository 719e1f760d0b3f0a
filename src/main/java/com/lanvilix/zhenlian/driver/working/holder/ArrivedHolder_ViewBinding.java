/*
 * Binds ArrivedHolder to its inflated view. Six fields are looked up by id. Four clickable views
 * (call, navigate, arrival button and tv_call_plane) get debounced listeners that all forward to
 * onViewClicked(View), which tells them apart by id. unbind() may run only once: it nulls the
 * holder fields and then detaches the four listeners.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class ArrivedHolder_ViewBinding implements Unbinder {
  private ArrivedHolder holder;

  private View tvCallView;
  private View tvNavigateView;
  private View btnArrivedView;
  /**
   * tv_call_plane has no holder field, so this reference exists only for unbind().
   */
  private View tvCallPlaneView;

  @UiThread
  public ArrivedHolder_ViewBinding(final ArrivedHolder holder, View source) {
    this.holder = holder;

    View view;
    holder.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    holder.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The description string appears in the IllegalStateException thrown when the id is missing or
    // the view is the wrong class. The layout must therefore supply every id bound here.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    holder.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    tvCallView = view;
    // Debouncing suppresses a repeat click arriving before the first is handled, so a double tap
    // cannot post two VisitStatus events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigate, "field 'mTvNavigate' and method 'onViewClicked'");
    holder.mTvNavigate = Utils.castView(view, R.id.tv_navigate, "field 'mTvNavigate'", TextView.class);
    tvNavigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_arrived, "field 'mBtnArrived' and method 'onViewClicked'");
    holder.mBtnArrived = Utils.castView(view, R.id.btn_arrived, "field 'mBtnArrived'", Button.class);
    btnArrivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
    holder.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // tv_call_plane is bound for its click only, and onViewClicked treats it the same as tv_call.
    view = Utils.findRequiredView(source, R.id.tv_call_plane, "method 'onViewClicked'");
    tvCallPlaneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        holder.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArrivedHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mTvAddress = null;
    target.mTvTime = null;
    target.mTvCall = null;
    target.mTvNavigate = null;
    target.mBtnArrived = null;
    target.mTvHint = null;

    // Detaching the listeners drops their reference to the holder, so views that outlive the
    // binding do not retain it.
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvNavigateView.setOnClickListener(null);
    tvNavigateView = null;
    btnArrivedView.setOnClickListener(null);
    btnArrivedView = null;
    tvCallPlaneView.setOnClickListener(null);
    tvCallPlaneView = null;
  }
}
