/*
 * Fills each order row from an OrderInfo. The row shows a headline that depends on whether the
 * order is immediate or scheduled, the start and end places, and a grab button whose taps are
 * reported as child clicks.
 */
package com.lanvilix.zhenlian.driver.working.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.List;

import app.util2.AppUtils2;

public class RobOrderAdapter extends BaseAdapter<OrderInfo, BaseViewHolder> {

  public RobOrderAdapter(int layoutResId, List data) {
    super(layoutResId, data);
  }

  @Override
  public void convert(BaseViewHolder helper, OrderInfo orderInfo) {
    final String distance = orderInfo.getDistance();
    String hint;
    // An isAppoint value of 0 puts the distance into the distance_between format.
    if (orderInfo.getIsAppoint() == 0) {//即时订单
      String t = AppUtils2.getString2(mContext, R.string.distance_between);
      hint = String.format(t, distance);
    } else {//预约订单
      // Any non-zero isAppoint shows the order label, two spaces, then the begin time as year,
      // month, day and HH:mm.
      String beginTime = AppUtils2.formatTime("yyyy年MM月dd HH:mm", orderInfo.getBeginTime());
      hint = mContext.getString(R.string.order).concat("  ").concat(beginTime);
    }
    helper.setText(R.id.tv_text, hint);
    helper.setText(R.id.order_start_addr, orderInfo.getPlaceStart()); //始发站
    helper.setText(R.id.order_end_addr, orderInfo.getPlaceEnd()); //目的站
    helper.addOnClickListener(R.id.btn_rob);
  }
}
