/*
 * Binds SearchActivity to its layout. The constructor finds ten views by id and assigns them to
 * the activity's fields. Five of those views also get debounced click listeners that call the
 * activity's onViewClicked with the clicked view. The home and company rows each have two
 * clickable parts with separate ids, the whole layout and the edit button, so the activity's
 * switch can tell them apart. unbind reverses all of this once, nulling the ten fields and
 * detaching the five listeners; a second call throws.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.zhy.autolayout.AutoRelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * References to the five clickable views, kept so unbind can remove their listeners; each is
   * also stored on the activity.
   */
  private View viewSearchBtnCancel;

  private View viewSearchLayoutHome;

  private View viewSearchBtnHome;

  private View viewSearchLayoutCompany;

  private View viewSearchBtnCompany;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchTvLocation = Utils.findRequiredViewAsType(source, R.id.search_tv_location, "field 'searchTvLocation'", TextView.class);
    // The search input is bound by the id search_et_start_addr whatever hint the activity shows.
    target.searchEtAddr = Utils.findRequiredViewAsType(source, R.id.search_et_start_addr, "field 'searchEtAddr'", AutoCompleteTextView.class);
    // Missing ids or views of the wrong type throw here, at bind time, rather than later during
    // use.
    view = Utils.findRequiredView(source, R.id.search_btn_cancel, "field 'searchBtnCancel' and method 'onViewClicked'");
    target.searchBtnCancel = Utils.castView(view, R.id.search_btn_cancel, "field 'searchBtnCancel'", Button.class);
    viewSearchBtnCancel = view;
    // Debouncing drops rapid repeat clicks, so a quick double tap on cancel calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchCardView = Utils.findRequiredViewAsType(source, R.id.search_cardview, "field 'searchCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.search_layout_home, "field 'searchLayoutHome' and method 'onViewClicked'");
    target.searchLayoutHome = Utils.castView(view, R.id.search_layout_home, "field 'searchLayoutHome'", AutoRelativeLayout.class);
    viewSearchLayoutHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id search_btn_home goes into searchEditHome. SearchActivity passes this field
    // back to onViewClicked to reach its home edit case.
    view = Utils.findRequiredView(source, R.id.search_btn_home, "field 'searchEditHome' and method 'onViewClicked'");
    target.searchEditHome = Utils.castView(view, R.id.search_btn_home, "field 'searchEditHome'", AutoRelativeLayout.class);
    viewSearchBtnHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout_company, "field 'searchLayoutCompany' and method 'onViewClicked'");
    target.searchLayoutCompany = Utils.castView(view, R.id.search_layout_company, "field 'searchLayoutCompany'", AutoRelativeLayout.class);
    viewSearchLayoutCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Likewise, search_btn_company fills searchEditCompany, which the activity reuses when the
    // company row's label is empty.
    view = Utils.findRequiredView(source, R.id.search_btn_company, "field 'searchEditCompany' and method 'onViewClicked'");
    target.searchEditCompany = Utils.castView(view, R.id.search_btn_company, "field 'searchEditCompany'", AutoRelativeLayout.class);
    viewSearchBtnCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two address labels are not clickable. SearchActivity reads their text to decide whether
    // a stored address exists.
    target.setHomeAddr = Utils.findRequiredViewAsType(source, R.id.set_home_addr, "field 'setHomeAddr'", TextView.class);
    target.setCompanyAddr = Utils.findRequiredViewAsType(source, R.id.set_company_addr, "field 'setCompanyAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target first, so a second unbind throws.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTvLocation = null;
    target.searchEtAddr = null;
    target.searchBtnCancel = null;
    target.searchCardView = null;
    target.searchLayoutHome = null;
    target.searchEditHome = null;
    target.searchLayoutCompany = null;
    target.searchEditCompany = null;
    target.setHomeAddr = null;
    target.setCompanyAddr = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which capture the
    // activity.
    viewSearchBtnCancel.setOnClickListener(null);
    viewSearchBtnCancel = null;
    viewSearchLayoutHome.setOnClickListener(null);
    viewSearchLayoutHome = null;
    viewSearchBtnHome.setOnClickListener(null);
    viewSearchBtnHome = null;
    viewSearchLayoutCompany.setOnClickListener(null);
    viewSearchLayoutCompany = null;
    viewSearchBtnCompany.setOnClickListener(null);
    viewSearchBtnCompany = null;
  }
}
