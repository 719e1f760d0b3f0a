/*
 * Fills each order row with the hotel name, the formatted creation time, the room name and the
 * address.
 */
package com.lanvilix.zhenlian.hotel.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import app.util2.AppUtils2;

import java.util.List;

public class HotelOrderAdapter extends BaseAdapter<HotelOrderInfo, BaseViewHolder> {

    /**
     * 已预订订单
     */
    public static final int TYPE_ORDERED = 1;
    /**
     * 已完成订单
     */
    public static final int TYPE_FINISHED = 2;

    public HotelOrderAdapter(int layoutResId, List<HotelOrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelOrderInfo item) {
        helper.setText(R.id.hotel_name, item.getHotelName());
        // createTime must be a numeric string; anything else makes Long.parseLong throw. The
        // pattern gives month, day, hour and minute, e.g. "03月15 14:30".
        helper.setText(R.id.order_time, AppUtils2.formatTime("MM月dd HH:mm", Long.parseLong(item.getCreateTime())));
        helper.setText(R.id.room_name, item.getRoomName());
        helper.setText(R.id.hotel_addr, item.getHotelAddress());

    }
}
