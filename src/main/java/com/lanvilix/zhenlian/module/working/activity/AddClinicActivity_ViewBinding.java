/*
 * Binds the views of the clinic-adding screen to fields of its AddClinicActivity and clears them
 * again. The constructor looks up each view by id under a root view and stores it in the matching
 * activity field. unbind() nulls the same fields and may run only once per binder. The views must
 * already be inflated when the binder is built, since every lookup is required.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class AddClinicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); null means the bindings are already cleared.
   */
  private AddClinicActivity target;

  @UiThread
  public AddClinicActivity_ViewBinding(AddClinicActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window; the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClinicActivity_ViewBinding(AddClinicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error. Some field names differ from their ids, such as
    // rv_live going to mRecyclerView and live_sliding_tab to ctl_title.
    target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'mRecyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ctl_title = Utils.findRequiredViewAsType(source, R.id.live_sliding_tab, "field 'ctl_title'", CommonTabLayout.class);
    target.ll_bind_account = Utils.findRequiredViewAsType(source, R.id.ll_bind_account, "field 'll_bind_account'", LinearLayout.class);
    target.ll_creat_account = Utils.findRequiredViewAsType(source, R.id.ll_creat_account, "field 'll_creat_account'", LinearLayout.class);
    target.ll_send_bind = Utils.findRequiredViewAsType(source, R.id.ll_send_bind, "field 'll_send_bind'", LinearLayout.class);
    target.tv_create_account = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'tv_create_account'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClinicActivity target = this.target;
    // A second unbind() fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so this binder no longer refers to the activity.
    this.target = null;

    // Nulling every bound field means the activity no longer holds references to these views.
    target.rv_history = null;
    target.mRecyclerView = null;
    target.refresh = null;
    target.mToolBar = null;
    target.mTvTitle = null;
    target.ll_search = null;
    target.et_search = null;
    target.et_name = null;
    target.ctl_title = null;
    target.ll_bind_account = null;
    target.ll_creat_account = null;
    target.ll_send_bind = null;
    target.tv_create_account = null;
    target.tv_history = null;
  }
}
