/*
 * Looks up ten views in an OrgAuthActivity layout and writes them into the activity's fields. No
 * click listeners are attached, so unbind only has to null those fields. The binding is active
 * between construction and a single unbind call.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class OrgAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null here tells unbind that it has already
   * run.
   */
  private OrgAuthActivity activity;

  /**
   * Searches the window's decor view, so each id may be anywhere in the activity's window
   * hierarchy.
   */
  @UiThread
  public OrgAuthActivity_ViewBinding(OrgAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class, makes ButterKnife's Utils throw
   * IllegalStateException naming the quoted field. Fields assigned before the failing one stay
   * set. rl_identification must be a LinearLayout for its cast to pass.
   */
  @UiThread
  public OrgAuthActivity_ViewBinding(OrgAuthActivity target, View source) {
    this.activity = target;

    target.ll_org_auth_step = Utils.findRequiredViewAsType(source, R.id.ll_org_auth_step, "field 'll_org_auth_step'", LinearLayout.class);
    target.ll_org_auth_success = Utils.findRequiredViewAsType(source, R.id.ll_org_auth_success, "field 'll_org_auth_success'", LinearLayout.class);
    target.bvp_content = Utils.findRequiredViewAsType(source, R.id.bvp_content, "field 'bvp_content'", BaseViewPager.class);
    target.rv_star = Utils.findRequiredViewAsType(source, R.id.rv_star, "field 'rv_star'", RecyclerView.class);
    target.tv_next_step = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    target.rl_identification = Utils.findRequiredViewAsType(source, R.id.rl_identification, "field 'rl_identification'", LinearLayout.class);
    target.disconnect_text = Utils.findRequiredViewAsType(source, R.id.disconnect_text, "field 'disconnect_text'", TextView.class);
    // v_bottom is taken as a plain View with no cast, so any view class at that id is accepted.
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.ll_logo_bg = Utils.findRequiredViewAsType(source, R.id.ll_logo_bg, "field 'll_logo_bg'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing activity before nulling the fields makes a second call fail immediately rather than
    // repeat the work.
    OrgAuthActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.ll_org_auth_step = null;
    target.ll_org_auth_success = null;
    target.bvp_content = null;
    target.rv_star = null;
    target.tv_next_step = null;
    target.rl_identification = null;
    target.disconnect_text = null;
    target.v_bottom = null;
    target.ll_logo_bg = null;
    target.iv_logo = null;
  }
}
