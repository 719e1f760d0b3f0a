/*
 * Drives the pickup panel for an order. init() fills the hints and sets the arrival button's text
 * and enabled state. EventBus VisitStatus posts then update the distance line and unlock the
 * button when the boarding status changes. Taps become new VisitStatus posts with one of four
 * positional flags set. clear() unregisters the holder and disposes the subscription.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class ArrivedHolder extends BaseHolder {

  @BindView(R.id.tv_address)
  public TextView mTvAddress;
  @BindView(R.id.tv_time)
  public TextView mTvTime;
  @BindView(R.id.btn_arrived)
  public Button mBtnArrived;
  @BindView(R.id.tv_hint)
  public TextView mTvHint;
  @BindView(R.id.tv_call)
  public TextView mTvCall;
  @BindView(R.id.tv_navigate)
  public TextView mTvNavigate;

  private OrderInfo orderInfo;
  /**
   * Decides what a tap on btn_arrived posts: when true the third flag is set, otherwise the
   * fourth.
   */
  private boolean onBus;//是否已上车
  private Disposable subscription;
  private String status;

  public ArrivedHolder(OrderInfo orderInfo, boolean onBus) {
    this.orderInfo = orderInfo;
    this.onBus = onBus;
  }

  @Override
  public View onFindView(ViewGroup parent) {
    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.working_holder_arrived, parent, false);
    return view;
  }

  @Override
  public void init() {
    // Only orders with isAppoint 0 subscribe to events and use this holder's own views. Other
    // orders write their start and end places into views found on the host, so mContext must be an
    // Activity that contains both ids.
    if (orderInfo.getIsAppoint() == 0) {//即时订单
      EventBus.getDefault().register(this);
      String hint = "去" + orderInfo.getPlaceStart();
      mTvAddress.setText(hint);
      // Expected arrival is ten minutes (600000 ms) after the order's modify time. For example, a
      // modify time of 14:05 displays 14:15.
      long time = orderInfo.getModifyTime() + 10 * 60 * 1000;
      String arrivedPoint = AppUtils2.formatTime("HH:mm", time);
      String hint1 = AppUtils2.getString2(mContext, R.string.please_time_arrived);
      hint = String.format(hint1, arrivedPoint);
      mTvHint.setText(hint);
      if (onBus) {
        mBtnArrived.setText(R.string.user_on_bus);
        mBtnArrived.setEnabled(true);
      } else {
        mBtnArrived.setText(R.string.arrived_start_site);
        // The button stays disabled until onArrivedEvent sees a status change.
        mBtnArrived.setEnabled(false);
      }
    } else {//预约 和自主2种
      TextView order_start_addr = ((Activity) mContext).findViewById(R.id.order_start_addr);
      order_start_addr.setText(orderInfo.getPlaceStart());
      TextView order_end_addr = ((Activity) mContext).findViewById(R.id.order_end_addr);
      order_end_addr.setText(orderInfo.getPlaceEnd());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onArrivedEvent(VisitStatus state) {
    String hint;
    // A non-zero distance or travel time marks a progress update, and both being zero marks a
    // status-only event. For example, a distance of 30 shows arrived_wait, while 800 shows the
    // formatted distance and time.
    if (state.getDistance() != 0 || state.getTravelTime() != 0) {
      if (state.getDistance() < 50) {
        hint = AppUtils2.getString2(mContext, R.string.arrived_wait);
      } else {
        hint = String.format(AppUtils2.getString2(mContext, R.string.distance_time),
            state.formatDistance(), state.formatTravelTime());
      }
      mTvTime.setText(hint);
    } else {
      // Besides enabling the button, this sets onBus so the next tap takes the boarded branch in
      // onViewClicked.
      if (state.getStatusChanged()) {
        mBtnArrived.setText(R.string.user_on_bus);
        mBtnArrived.setEnabled(true);
        onBus = true;
      }
    }

    state.getShowUser();
  }

  @OnClick({R.id.btn_arrived, R.id.tv_call, R.id.tv_call_plane, R.id.tv_navigate})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Both call entries share one action: a VisitStatus with only the first flag set.
      case R.id.tv_call_plane:
      case R.id.tv_call:
        AppUtils2.postEvent(new VisitStatus(true, false, false, false));
        break;
      case R.id.tv_navigate:
        AppUtils2.postEvent(new VisitStatus(false, true, false, false));
        break;
      case R.id.btn_arrived:
        if (onBus) {
          AppUtils2.postEvent(new VisitStatus(false, false, true, false));
        } else {
          //设置上车
          onBus = true;
          AppUtils2.postEvent(new VisitStatus(false, false, false, true));
          // The button is disabled right after posting, so this event goes out only once per tap
          // sequence.
          view.setEnabled(false);
          if (subscription != null) {
            subscription.dispose();
          }
        }
        break;
    }
  }

  @Override
  public void clear() {
    super.clear();
    EventBus.getDefault().unregister(this);
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }
}
