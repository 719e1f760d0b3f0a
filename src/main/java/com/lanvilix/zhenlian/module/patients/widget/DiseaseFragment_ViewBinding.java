/*
 * Binds a DiseaseFragment's fields to the views of its layout and sends clicks on seven of those
 * views to the fragment's onViewClicked. The constructor looks up each view by id in source, casts
 * it to the field's type and stores it in the fragment. For each clickable view it also keeps its
 * own reference and installs a debouncing listener. unbind undoes this once: it clears the
 * fragment's fields, detaches every listener and drops its own references, and a second call
 * throws. Construct it only after the layout holding every listed id is inflated, since every
 * lookup is required.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

/**
 * Implements ButterKnife's Unbinder so the fragment can clear these bindings when its view goes
 * away.
 */
public class DiseaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeated call.
   */
  private DiseaseFragment target;

  /**
   * These View fields hold the clickable views so unbind can detach their listeners after the
   * fragment's fields are cleared; yizhuClickView has no fragment field at all.
   */
  private View zhenduanmessageView;

  private View timefabingView;

  private View tvKaiyaoView;

  private View tvKeshiView;

  private View bingshiView;

  private View yizhuView;

  private View yizhuClickView;

  @UiThread
  public DiseaseFragment_ViewBinding(final DiseaseFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.rg_with_child = Utils.findRequiredViewAsType(source, R.id.rg_with_child, "field 'rg_with_child'", RadioGroup.class);
    target.typejiuzheng = Utils.findRequiredViewAsType(source, R.id.typejiuzheng, "field 'typejiuzheng'", RadioGroup.class);
    // A clickable field is first found untyped, so the same View can be cast into the field and
    // also given a listener.
    view = Utils.findRequiredView(source, R.id.zhenduanmessage, "field 'zhenduanmessage' and method 'onViewClicked'");
    target.zhenduanmessage = Utils.castView(view, R.id.zhenduanmessage, "field 'zhenduanmessage'", EditText.class);
    zhenduanmessageView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one is
    // re-enabled on the main thread, so a quick double tap calls onViewClicked once. All seven
    // listeners call the same method and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field with no click handler.
    target.guominshi = Utils.findRequiredViewAsType(source, R.id.guominshi, "field 'guominshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timefabing, "field 'timefabing' and method 'onViewClicked'");
    target.timefabing = Utils.castView(view, R.id.timefabing, "field 'timefabing'", TextView.class);
    timefabingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kaiyao, "field 'tv_kaiyao' and method 'onViewClicked'");
    target.tv_kaiyao = Utils.castView(view, R.id.tv_kaiyao, "field 'tv_kaiyao'", TextView.class);
    tvKaiyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keshi, "field 'tv_keshi' and method 'onViewClicked'");
    target.tv_keshi = Utils.castView(view, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    tvKeshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bingshi, "field 'bingshi' and method 'onViewClicked'");
    target.bingshi = Utils.castView(view, R.id.bingshi, "field 'bingshi'", EditText.class);
    bingshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yizhu, "field 'yizhu' and method 'onViewClicked'");
    target.yizhu = Utils.castView(view, R.id.yizhu, "field 'yizhu'", EditText.class);
    yizhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The field tabRecyclerView is bound to R.id.recyclerView, while the field named recyclerView
    // is bound to R.id.recycler further down.
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'tabRecyclerView'", RecyclerView.class);
    target.s_set_cyf = Utils.findRequiredViewAsType(source, R.id.s_set_cyf, "field 's_set_cyf'", Switch.class);
    target.s_set_bm = Utils.findRequiredViewAsType(source, R.id.s_set_bm, "field 's_set_bm'", Switch.class);
    target.ll_keshi = Utils.findRequiredViewAsType(source, R.id.ll_keshi, "field 'll_keshi'", LinearLayout.class);
    target.keshiline = Utils.findRequiredViewAsType(source, R.id.keshiline, "field 'keshiline'", ImageView.class);
    target.yizu = Utils.findRequiredViewAsType(source, R.id.yizu, "field 'yizu'", RelativeLayout.class);
    target.yizhuline = Utils.findRequiredViewAsType(source, R.id.yizhuline, "field 'yizhuline'", ImageView.class);
    target.changyongf = Utils.findRequiredViewAsType(source, R.id.changyongf, "field 'changyongf'", LinearLayout.class);
    target.changyongfline = Utils.findRequiredViewAsType(source, R.id.changyongfline, "field 'changyongfline'", ImageView.class);
    target.chufmc = Utils.findRequiredViewAsType(source, R.id.chufmc, "field 'chufmc'", LinearLayout.class);
    target.chufmcline = Utils.findRequiredViewAsType(source, R.id.chufmcline, "field 'chufmcline'", ImageView.class);
    target.ll_baomi = Utils.findRequiredViewAsType(source, R.id.ll_baomi, "field 'll_baomi'", LinearLayout.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.et_cf_name = Utils.findRequiredViewAsType(source, R.id.et_cf_name, "field 'et_cf_name'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Click target only: the description names just the method, and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.yizhuclick, "method 'onViewClicked'");
    yizhuClickView = view;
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
    DiseaseFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear the fields of a fragment that is
    // no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops holding the fragment.
    this.target = null;

    // Nulls every view field set in the constructor, so the fragment stops holding views of a
    // destroyed layout.
    target.et_name = null;
    target.tv_sex = null;
    target.rg_with_child = null;
    target.typejiuzheng = null;
    target.zhenduanmessage = null;
    target.guominshi = null;
    target.timefabing = null;
    target.tv_kaiyao = null;
    target.tv_keshi = null;
    target.bingshi = null;
    target.yizhu = null;
    target.ll_content = null;
    target.tabRecyclerView = null;
    target.s_set_cyf = null;
    target.s_set_bm = null;
    target.ll_keshi = null;
    target.keshiline = null;
    target.yizu = null;
    target.yizhuline = null;
    target.changyongf = null;
    target.changyongfline = null;
    target.chufmc = null;
    target.chufmcline = null;
    target.ll_baomi = null;
    target.ll_pic = null;
    target.et_cf_name = null;
    target.recyclerView = null;

    // Removing the listeners also drops the fragment reference that each anonymous listener
    // captured.
    zhenduanmessageView.setOnClickListener(null);
    zhenduanmessageView = null;
    timefabingView.setOnClickListener(null);
    timefabingView = null;
    tvKaiyaoView.setOnClickListener(null);
    tvKaiyaoView = null;
    tvKeshiView.setOnClickListener(null);
    tvKeshiView = null;
    bingshiView.setOnClickListener(null);
    bingshiView = null;
    yizhuView.setOnClickListener(null);
    yizhuView = null;
    yizhuClickView.setOnClickListener(null);
    yizhuClickView = null;
  }
}
