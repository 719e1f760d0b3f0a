/*
 * Keeps three text views showing the driver name, plate number and car type from a UserTokenBean's
 * car info. init subscribes the holder to the default EventBus and fills the views from the
 * constructor's token. clear unsubscribes, so the two calls must come as a pair.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import com.lanvilix.zhenlian.user.taxi.event.WaitArriveEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.lanvilix.zhenlian.base.BaseHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows driver and car details during the trip, starting from the token given at construction and
 * updating on each WaitArriveEvent.
 */
public class TravelHolder extends BaseHolder {

    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_car_number)
    public TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    private UserTokenBean userToken;

    public TravelHolder(UserTokenBean userToken) {

        this.userToken = userToken;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        // A null token leaves the layout's own text until an event arrives. getCarInfo() is not
        // null-checked.
        if (userToken != null) {
            tvName.setText(userToken.getCarInfo().getDriverName());
            tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
            tvCarType.setText(userToken.getCarInfo().getCarType());
        }

    }

    @Override
    public View onFindView(ViewGroup group) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_trave, group, false);
    }


    @Override
    public void clear() {
        super.clear();
        // Unregistering stops events from reaching views that may already be released. Calling
        // init twice without clear would make EventBus reject the duplicate register.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the setText calls on the UI thread. An event with no token is ignored
     * and the previous text stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(WaitArriveEvent carInfoEvent) {
        UserTokenBean userToken = carInfoEvent.getUserTokenBean();
        if (userToken == null) {
            return;
        }
        tvName.setText(userToken.getCarInfo().getDriverName());
        tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
        tvCarType.setText(userToken.getCarInfo().getCarType());
    }
}
