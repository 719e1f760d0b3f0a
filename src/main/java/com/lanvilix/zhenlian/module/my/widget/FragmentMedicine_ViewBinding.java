/*
 * Binds a FragmentMedicine's views by id and wires its click handlers, in the pattern ButterKnife
 * generates. The constructor looks each required view up in the given source view, casts it where
 * a typed field exists, and stores it on the target. Six of the views also get debounced click
 * listeners that all call target.onViewClick, and those six are kept in this object's own fields
 * so that unbind can detach their listeners later. unbind clears every reference in both
 * directions and can run only once.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;

import qdx.indexbarlayout.IndexLayout;

public class FragmentMedicine_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second unbind can be detected; null means the bindings are already
   * cleared.
   */
  private FragmentMedicine target;

  /**
   * Each view* field keeps a view that had a listener attached, whether or not the target also has
   * a field for it.
   */
  private View viewTvCheck;

  private View viewSaotiaoma;

  private View viewIvShopH5;

  private View viewTvReset;

  private View viewFlNum;

  private View viewFlPrice;

  @UiThread
  public FragmentMedicine_ViewBinding(final FragmentMedicine target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout, so a
    // missing id surfaces at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onViewClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    viewTvCheck = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so
    // onViewClick does not see every tap of a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class calls the same target method with the clicked view as
        // argument, so that method has to tell the six views apart from the view it receives.
        target.onViewClick(p0);
      }
    });
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.heji = Utils.findRequiredViewAsType(source, R.id.heji, "field 'heji'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.ll_type_select = Utils.findRequiredViewAsType(source, R.id.ll_type_select, "field 'll_type_select'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.radio_group_button = Utils.findRequiredViewAsType(source, R.id.radio_group_button, "field 'radio_group_button'", RadioGroup.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ilIndex = Utils.findRequiredViewAsType(source, R.id.indexlayout, "field 'ilIndex'", IndexLayout.class);
    // placeholderView and v_bottom are kept as plain View, so no cast or type check happens for
    // them.
    target.placeholderView = Utils.findRequiredView(source, R.id.placeholder_view, "field 'placeholderView'");
    view = Utils.findRequiredView(source, R.id.saotiaoma, "field 'saotiaoma' and method 'onViewClick'");
    target.saotiaoma = Utils.castView(view, R.id.saotiaoma, "field 'saotiaoma'", LinearLayout.class);
    viewSaotiaoma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    view = Utils.findRequiredView(source, R.id.iv_shop_h5, "field 'iv_shop_h5' and method 'onViewClick'");
    target.iv_shop_h5 = Utils.castView(view, R.id.iv_shop_h5, "field 'iv_shop_h5'", ImageView.class);
    viewIvShopH5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_reset, fl_num and fl_price have no target field; they are bound only for their click
    // listener, which is why their description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClick'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_num, "method 'onViewClick'");
    viewFlNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "method 'onViewClick'");
    viewFlPrice = view;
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
    FragmentMedicine target = this.target;
    // Nulling this.target right after the check makes any later call hit this exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_check = null;
    target.tv_num = null;
    target.heji = null;
    target.tv_price = null;
    target.ll_type_select = null;
    target.et_search = null;
    target.iv_search = null;
    target.radio_group_button = null;
    target.refresh = null;
    target.recyclerView = null;
    target.ilIndex = null;
    target.placeholderView = null;
    target.saotiaoma = null;
    target.fl_bottom = null;
    target.v_bottom = null;
    target.iv_shop_h5 = null;

    // Listeners are removed before the view references are dropped; each listener holds the
    // target, so leaving them attached would keep the fragment reachable from its views.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewSaotiaoma.setOnClickListener(null);
    viewSaotiaoma = null;
    viewIvShopH5.setOnClickListener(null);
    viewIvShopH5 = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewFlNum.setOnClickListener(null);
    viewFlNum = null;
    viewFlPrice.setOnClickListener(null);
    viewFlPrice = null;
  }
}
