/*
 * Wires a BusinessPayAuthActivity to its layout: the constructor finds each view by id, casts it
 * into the activity's public fields, and sends clicks on eleven views to the activity's single
 * onViewClicked, which has to tell them apart by view id. The click listeners are debouncing, so a
 * quick repeat click is ignored. unbind reverses everything exactly once: it nulls the activity's
 * fields, detaches every listener and drops the views held here. The activity's content view must
 * be set before construction.
 */
package com.lanvilix.zhenlian.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class BusinessPayAuthActivity_ViewBinding implements Unbinder {
  private BusinessPayAuthActivity target;

  /**
   * These eleven View fields keep each clickable view so unbind can detach its listener, including
   * views such as tv_submit or iv_area that no activity field holds.
   */
  private View ivFrontView;

  private View tvAreaView;

  private View tvJigouleibieView;

  private View tvZhenliaokemuView;

  private View ivOppositeView;

  private View ivIdcardFrontView;

  private View ivIdcardBackView;

  private View ivZhenliaokemuView;

  private View ivAreaView;

  private View ivJigouleibieView;

  private View tvSubmitView;

  @UiThread
  public BusinessPayAuthActivity_ViewBinding(BusinessPayAuthActivity target) {
    // Searches the whole window from the decor view, so every id must exist in the activity's
    // current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessPayAuthActivity_ViewBinding(final BusinessPayAuthActivity target, View source) {
    this.target = target;

    // The local view is reused for each clickable: findRequiredView fetches it once, castView
    // stores it typed in the activity, and the same instance is kept here for unbind.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.photo_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.photo_front, "field 'ivFront'", ImageView.class);
    ivFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_name and et_address, like the two ll_ containers below, are only looked up and get no
    // listener or saved reference.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_jigouleibie, "field 'tv_jigouleibie' and method 'onViewClicked'");
    target.tv_jigouleibie = Utils.castView(view, R.id.tv_jigouleibie, "field 'tv_jigouleibie'", TextView.class);
    tvJigouleibieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_jigouleibie = Utils.findRequiredViewAsType(source, R.id.ll_jigouleibie, "field 'll_jigouleibie'", LinearLayout.class);
    target.ll_zhenliaokemu = Utils.findRequiredViewAsType(source, R.id.ll_zhenliaokemu, "field 'll_zhenliaokemu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu' and method 'onViewClicked'");
    target.tv_zhenliaokemu = Utils.castView(view, R.id.tv_zhenliaokemu, "field 'tv_zhenliaokemu'", TextView.class);
    tvZhenliaokemuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_opposite, "field 'ivOpposite' and method 'onViewClicked'");
    target.ivOpposite = Utils.castView(view, R.id.photo_opposite, "field 'ivOpposite'", ImageView.class);
    ivOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_front, "field 'iv_idcard_front' and method 'onViewClicked'");
    target.iv_idcard_front = Utils.castView(view, R.id.iv_idcard_front, "field 'iv_idcard_front'", ImageView.class);
    ivIdcardFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'onViewClicked'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    ivIdcardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last four ids are bound only for clicks; the activity has no field for them, so the
    // saved reference here is the only one.
    view = Utils.findRequiredView(source, R.id.iv_zhenliaokemu, "method 'onViewClicked'");
    ivZhenliaokemuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_area, "method 'onViewClicked'");
    ivAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jigouleibie, "method 'onViewClicked'");
    ivJigouleibieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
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
    BusinessPayAuthActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled straight after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields read null, so any later use of them in the activity
    // fails.
    target.mTvTitle = null;
    target.mToolBar = null;
    target.ivFront = null;
    target.tv_area = null;
    target.et_name = null;
    target.et_address = null;
    target.tv_jigouleibie = null;
    target.ll_jigouleibie = null;
    target.ll_zhenliaokemu = null;
    target.tv_zhenliaokemu = null;
    target.ivOpposite = null;
    target.iv_idcard_front = null;
    target.iv_idcard_back = null;

    // Removing each listener stops late clicks from reaching the activity after unbinding.
    ivFrontView.setOnClickListener(null);
    ivFrontView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvJigouleibieView.setOnClickListener(null);
    tvJigouleibieView = null;
    tvZhenliaokemuView.setOnClickListener(null);
    tvZhenliaokemuView = null;
    ivOppositeView.setOnClickListener(null);
    ivOppositeView = null;
    ivIdcardFrontView.setOnClickListener(null);
    ivIdcardFrontView = null;
    ivIdcardBackView.setOnClickListener(null);
    ivIdcardBackView = null;
    ivZhenliaokemuView.setOnClickListener(null);
    ivZhenliaokemuView = null;
    ivAreaView.setOnClickListener(null);
    ivAreaView = null;
    ivJigouleibieView.setOnClickListener(null);
    ivJigouleibieView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
