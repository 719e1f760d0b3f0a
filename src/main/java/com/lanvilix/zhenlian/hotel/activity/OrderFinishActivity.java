/*
 * Shows the summary of a hotel order that was just submitted. init reads the hotel, room and order
 * info left in the HotelOrderUtils singleton by the previous screens and fills the views, skipping
 * any part that is null. The order dates come back as millisecond strings and are parsed to derive
 * the night count and the date range. When the screen is destroyed it calls clearAll on the shared
 * HotelOrderUtils.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.data.HotelOrderUtils;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

public class OrderFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tool_bar)
    AutoToolbar toolBar;
    @BindView(R.id.hotel_name)
    TextView hotelName;
    @BindView(R.id.hotel_second_name)
    TextView hotelSecondName;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.date_in_out)
    TextView dateInOut;
    @BindView(R.id.night_sum)
    TextView nightSum;
    @BindView(R.id.price)
    TextView price;

    private HotelInfo hotelInfo;
    private RoomInfo roomInfo;
    private HotelOrderInfo orderInfo;

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_order_finished;
    }

    @Override
    public void init() {
        tvTitle.setText(AppUtils2.getString2(this, R.string.order_commit_success));
        hotelInfo = HotelOrderUtils.getInstance().getHotelInfo();
        roomInfo = HotelOrderUtils.getInstance().getRoomInfo();
        orderInfo = HotelOrderUtils.getInstance().getOrderInfo();
        if (null != hotelInfo) {
            hotelName.setText(hotelInfo.getHotelName());
            hotelSecondName.setText(hotelInfo.getHotelAddname());
        }
        if (null != roomInfo) {
            roomName.setText(roomInfo.getRoomName());
        }
        if (null != orderInfo){
            // OrderFillActivity stores these with String.valueOf(long), so parseLong turns them
            // back into millis; any other format would throw NumberFormatException.
            long inTime = Long.parseLong(orderInfo.getBeginDate());
            long leaveTime = Long.parseLong(orderInfo.getEndDate());
            // The text is the sum label, then the day count between the two times, then the night
            // label.
            nightSum.setText(AppUtils2.getString2(this, R.string.sum) + AppUtils2.getDaysBetween(inTime, leaveTime) + AppUtils2.getString2(this, R.string.night));
            dateInOut.setText(AppUtils2.formatMonthDay(inTime) + "-" + AppUtils2.formatMonthDay(leaveTime));
            // The price is the text OrderFillActivity copied from its own price view, shown as it
            // is.
            price.setText(orderInfo.getPrice());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing runs after super.onDestroy; among these screens it is the only call that resets
        // HotelOrderUtils.
        HotelOrderUtils.getInstance().clearAll();
    }
}
