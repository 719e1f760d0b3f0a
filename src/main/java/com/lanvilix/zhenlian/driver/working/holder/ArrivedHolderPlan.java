/*
 * Shows a scheduled order's start and end places along with a call entry. init() fills the two
 * address views and registers for EventBus VisitStatus posts, and clear() unregisters them. A tap
 * on tv_call_plane posts a VisitStatus with only its first flag set, the same post ArrivedHolder
 * makes for its call entries. Incoming events choose a hint using the same 50 threshold as
 * ArrivedHolder.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import app.visitstatus.VisitStatus;

import com.lanvilix.zhenlian.base.BaseHolder;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util2.AppUtils2;

public class ArrivedHolderPlan extends BaseHolder {

    @BindView(R.id.order_start_addr)
    public TextView order_start_addr;
    @BindView(R.id.order_end_addr)
    public TextView order_end_addr ;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_call_plane)
    public LinearLayout tv_call_plane;

    private OrderInfo orderInfo;
    private boolean onBus;//是否已上车
    private Disposable subscription;
    private String status;

    public ArrivedHolderPlan(OrderInfo orderInfo, boolean onBus) {
        this.orderInfo = orderInfo;
        this.onBus = onBus;
    }

    @Override
    public View onFindView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.working_holder_arrived_plan, parent, false);
        return view;
    }

    @Override
    public void init() {
        // Reads the bound views, so init() must run after the binding has assigned them.
        order_start_addr.setText(orderInfo.getPlaceStart());
        order_end_addr.setText(orderInfo.getPlaceEnd());
        // Unlike ArrivedHolder, this holder registers for every order.
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(VisitStatus state) {
        String hint;
        // When distance and travel time are both zero, the event is status-only and no hint is
        // chosen. Otherwise a distance under 50, such as 20, selects arrived_wait, and 50 or more
        // selects the formatted distance and time.
        if (!(state.getDistance() == 0 && state.getTravelTime() == 0)) {
            // the text is computed but not shown anywhere
            if (state.getDistance() < 50) {
                hint = AppUtils2.getString2(mContext, R.string.arrived_wait);
            } else {
                hint = String.format(AppUtils2.getString2(mContext, R.string.distance_time),
                        state.formatDistance(), state.formatTravelTime());
            }
        }
        state.getShowUser();
    }

    @OnClick({ R.id.tv_call_plane})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call_plane:
                AppUtils2.postEvent(new VisitStatus(true, false, false, false));
                break;
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Balances the registration made unconditionally in init().
        EventBus.getDefault().unregister(this);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
