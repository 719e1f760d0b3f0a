/*
 * Binds FaYiAnAcitivity's view fields and click handling with ButterKnife. The constructor looks
 * up each view by id in a root view, stores it into the activity's fields and attaches a
 * debouncing click listener that forwards every tap to the single target.onViewClicked method.
 * unbind reverses this by clearing the activity's fields and detaching every listener, and it may
 * run only once per binding. The constructor must run after the activity's layout is in place,
 * otherwise the required lookups fail.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class FaYiAnAcitivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private FaYiAnAcitivity target;

  /**
   * Kept only so unbind can remove each click listener; five of these (back, tv_sub, tv_add,
   * tv_cuncaogao, tv_caogao) have no matching activity field at all.
   */
  private View view_back;
  private View view_tv_add_info;
  private View view_tv_fabiao;
  private View view_tv_sub;
  private View view_tv_add;
  private View view_tv_cuncaogao;
  private View view_tv_fenxiang;
  private View view_tv_qiuzhu;
  private View view_tv_nan;
  private View view_tv_nv;
  private View view_tv_theme;
  private View view_tv_caogao;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * activity must already have its content view.
   */
  @UiThread
  public FaYiAnAcitivity_ViewBinding(FaYiAnAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the main thread, as the annotation states. Each required lookup throws if the id
   * is missing or the view has the wrong type, naming the field in the message, so a layout change
   * that drops one of these ids fails here at bind time.
   */
  @UiThread
  public FaYiAnAcitivity_ViewBinding(final FaYiAnAcitivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance is both stored in a field and given a
    // listener.
    View view;
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_bingshi = Utils.findRequiredViewAsType(source, R.id.et_bingshi, "field 'et_bingshi'", EditText.class);
    target.et_jibingzhenduan = Utils.findRequiredViewAsType(source, R.id.et_jibingzhenduan, "field 'et_jibingzhenduan'", EditText.class);
    target.et_suqiu = Utils.findRequiredViewAsType(source, R.id.et_suqiu, "field 'et_suqiu'", EditText.class);
    target.et_zhuti = Utils.findRequiredViewAsType(source, R.id.et_zhuti, "field 'et_zhuti'", EditText.class);
    // The view is looked up once and then cast, so the same view both fills tv_nan and gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_nan, "field 'tv_nan' and method 'onViewClicked'");
    target.tv_nan = Utils.castView(view, R.id.tv_nan, "field 'tv_nan'", TextView.class);
    view_tv_nan = view;
    // Debounced, so a rapid repeat tap is dropped; every listener here calls onViewClicked with
    // the tapped view, and that method must tell the views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nv, "field 'tv_nv' and method 'onViewClicked'");
    target.tv_nv = Utils.castView(view, R.id.tv_nv, "field 'tv_nv'", TextView.class);
    view_tv_nv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_suqiu = Utils.findRequiredViewAsType(source, R.id.ll_suqiu, "field 'll_suqiu'", LinearLayout.class);
    target.ll_miaosu = Utils.findRequiredViewAsType(source, R.id.ll_miaosu, "field 'll_miaosu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fenxiang, "field 'tv_fenxiang' and method 'onViewClicked'");
    target.tv_fenxiang = Utils.castView(view, R.id.tv_fenxiang, "field 'tv_fenxiang'", TextView.class);
    view_tv_fenxiang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qiuzhu, "field 'tv_qiuzhu' and method 'onViewClicked'");
    target.tv_qiuzhu = Utils.castView(view, R.id.tv_qiuzhu, "field 'tv_qiuzhu'", TextView.class);
    view_tv_qiuzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabiao, "field 'tv_fabiao' and method 'onViewClicked'");
    target.tv_fabiao = Utils.castView(view, R.id.tv_fabiao, "field 'tv_fabiao'", TextView.class);
    view_tv_fabiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_theme, "field 'tv_theme' and method 'onViewClicked'");
    target.tv_theme = Utils.castView(view, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    view_tv_theme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_info, "field 'tv_add_info' and method 'onViewClicked'");
    target.tv_add_info = Utils.castView(view, R.id.tv_add_info, "field 'tv_add_info'", TextView.class);
    view_tv_add_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is recycler while the field is recyclerView; renaming either side breaks this
    // lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Views needed only for clicks are found without a cast and never stored in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    view_tv_sub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    view_tv_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cuncaogao, "method 'onViewClicked'");
    view_tv_cuncaogao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_caogao, "method 'onViewClicked'");
    view_tv_caogao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy and clears this.target first, so a second call finds null and throws
    // instead of touching the views again.
    FaYiAnAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to these views; code that reads them
    // afterwards gets null.
    target.et_age = null;
    target.et_bingshi = null;
    target.et_jibingzhenduan = null;
    target.et_suqiu = null;
    target.et_zhuti = null;
    target.tv_nan = null;
    target.tv_nv = null;
    target.ll_suqiu = null;
    target.ll_miaosu = null;
    target.tv_fenxiang = null;
    target.tv_qiuzhu = null;
    target.tv_fabiao = null;
    target.tv_content = null;
    target.et_content = null;
    target.ll_theme = null;
    target.tv_theme = null;
    target.tv_add_info = null;
    target.recyclerView = null;

    // Removing each listener drops the view's reference to a listener that points back at the
    // activity; the view_ fields are then cleared as well.
    view_back.setOnClickListener(null);
    view_back = null;
    view_tv_add_info.setOnClickListener(null);
    view_tv_add_info = null;
    view_tv_fabiao.setOnClickListener(null);
    view_tv_fabiao = null;
    view_tv_sub.setOnClickListener(null);
    view_tv_sub = null;
    view_tv_add.setOnClickListener(null);
    view_tv_add = null;
    view_tv_cuncaogao.setOnClickListener(null);
    view_tv_cuncaogao = null;
    view_tv_fenxiang.setOnClickListener(null);
    view_tv_fenxiang = null;
    view_tv_qiuzhu.setOnClickListener(null);
    view_tv_qiuzhu = null;
    view_tv_nan.setOnClickListener(null);
    view_tv_nan = null;
    view_tv_nv.setOnClickListener(null);
    view_tv_nv = null;
    view_tv_theme.setOnClickListener(null);
    view_tv_theme = null;
    view_tv_caogao.setOnClickListener(null);
    view_tv_caogao = null;
  }
}
