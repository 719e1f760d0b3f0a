/*
 * Drives the trip-setup panel: it switches between a ride now and a scheduled ride, opens
 * SearchActivity for the start and end addresses, and lets a scheduled ride's time be picked in a
 * bottom sheet. Addresses come back through public setAddress and through LocalEvent messages
 * received between init and clear. Those messages also carry advertisement text. A submitted time
 * is stored, shown and posted as a new LocalEvent.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.taxi.activity.SearchActivity;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.util.Calendar;

import com.lanvilix.zhenlian.base.BaseHolder;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.user.taxi.event.LocalEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocalHolder extends BaseHolder implements WheelPickerLayout.PickerClickListener {

    @BindView(R.id.tv_now)
    public TextView tvNow;
    @BindView(R.id.tv_plan)
    public TextView tvPlan;
    @BindView(R.id.now_line)
    public View nowLine;
    @BindView(R.id.plan_line)
    public View planLine;
    @BindView(R.id.iv_time)
    public ImageView ivTime;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_start_address)
    public TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    public TextView tvEndAddress;
    @BindView(R.id.advertisement)
    public TextView tvAdverisement;
    private BottomSheetDialog timeDialog;
    private long selectedTime;
    @BindView(R.id.start_address)
    public View startAddress;
    @BindView(R.id.state_line)
    public View stateLine;
    @BindView(R.id.time_line)
    public View timeLine;

    @Override
    public void init() {
        // Starts in ride-now mode, so the underline sits under the now tab and the time views are
        // removed from the layout.
        onViewClicked(tvNow);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onFindView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.main_holder_local, parent, false);
    }

    /**
     * A click on the advertisement view arrives here too but matches no case, so it does nothing.
     */
    @OnClick({R.id.tv_start_address, R.id.tv_end_address, R.id.tv_now, R.id.tv_plan, R.id.tv_time, R.id.advertisement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_address:
                ((Activity) mContext).startActivityForResult(SearchActivity.createIntent(mContext, AppUtils2.getString2(mContext, R.string.start_address)), 1);
                break;
            case R.id.tv_end_address:
                // The end address can be searched only once a start address is shown; an empty or
                // whitespace-only start gets a toast instead. Both searches cast mContext to
                // Activity, so this holder needs an Activity context, and request codes 1 and 2
                // match the keys setAddress accepts.
                String trim = tvStartAddress.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showToast(mContext, "请先选择起点");
                    return;
                }
                ((Activity) mContext).startActivityForResult(SearchActivity.createIntent(mContext, AppUtils2.getString2(mContext, R.string.end_address)), 2);
                break;
            case R.id.tv_now:
                showNowMode();
                break;
            case R.id.tv_plan:
                showPlanMode();
                break;
            case R.id.tv_time:
                showTimePicker();
                break;
        }
    }

    private void showPlanMode() {
        // INVISIBLE keeps the hidden underline's space so the two tabs do not shift, while GONE
        // removes the time views entirely in the other mode.
        nowLine.setVisibility(View.INVISIBLE);
        planLine.setVisibility(View.VISIBLE);
        ivTime.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
    }

    private void showNowMode() {
        nowLine.setVisibility(View.VISIBLE);
        planLine.setVisibility(View.INVISIBLE);
        ivTime.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
    }

    public void showTimePicker() {
        // The dialog and its time range are rebuilt on each open, so the range starts from the
        // current time.
        if (timeDialog == null || !timeDialog.isShowing()) {
            timeDialog = new BottomSheetDialog(mContext);
            WheelPickerLayout mView = new WheelPickerLayout(mContext);

            Calendar calendar = Calendar.getInstance();
            //当前时间往后延续30分钟+5分钟
            calendar.add(Calendar.MINUTE, 30 + 5);
            //调整分度尺
            int minutes = calendar.get(Calendar.MINUTE) % 5;
            // At 10:02, adding 35 minutes gives 10:37; 37 % 5 is 2, and adding 3 rounds up to
            // 10:40. At 10:05 the sum is 10:40, and a full 5 more gives 10:45, so the start is
            // always 36 to 40 whole minutes ahead.
            calendar.add(Calendar.MINUTE, 5 - minutes);
            //使用指定需要展示的时间当做起始时间
            String startDate = AppUtils2.formatTime("yyyy-MM-dd HH:mm", calendar.getTimeInMillis());

            //结束时间为起始时间后一天
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String endDate = AppUtils2.formatTime("yyyy-MM-dd HH:mm", calendar.getTimeInMillis());

            mView.initWithInterval(startDate, endDate, startDate, 5, 1);
            timeDialog.setContentView(mView);
            // The listener is attached only to a freshly built picker after timeDialog is
            // assigned, so onCancel and onSubmit can only be reached once the dialog exists.
            mView.setWheelPickerClickListener(this);
        }
        timeDialog.show();
    }

    // 1 起点, 2 终点
    public void setAddress(int addressKey, String address) {
        // Any other key is ignored, including a type from a LocalEvent that is neither 1 nor 2.
        if (addressKey == 1) {
            tvStartAddress.setText(address);
        } else if (addressKey == 2) {
            tvEndAddress.setText(address);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent localEvent) {
        // When an ad is requested but absent the view is hidden, and nothing in this class shows
        // it again.
        if (localEvent.isShowAdvertisement()) {
            if (null != localEvent.getAdInfo()) {
                tvAdverisement.setText(localEvent.getAdInfo().getAdvContext());
            } else {
                tvAdverisement.setVisibility(View.GONE);
            }
        }
        if (localEvent.isShowAddr()) {
            // An event that sets isShowAddr must carry address info, because getAddress is called
            // on it without a null check.
            UserAddrInfo info = localEvent.getAddrInfo();
            setAddress(localEvent.getType(), info.getAddress());
        }
    }

    @Override
    public void clear() {
        super.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCancel() {
        timeDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        selectedTime = time;
        timeDialog.dismiss();
        String date = AppUtils2.formatTime("yyyy-MM-dd HH:mm", time);
        AppUtils2.postEvent(new LocalEvent(selectedTime));
        tvTime.setText(date);
    }

}
