/*
 * Connects AddProFragment's view fields to views found under a root view, and sends clicks from
 * eight views to onViewClicked. The constructor looks up each id as a required view, assigns the
 * fields, keeps the clickable views and installs listeners on them. unbind undoes this in reverse:
 * it clears the fields, then detaches and drops each kept view. After one unbind the binding is
 * spent, and a second call throws.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class AddProFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * undone.
   */
  private AddProFragment target;

  /**
   * Each clickable view is kept only so unbind can remove its listener later.
   */
  private View tvNameView;

  private View tvTimeView;

  private View backView;

  private View saveView;

  private View decreaseCountView;

  private View increaseCountView;

  private View decreaseTimeNumView;

  private View increaseTimeNumView;

  @UiThread
  public AddProFragment_ViewBinding(final AddProFragment target, View source) {
    this.target = target;

    // Required lookups fail with a message naming the field when the id is missing from the layout
    // or the view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // tv_name is both a field and a click source, so it is looked up once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    // The debouncing listener drops further clicks that arrive while a click is being handled,
    // then forwards the click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'onViewClicked'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", TextView.class);
    target.tv_price_all = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tv_price_all'", TextView.class);
    target.et_price_sale = Utils.findRequiredViewAsType(source, R.id.et_price_sale, "field 'et_price_sale'", EditText.class);
    target.cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.cb_care_cycle, "field 'cb_care_cycle'", CheckBox.class);
    target.et_cb_care_cycle = Utils.findRequiredViewAsType(source, R.id.et_cb_care_cycle, "field 'et_cb_care_cycle'", EditText.class);
    target.tv_time_num = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tv_time_num'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", EditText.class);
    // back and save are click sources only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jianshao, "method 'onViewClicked'");
    decreaseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    increaseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jianshao_time, "method 'onViewClicked'");
    decreaseTimeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_time, "method 'onViewClicked'");
    increaseTimeNumView = view;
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
    AddProFragment target = this.target;
    // Calling unbind a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after unbinding.
    target.tv_title = null;
    target.tv_name = null;
    target.tv_time = null;
    target.et_price = null;
    target.tv_price_all = null;
    target.et_price_sale = null;
    target.cb_care_cycle = null;
    target.et_cb_care_cycle = null;
    target.tv_time_num = null;
    target.tv_num = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the fragment.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    decreaseCountView.setOnClickListener(null);
    decreaseCountView = null;
    increaseCountView.setOnClickListener(null);
    increaseCountView = null;
    decreaseTimeNumView.setOnClickListener(null);
    decreaseTimeNumView = null;
    increaseTimeNumView.setOnClickListener(null);
    increaseTimeNumView = null;
  }
}
