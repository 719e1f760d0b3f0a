/*
 * ButterKnife binding for OrderFillActivity: it assigns the activity's view fields by id and
 * attaches debounced click listeners to the two date views and the submit button, all routed to
 * onViewClick. It keeps those three views so unbind can detach their listeners.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OrderFillActivity_ViewBinding implements Unbinder {
  private OrderFillActivity target;

  /**
   * The clickable views are kept only so unbind can clear their listeners.
   */
  private View dateInClickView;

  private View dateLeaveClickView;

  private View submitOrderClickView;

  public OrderFillActivity_ViewBinding(OrderFillActivity target) {
    // Binds against the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public OrderFillActivity_ViewBinding(final OrderFillActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and names
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", AutoToolbar.class);
    target.hotelName = Utils.findRequiredViewAsType(source, R.id.hotel_name, "field 'hotelName'", TextView.class);
    target.hotelSecondName = Utils.findRequiredViewAsType(source, R.id.hotel_second_name, "field 'hotelSecondName'", TextView.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    View view;
    // Found as a plain View first because it serves both a field and a click binding; castView
    // then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.date_in, "field 'dateIn' and method 'onViewClick'");
    target.dateIn = Utils.castView(view, R.id.date_in, "field 'dateIn'", TextView.class);
    dateInClickView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a fast
    // double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_leave, "field 'dateLeave' and method 'onViewClick'");
    target.dateLeave = Utils.castView(view, R.id.date_leave, "field 'dateLeave'", TextView.class);
    dateLeaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.nightSum = Utils.findRequiredViewAsType(source, R.id.night_sum, "field 'nightSum'", TextView.class);
    target.roomNum = Utils.findRequiredViewAsType(source, R.id.room_num, "field 'roomNum'", EditText.class);
    target.peopleName = Utils.findRequiredViewAsType(source, R.id.people_name, "field 'peopleName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // The submit button has only a click binding and no field, so its type is never checked.
    view = Utils.findRequiredView(source, R.id.submit_order, "method 'onViewClick'");
    submitOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFillActivity target = this.target;
    // A second unbind throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolBar = null;
    target.hotelName = null;
    target.hotelSecondName = null;
    target.roomName = null;
    target.dateIn = null;
    target.dateLeave = null;
    target.nightSum = null;
    target.roomNum = null;
    target.peopleName = null;
    target.phoneNumber = null;
    target.price = null;

    // The listeners are removed because each anonymous listener captures the activity through
    // target.
    dateInClickView.setOnClickListener(null);
    dateInClickView = null;
    dateLeaveClickView.setOnClickListener(null);
    dateLeaveClickView = null;
    submitOrderClickView.setOnClickListener(null);
    submitOrderClickView = null;
  }
}
