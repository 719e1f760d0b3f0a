/*
 * Fills one order-history row with the car type, a status text, the last-modified time and the
 * start and end places. Finished orders also show a fare in the status text. convert turns the
 * numeric type and status codes into string resources through AppUtils2.getString2. It reads the
 * current identity from the UserManager singleton to choose which fare and which sign to show.
 */
package com.lanvilix.zhenlian.user.setting.adapter;

import android.content.Context;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.List;

import app.session.UserManager;
import app.util2.AppUtils2;

public class TravelAdapter extends BaseAdapter<OrderInfo, BaseViewHolder> {

    public TravelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, OrderInfo orderInfo) {
        Context context;
        int textRes;
        // Type 1 shows fast_car, and every other type, including 0 or unknown values, shows
        // private_car.
        if (orderInfo.getType() == 1) {
            context = mContext;
            textRes = R.string.fast_car;
        } else {
            context = mContext;
            textRes = R.string.private_car;
        }
        helper.setText(R.id.car_type, AppUtils2.getString2(context, textRes));
        StringBuilder state = new StringBuilder();
        // Statuses 0, 5 and 6 all read closed, 2 and 3 read traveling, and 7 and 8 read finished.
        // Any status not listed, such as 4, leaves the text empty.
        switch (orderInfo.getStatus()) {
            case 0:
                state.append(AppUtils2.getString2(mContext, R.string.closed));
                break;
            case 1:
                state.append(AppUtils2.getString2(mContext, R.string.wait_accept));
                break;
            case 2:
            case 3:
                state.append(AppUtils2.getString2(mContext, R.string.traveling));
                break;
            case 5:
                state.append(AppUtils2.getString2(mContext, R.string.closed));
                break;
            case 6:
                state.append(AppUtils2.getString2(mContext, R.string.closed));
                break;
            case 7:
            case 8:
                state.append(AppUtils2.getString2(mContext, R.string.finished));
                state.append("(");
                // Identity type 1 sees the user's price with a minus sign, and any other identity
                // sees the driver's price with a plus sign. A user price that prints as 25 gives
                // the finished text followed by (-25).
                if(UserManager.getInstance().getIdentityType() == 1){
                    state.append("-");
                    state.append(orderInfo.getOrderPriceUser()+")");
                }else{
                    state.append("+");
                    state.append(orderInfo.getOrderPriceDriver()+")");
                }
                break;
            case 9:
                state.append(AppUtils2.getString2(mContext, R.string.wait_confirm_order));
                break;
            default:
                break;
        }
        helper.setText(R.id.state_fee, state.toString());
        // The modify time fills the finished-time view, formatted as month, day, hour and minute.
        helper.setText(R.id.order_finished_time, AppUtils2.formatTime("MM月dd HH:mm", orderInfo.getModifyTime()));
        helper.setText(R.id.order_start_addr, orderInfo.getPlaceStart());
        helper.setText(R.id.order_end_addr, orderInfo.getPlaceEnd());
    }

}
