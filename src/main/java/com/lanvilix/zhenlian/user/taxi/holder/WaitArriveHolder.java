/*
 * Shows the assigned driver's name, plate and car type while the rider waits, with a dial button
 * and a cancel button. Data arrives only through WaitArriveEvent on the default EventBus, which
 * also supplies the phone number the dial button uses later. The subscription starts in init and
 * ends in clear.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;

import com.lanvilix.zhenlian.user.taxi.event.CancelEvent;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import com.lanvilix.zhenlian.base.BaseHolder;

import com.lanvilix.zhenlian.user.taxi.event.WaitArriveEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitArriveHolder extends BaseHolder {
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_car_number)
    public TextView tvCarNumber;
    @BindView(R.id.tv_car_type)
    public TextView tvCarType;
    @BindView(R.id.tv_order_score)
    public TextView tvOrderSum;
    /**
     * Null until an event with a token arrives; the dial button checks for that.
     */
    private String phoneNumber;

    @Override
    public View onFindView(ViewGroup group) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_wait_arrive, group, false);
    }

    /**
     * The holder only receives data through events, so its fields stay empty until a WaitArriveEvent
     * is posted after this call.
     */
    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }


    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events without a token change nothing, so earlier values remain, including the phone number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitArriveEvent(WaitArriveEvent carInfoEvent) {
        UserTokenBean userToken = carInfoEvent.getUserTokenBean();
        if (userToken != null) {
            tvName.setText(userToken.getCarInfo().getDriverName());
            tvCarNumber.setText(userToken.getCarInfo().getPlateNumber());
            tvCarType.setText(userToken.getCarInfo().getCarType());
            phoneNumber = userToken.getPhone();
        }
    }

    @OnClick({R.id.tv_call_phone, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_phone:
                // An empty or missing number shows a warning toast instead of opening the dialer.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show(mContext, R.string.warn_phone_null);
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. FLAG_ACTIVITY_NEW_TASK lets mContext start it even when it is not an
                // Activity.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.tv_cancel_order:
                // The cancel is only announced as a CancelEvent; this holder does not change its
                // own state.
                AppUtils2.postEvent(new CancelEvent(false));
                break;
        }
    }
}
