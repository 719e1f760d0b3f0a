/*
 * Binds the search screen's location label, keyword box and hotel list to SearchHotelActivity
 * fields, and wires the cancel button to onViewClicked(). The cancel view is kept so unbind() can
 * remove its listener along with clearing the fields.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;

public class SearchHotelActivity_ViewBinding implements Unbinder {
  private SearchHotelActivity target;

  /**
   * Reference to the cancel button, held only so unbind() can detach its click listener.
   */
  private View view2131296389;

  public SearchHotelActivity_ViewBinding(SearchHotelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchHotelActivity_ViewBinding(final SearchHotelActivity target, View source) {
    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etHotel = Utils.findRequiredViewAsType(source, R.id.et_hotel, "field 'etHotel'", EditText.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.hotel_recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view2131296389 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHotelActivity target = this.target;
    // A second unbind() throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.etHotel = null;
    target.recycle = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
  }
}
