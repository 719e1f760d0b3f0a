/*
 * Binds the prescription-confirmation layout to ComfirmPerscriptionInfoAcitivity with ButterKnife.
 * The constructor resolves every required view by id, casts it into the matching activity field
 * and attaches debouncing click listeners to seven of them. Each of those listeners forwards to
 * the activity's single onViewClicked. The listener-bearing views are also kept here, so unbind
 * can null the activity's fields, detach those listeners and refuse to run twice.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ComfirmPerscriptionInfoAcitivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value marks the bindings as already
   * released.
   */
  private ComfirmPerscriptionInfoAcitivity target;

  /**
   * These views keep their click listeners until unbind. They are stored here because the activity
   * fields are nulled before the listeners are detached.
   */
  private View takeView;
  private View pingciNunView;
  private View fujiafeiyongView;
  private View kaifangrenView;
  private View cancelView;
  private View completeView;
  private View forbidView;

  @UiThread
  public ComfirmPerscriptionInfoAcitivity_ViewBinding(ComfirmPerscriptionInfoAcitivity target) {
    // Defaults the lookup root to the window's decor view, so it only works after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComfirmPerscriptionInfoAcitivity_ViewBinding(final ComfirmPerscriptionInfoAcitivity target,
      View source) {
    this.target = target;

    View view;
    // Views that are only read or changed by the activity are bound with a typed lookup and get no
    // listener. A missing id or the wrong view type throws.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", AutoToolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_caigouren = Utils.findRequiredViewAsType(source, R.id.caigouren, "field 'tv_caigouren'", TextView.class);
    target.tv_zhusu = Utils.findRequiredViewAsType(source, R.id.tv_zhusu, "field 'tv_zhusu'", TextView.class);
    target.tv_zhenduan = Utils.findRequiredViewAsType(source, R.id.tv_zhenduan, "field 'tv_zhenduan'", TextView.class);
    target.ll_take = Utils.findRequiredViewAsType(source, R.id.ll_take, "field 'll_take'", LinearLayout.class);
    // Views that are both a field and clickable are first found untyped so the same instance can
    // be cast into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'tv_take' and method 'onViewClicked'");
    target.tv_take = Utils.castView(view, R.id.tv_take, "field 'tv_take'", TextView.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_pingci = Utils.findRequiredViewAsType(source, R.id.ll_pingci, "field 'll_pingci'", LinearLayout.class);
    // Like the other clickable views, this one reports to onViewClicked. The activity tells the
    // clicks apart by the view id.
    view = Utils.findRequiredView(source, R.id.tv_pingci_nun, "field 'tv_pingci_nun' and method 'onViewClicked'");
    target.tv_pingci_nun = Utils.castView(view, R.id.tv_pingci_nun, "field 'tv_pingci_nun'", TextView.class);
    pingciNunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The extra-cost view follows the same pattern: bound as a field, kept here, and its clicks
    // sent to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong' and method 'onViewClicked'");
    target.tv_fujiafeiyong = Utils.castView(view, R.id.tv_fujiafeiyong, "field 'tv_fujiafeiyong'", TextView.class);
    fujiafeiyongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The prescriber view follows the same pattern as the other clickable text views.
    view = Utils.findRequiredView(source, R.id.tv_kaifangren, "field 'tv_kaifangren' and method 'onViewClicked'");
    target.tv_kaifangren = Utils.castView(view, R.id.tv_kaifangren, "field 'tv_kaifangren'", TextView.class);
    kaifangrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two buttons are cast to Button, so the layout must declare them as buttons or a subclass
    // of Button.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClicked'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Compelete, "field 'btn_Compelete' and method 'onViewClicked'");
    target.btn_Compelete = Utils.castView(view, R.id.btn_Compelete, "field 'btn_Compelete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The click target here is a FrameLayout rather than a text view or button. Its clicks still
    // go to the same handler.
    view = Utils.findRequiredView(source, R.id.fl_forbid, "field 'fl_forbid' and method 'onViewClicked'");
    target.fl_forbid = Utils.castView(view, R.id.fl_forbid, "field 'fl_forbid'", FrameLayout.class);
    forbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_jishu = Utils.findRequiredViewAsType(source, R.id.ll_jishu, "field 'll_jishu'", LinearLayout.class);
    target.ll_process = Utils.findRequiredViewAsType(source, R.id.ll_process, "field 'll_process'", LinearLayout.class);
    // The radio group and its three buttons are bound only as fields. Any listeners on them would
    // have to be set by the activity itself.
    target.rg_process = Utils.findRequiredViewAsType(source, R.id.rg_process, "field 'rg_process'", RadioGroup.class);
    target.rb_process_no = Utils.findRequiredViewAsType(source, R.id.rb_process_no, "field 'rb_process_no'", RadioButton.class);
    target.rb_process_g = Utils.findRequiredViewAsType(source, R.id.rb_process_g, "field 'rb_process_g'", RadioButton.class);
    target.rb_process_w = Utils.findRequiredViewAsType(source, R.id.rb_process_w, "field 'rb_process_w'", RadioButton.class);
    // Two lists are bound for the activity to fill. Their adapters are not set here.
    target.rv_medicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rv_medicine'", RecyclerView.class);
    target.rv_process = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'rv_process'", RecyclerView.class);
    target.tv_all_price_ingredients = Utils.findRequiredViewAsType(source, R.id.tv_all_price_ingredients, "field 'tv_all_price_ingredients'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComfirmPerscriptionInfoAcitivity target = this.target;
    // A second call throws here before anything is cleared, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity holds no view references
    // after unbinding.
    target.mToolBar = null;
    target.mTvTitle = null;
    target.tv_caigouren = null;
    target.tv_zhusu = null;
    target.tv_zhenduan = null;
    target.ll_take = null;
    target.tv_take = null;
    target.ll_pingci = null;
    target.tv_pingci_nun = null;
    target.tv_fujiafeiyong = null;
    target.tv_kaifangren = null;
    target.btn_cancel = null;
    target.btn_Compelete = null;
    target.fl_forbid = null;
    target.ll_jishu = null;
    target.ll_process = null;
    target.rg_process = null;
    target.rb_process_no = null;
    target.rb_process_g = null;
    target.rb_process_w = null;
    target.rv_medicine = null;
    target.rv_process = null;
    target.tv_all_price_ingredients = null;

    // Each kept view's listener is removed before the reference is dropped. The order matches the
    // constructor.
    takeView.setOnClickListener(null);
    takeView = null;
    pingciNunView.setOnClickListener(null);
    pingciNunView = null;
    fujiafeiyongView.setOnClickListener(null);
    fujiafeiyongView = null;
    kaifangrenView.setOnClickListener(null);
    kaifangrenView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    forbidView.setOnClickListener(null);
    forbidView = null;
  }
}
