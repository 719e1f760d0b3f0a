/*
 * Binds the views of the order-finished screen to fields on an OrderFinishActivity and releases
 * them again. The constructor looks up each required view under a root view and assigns it to the
 * activity, and unbind() later clears those same fields. unbind() may be called only once per
 * binding.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OrderFinishActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it becomes null once unbind() runs, which is how a second
   * unbind() call is detected.
   */
  private OrderFinishActivity target;

  public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the layout must
    // already be set on the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OrderFinishActivity_ViewBinding(OrderFinishActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. ButterKnife throws if
    // an id is missing, so each of these views must exist in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotelName'", TextView.class);
    target.hotelSecondName = Utils.findRequiredViewAsType(source, R.id.hotel_second_name, "field 'hotelSecondName'", TextView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.nightSum = Utils.findRequiredViewAsType(source, R.id.night_sum, "field 'nightSum'", TextView.class);
    target.dateInOut = Utils.findRequiredViewAsType(source, R.id.date_in_out, "field 'dateInOut'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderFinishActivity target = this.target;
    // Clearing target before nulling the fields makes any repeated unbind() fail here instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.hotelName = null;
    target.hotelSecondName = null;
    target.roomName = null;
    target.nightSum = null;
    target.dateInOut = null;
    target.price = null;
  }
}
