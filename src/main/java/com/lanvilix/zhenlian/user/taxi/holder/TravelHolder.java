package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import event.CarInfoEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.net.BaseHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows driver and car details during the trip, starting from the token given at construction and
 * updating on each CarInfoEvent.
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
    public void onBind() {
        // Registering here pairs with unregistering in onRecycle; binding twice without a recycle
        // in between would register twice.
        EventBus.getDefault().register(this);
        // A null token leaves the fields empty until the first event arrives.
        if (userToken != null) {
            tvName.setText(userToken.getCarInfo().getDriverName());
            tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
            tvCarType.setText(userToken.getCarInfo().getCarType());
        }

    }

    @Override
    public View onCreateView(ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.main_holder_trave, group, false);
    }


    @Override
    public void onRecycle() {
        super.onRecycle();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(CarInfoEvent carInfoEvent) {
        UserTokenBean userToken = carInfoEvent.getUserToken();
        tvName.setText(userToken.getCarInfo().getDriverName());
        tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
        tvCarType.setText(userToken.getCarInfo().getCarType());
    }
}
