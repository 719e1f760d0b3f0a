/*
 * Collects check-in and check-out dates, a room count, a contact name and a phone number for the
 * chosen room, then submits a hotel order. init pulls the hotel and room from the HotelOrderUtils
 * singleton and defaults the stay to run from now until tomorrow. The date views open a
 * bottom-sheet wheel picker whose result comes back through onSubmit, with isDateInReg telling
 * which date it belongs to; each date is kept both in inTime/leaveTime and as the view's tag.
 * Typing a room count recomputes the total price. Submit validates the form, stores a
 * HotelOrderInfo for the next screen, posts the order and moves to OrderFinishActivity on success.
 */
package com.lanvilix.zhenlian.hotel.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.logger.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.hotel.bean.HotelInfo;
import com.lanvilix.zhenlian.hotel.bean.HotelOrderInfo;
import com.lanvilix.zhenlian.hotel.bean.RoomInfo;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.utils.data.HotelOrderUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import java.math.BigDecimal;

/**
 * 填写订单
 */
public class OrderFillActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener, TextWatcher {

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
    @BindView(R.id.date_in)
    TextView dateIn;
    @BindView(R.id.date_leave)
    TextView dateLeave;
    @BindView(R.id.night_sum)
    TextView nightSum;
    @BindView(R.id.room_num)
    EditText roomNum;
    @BindView(R.id.people_name)
    EditText peopleName;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.price)
    TextView price;

    /**
     * Indeterminate progress dialog covering the order request; addHotelOrder shows it and
     * onEndNetwork dismisses it.
     */
    private MaterialDialog dialog;
    private HttpUtils httpUtils;

    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Picker type (TYPE_IN or TYPE_LEAVE) the current sheet was built for; it is 0 until the first
     * sheet is built.
     */
    private int mSheetType;
    private boolean isDateInReg;//判断选择的时间点是入住点还是离店点

    private HotelInfo hotelInfo;
    private RoomInfo roomInfo;
    /**
     * Selected times in epoch milliseconds; these, not the view tags, feed the night count and the
     * order request.
     */
    private long inTime = 0;
    private long leaveTime = 0;

    /**
     * Picker types passed to showBottomDialog; only TYPE_IN gets the range starting now, and any
     * other value gets the range starting tomorrow.
     */
    public static final int TYPE_IN = 1;
    public static final int TYPE_LEAVE = 2;

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_order_fill;
    }

    @Override
    public void init() {
        tvTitle.setText(AppUtils2.getString2(this, R.string.fill_order));

        httpUtils = HttpUtils.getInstance();
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.money_cash)
                .content(R.string.please_wait)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();

        // Submitting and typing a room count read hotelInfo and roomInfo without null checks, so
        // the previous screen must have stored both.
        hotelInfo = HotelOrderUtils.getInstance().getHotelInfo();
        roomInfo = HotelOrderUtils.getInstance().getRoomInfo();
        if (null != hotelInfo) {
            hotelName.setText(hotelInfo.getHotelName());
            hotelSecondName.setText(hotelInfo.getHotelAddname());
        }
        if (null != roomInfo) {
            roomName.setText(roomInfo.getRoomName());
        }

        //设置默认日期
        dateIn.setTag(System.currentTimeMillis());
        // The tag is the time the picker reopens at, while inTime is what the night count and the
        // order use; init and onSubmit always set both together.
        inTime = System.currentTimeMillis();
        dateIn.setText(AppUtils2.formatMonthDay(inTime));
        dateLeave.setTag(AppUtils2.getTomorrowMillis());
        leaveTime = AppUtils2.getTomorrowMillis();
        dateLeave.setText(AppUtils2.formatMonthDay(leaveTime));
        //计算默认晚上数
        nightSum.setText(String.valueOf(AppUtils2.getDaysBetween(inTime, leaveTime)));
        roomNum.addTextChangedListener(this);
    }

    @OnClick({R.id.date_in, R.id.date_leave, R.id.submit_order})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.date_in:
                isDateInReg = true;
                // The tag was stored as a Long and is unboxed into the long parameter of
                // showBottomDialog.
                showBottomDialog((Long) dateIn.getTag(), TYPE_IN);
                break;
            case R.id.date_leave:
                isDateInReg = false;
                showBottomDialog((Long) dateLeave.getTag(), TYPE_LEAVE);
                break;
            case R.id.submit_order:
                // Dates are checked first, so a leave time that is not after the in time blocks
                // submission even when every field is filled.
                if (!checkNightNum()) {
                    ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_wrong_leave_time));
                    return;
                }
                String number = roomNum.getText().toString();
                String name = peopleName.getText().toString();
                String phone = phoneNumber.getText().toString();

                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_room_number_null));
                    return;
                }

                // Zero is rejected as well as negatives; for example "0" shows the room-number
                // error.
                if (Integer.parseInt(number) <= 0){
                    ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_room_number_error));
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_link_name_null));
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_link_phone_null));
                    return;
                }

                // The summary is stored before the request so OrderFinishActivity can read it;
                // dates are saved as millisecond strings, and the price is whatever the price view
                // shows at that moment.
                HotelOrderInfo orderInfo = new HotelOrderInfo();
                orderInfo.setBeginDate(String.valueOf(inTime));
                orderInfo.setEndDate(String.valueOf(leaveTime));
                orderInfo.setPrice(price.getText().toString());
                HotelOrderUtils.getInstance().setOrderInfo(orderInfo);

                addHotelOrder(hotelInfo.getHotelId(), roomInfo.getRoomsId(), String.valueOf(inTime),
                        String.valueOf(leaveTime), name, phone, Integer.parseInt(number));
                break;
        }
    }

    /**
     * On success this opens OrderFinishActivity and finishes this screen; the dialog is dismissed
     * in onEndNetwork rather than in the success path.
     */
    public void addHotelOrder(int hotelId, int roomId, String beginData, String endData, String contactName, String contactPhone, int number) {
        dialog.show();
        httpUtils.addHotelOrder(hotelId, roomId, beginData, endData, contactName, contactPhone, number, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                startActivity(OrderFinishActivity.class);
                finish();
            }

            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    //存在一种情况由于设置了离店的数据比入住的时间前,所以这是需要判断一下已选数据,保证晚数有正确的结果
    public boolean checkNightNum() {
        Logger.d("leaveTime=" + leaveTime + ", inTime=" + inTime);
        // Requires a strictly later leave time; for example, equal times of 1000 and 1000 give a
        // difference of 0 and fail.
        return (leaveTime - inTime) > 0;
    }

    private void showBottomDialog(long time, int type) {
        // The sheet and picker are rebuilt when the type changes, so their min/max range matches
        // the type; later opens of the same type only call reCover and reset the shown time.
        if (null == mSheetDialog || mSheetType != type) {
            mSheetType = type;
            mSheetDialog = new BottomSheetDialog(this);
            mView = new WheelPickerLayout(this);
            // Both ranges end one year from now; check-in starts at the current minute and
            // check-out at getTomorrowMillis, formatted the same way.
            String mCurrentTimeMin = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            String mCurrentTime = AppUtils2.formatOneYearLater("yyyy-MM-dd HH:mm");
            if (type == TYPE_IN) {
                mView.initWithRange(mCurrentTimeMin, mCurrentTime, mCurrentTimeMin, 0);
            } else {
                String mLeaveTimeMin = AppUtils2.formatTime("yyyy-MM-dd HH:mm", AppUtils2.getTomorrowMillis());
                mView.initWithRange(mLeaveTimeMin, mCurrentTime, mLeaveTimeMin, 0);
            }
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.refresh();
        }
        //显示出来
        String temp = AppUtils2.formatTime("yyyy-MM-dd HH:mm", time);
        // Every open, whether the sheet is new or reused, moves the wheel to the time passed in
        // from the view's tag.
        mView.setTime(temp);
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        String temp = AppUtils2.formatMonthDay(time);

        // Either pick revalidates and recomputes the night count.
        if (isDateInReg) {
            inTime = time;
            dateIn.setText(temp);
            dateIn.setTag(time);
            // When the check fails the new date is still kept and shown while nightSum keeps its
            // old value; submit later refuses through checkNightNum.
            if (checkNightNum()) {
                nightSum.setText(String.valueOf(AppUtils2.getDaysBetween(inTime, leaveTime)));
            } else {
                ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_wrong_leave_time));
            }
        } else {
            leaveTime = time;
            dateLeave.setText(temp);
            dateLeave.setTag(time);
            if (checkNightNum()) {//判断是否合法
                nightSum.setText(String.valueOf(AppUtils2.getDaysBetween(inTime, leaveTime)));
            } else {
                ToastUtils.showShort(this, AppUtils2.getString2(this, R.string.warn_wrong_leave_time));
            }
        }
        // The sheet is dismissed after either branch, whether the date passed the check or not.
        mSheetDialog.dismiss();
    }

    /**
     * Only onTextChanged reacts to edits; this method and afterTextChanged do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString();
        // An emptied field skips the update, so the last computed total stays shown.
        if (!TextUtils.isEmpty(input)) {
            // The total is the room count times the room price in BigDecimal; for example, a count
            // of 2 and a price of 150 give 300.
            BigDecimal data = new BigDecimal(input).multiply(new BigDecimal(roomInfo.getPrice()));
            price.setText(String.valueOf(data));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
