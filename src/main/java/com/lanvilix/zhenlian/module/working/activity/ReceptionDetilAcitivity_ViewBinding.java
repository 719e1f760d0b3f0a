/*
 * Binds the views of ReceptionDetilAcitivity's layout to its fields and wires three of them to the
 * activity's click handler. The constructor looks up each id under a root view, assigns the typed
 * view to the matching field and attaches a debounced listener to tv_delete, tv_tuikuan and
 * tv_shoukuan that forwards to onViewClicked. unbind reverses this by nulling the fields and
 * removing the listeners. It must follow construction exactly once, because a second call finds
 * target already null and throws.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ReceptionDetilAcitivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared, which is what
   * unbind tests.
   */
  private ReceptionDetilAcitivity target;

  /**
   * The clickable views are kept here because unbind must remove their listeners after the
   * activity's fields have been nulled.
   */
  private View viewTvDelete;

  private View viewTvShoukuan;

  private View viewTvTuikuan;

  @UiThread
  public ReceptionDetilAcitivity_ViewBinding(ReceptionDetilAcitivity target) {
    // With no root given, the lookup covers the whole window through its decor view, so every id
    // must exist somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceptionDetilAcitivity_ViewBinding(final ReceptionDetilAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.tv_func = Utils.findRequiredViewAsType(source, R.id.tv_func, "field 'tv_func'", TextView.class);
    target.tv_jianmianjine = Utils.findRequiredViewAsType(source, R.id.tv_jianmianjine, "field 'tv_jianmianjine'", TextView.class);
    target.tv_yifu = Utils.findRequiredViewAsType(source, R.id.tv_yifu, "field 'tv_yifu'", TextView.class);
    target.tv_caozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'tv_caozuoren'", TextView.class);
    target.tv_yingfujine = Utils.findRequiredViewAsType(source, R.id.tv_yingfujine, "field 'tv_yingfujine'", TextView.class);
    target.zongjishu = Utils.findRequiredViewAsType(source, R.id.zongjishu, "field 'zongjishu'", TextView.class);
    target.tv_zongjishu = Utils.findRequiredViewAsType(source, R.id.tv_zongjishu, "field 'tv_zongjishu'", TextView.class);
    target.tv_dingdanshijian = Utils.findRequiredViewAsType(source, R.id.tv_dingdanshijian, "field 'tv_dingdanshijian'", TextView.class);
    target.tv_zhifushijian = Utils.findRequiredViewAsType(source, R.id.tv_zhifushijian, "field 'tv_zhifushijian'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_fujiafeiyong = Utils.findRequiredViewAsType(source, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong'", TextView.class);
    // For clickable views the plain View is found first so the same instance can be cast into the
    // field, remembered for unbind and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    viewTvDelete = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onViewClicked and pass the clicked view as p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tuikuan, "field 'tv_tuikuan' and method 'onViewClicked'");
    target.tv_tuikuan = Utils.castView(view, R.id.tv_tuikuan, "field 'tv_tuikuan'", TextView.class);
    viewTvTuikuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shoukuan, "field 'tv_shoukuan' and method 'onViewClicked'");
    target.tv_shoukuan = Utils.castView(view, R.id.tv_shoukuan, "field 'tv_shoukuan'", TextView.class);
    viewTvShoukuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_root_med = Utils.findRequiredViewAsType(source, R.id.ll_root_med, "field 'll_root_med'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceptionDetilAcitivity target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so that unbind can only ever run once for this binding.
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the bound views.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_name = null;
    target.tv_order = null;
    target.tv_func = null;
    target.tv_jianmianjine = null;
    target.tv_yifu = null;
    target.tv_caozuoren = null;
    target.tv_yingfujine = null;
    target.zongjishu = null;
    target.tv_zongjishu = null;
    target.tv_dingdanshijian = null;
    target.tv_zhifushijian = null;
    target.ll_root = null;
    target.tv_fujiafeiyong = null;
    target.tv_delete = null;
    target.tv_tuikuan = null;
    target.tv_shoukuan = null;
    target.ll_root_med = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvTuikuan.setOnClickListener(null);
    viewTvTuikuan = null;
    viewTvShoukuan.setOnClickListener(null);
    viewTvShoukuan = null;
  }
}
