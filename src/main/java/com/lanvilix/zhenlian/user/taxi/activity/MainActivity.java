/*
 * Runs the passenger's main screen: a drawer and toolbar above a bottom frame that shows one
 * holder view at a time. The view is swapped as an order moves from picking addresses through
 * waiting for a reply, waiting for the driver, the trip, payment and evaluation. On start,
 * init(Bundle) reads the stored order status from the session token and either restores the
 * matching view or shows the idle holder. Later progress arrives as EventBus events that call the
 * same show methods, and the token's order id is the shared state they read and clear. Network
 * work goes through ApiRepository with ApiObserver callbacks, and a 15-second polling timer
 * fetches the driver's location between acceptance and the start of the trip.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.user.taxi.bean.LocationInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.lanvilix.zhenlian.user.taxi.bean.UserPositionInfo;
import com.lanvilix.zhenlian.user.taxi.holder.CancelPayHolder;
import com.lanvilix.zhenlian.user.taxi.holder.LocalHolder;
import com.lanvilix.zhenlian.user.taxi.holder.OrderPayHolder;
import com.lanvilix.zhenlian.user.taxi.holder.TravelHolder;
import com.lanvilix.zhenlian.user.taxi.holder.WaitArriveHolder;
import com.lanvilix.zhenlian.user.taxi.holder.WaitReplyHolder;
import com.lanvilix.zhenlian.user.wallet.RechargeMoneyActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import app.api.ApiRepository;
import app.constants.AppConstants;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseHolder;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.net.PayObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;
import app.session.UserManager;

import com.lanvilix.zhenlian.user.taxi.event.ConfirmCallEvent;
import com.lanvilix.zhenlian.user.taxi.event.CancelEvent;
import com.lanvilix.zhenlian.user.taxi.event.WaitArriveEvent;
import com.lanvilix.zhenlian.user.taxi.event.LocalEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.example.administrator.myapplication.bean.PayEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * States held in uiState. STATE_ORDERING and STATE_WAITING share the value 1, so a comparison
     * against either one matches the same state.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ORDERING = 1;
    public static final int STATE_WAITING = 1;
    public static final int STATE_TRAVELING = 2;

    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout dlRoot;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btnRight)
    public ImageView btnRight;
    @BindView(R.id.fl_bottom)
    public AutoFrameLayout flBottom;
    @BindView(R.id.iv_local)
    public ImageView ivLocal;
    @BindView(R.id.tv_car)
    public TextView tvCar;
    @BindView(R.id.tv_hotel)
    public TextView tvHotel;
    @BindView(R.id.ll_type)
    public AutoLinearLayout llType;
    @BindView(R.id.type_line)
    public View typeLine;
    @BindView(R.id.tv_name)
    public TextView tvName;

    /**
     * Set to STATE_TRAVELING when an order is restored or the wait-reply view is shown, and back
     * to STATE_IDLE by resetToIdle; onBackEvent reads it.
     */
    private int uiState = STATE_IDLE;

    /**
     * True only when the city status request returns code 1.
     */
    private boolean cityServiceOpen;
    /**
     * Time in milliseconds of the back press that last showed the exit hint; a second press within
     * 2000 ms of it exits.
     */
    private long lastBackTime;

    /**
     * Passed unchanged to createTaxiOrder.
     */
    private String cityCode = "";
    private String cityName = "";
    /**
     * Stays -1 until a LocalEvent carries a time other than -1; it is sent with each new order.
     */
    private long localId = -1;
    /**
     * Kept from getMainAD so resetToIdle can post it again to the idle view.
     */
    private AdvertisementInfo advertisement;
    /**
     * Filled either by onActivityResult from the address picker or by restoreOrderState from the
     * server order. onConfirmCallEvent dereferences both addresses, so both must be set before an
     * order is confirmed.
     */
    private UserAddrInfo startAddr;
    private UserAddrInfo endAddr;
    /**
     * Comes from ConfirmCallEvent.getSelectCar or from a restored order; it is sent with the order
     * and shown by WaitReplyHolder.
     */
    private String preCharge;

    /**
     * Driver token from loadDriverInfo. TravelHolder receives whatever is held here when
     * showTravel runs, which is null until the first response arrives.
     */
    private UserTokenBean userToken;
    private boolean orderInProgress;

    /**
     * Set by requestPayment and consumed by onPayEvent, so one PayEvent is handled per payment
     * request made here.
     */
    private boolean payPending;

    /**
     * Polling subscription. It is started when a driver accepts and disposed in beginTravel and
     * onDestroy.
     */
    private Disposable locationTimer;
    private Disposable waitTimer;
    /**
     * payDialog is rebuilt for each bill, while cancelPayDialog is built once and reused.
     */
    private BottomSheetDialog payDialog;
    private BottomSheetDialog cancelPayDialog;
    /**
     * Read on every location poll tick.
     */
    private String driverId;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current holder is cleared before its view goes, and polling stops so no later tick
        // starts a request from a destroyed activity.
        removeBottomHolder();
        stopLocationTimer();
    }

    @Override
    public int getView() {
        return R.layout.activity_main;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        ivLocal.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(v -> go2ZXingCheckPermission());
        toolBar.setNavigationIcon(R.drawable.bg_shape_white);
        // Opens the drawer only when it is not already open.
        toolBar.setNavigationOnClickListener(v -> {
            if (!dlRoot.isDrawerOpen(Gravity.START)) {
                dlRoot.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Maps the stored order status. 4 opens payment. 999 fetches the order and opens the
        // cancel-pay dialog. 5 shows the idle view and cancels the order. Any other code in
        // USER_MENU_CODES fetches the order and restores it; for example, 2 leads to
        // restoreOrderState(2, data), which shows the wait-arrive view and starts polling. A code
        // outside the list shows the idle view.
        UserTokenBean token = UserManager.getInstance().getUserToken();
        int preCode = token.getOrderStatus();
        if (AppConstants.USER_MENU_CODES.contains(preCode)) {
            // Set for every restored code, including 5, which then shows the idle view without
            // resetting this value.
            uiState = STATE_TRAVELING;
            if (preCode == 4) {
                loadOrderPayInfo(token.getOrderId());
            } else if (preCode == 999) {
                ApiRepository.getInstance().getOrderInfo(token.getOrderId(),
                        new ApiObserver<OrderInfo>(MainActivity.this) {
                            @Override
                            public void onHandleSuccess(OrderInfo data) {
                                showCancelPayDialog(data);
                            }
                        });
            } else if (preCode == 5) {
                showLocalHolder();
                cancelOrderOnServer(token.getOrderId());
            } else {
                ApiRepository.getInstance().getOrderInfo(token.getOrderId(),
                        new ApiObserver<OrderInfo>(MainActivity.this) {
                            @Override
                            public void onHandleSuccess(OrderInfo data) {
                                restoreOrderState(preCode, data);
                            }
                        });
            }
        } else {
            showLocalHolder();
        }
    }

    private void resetHeaderState() {
    }

    /**
     * 恢复进行中的订单界面
     */
    private void restoreOrderState(int orderStatus, OrderInfo data) {
        // Rebuilds both addresses from the server order so later views and loadNearbyDrivers have
        // coordinates.
        startAddr = new UserAddrInfo();
        startAddr.setAddress(data.getPlaceStart());
        startAddr.setLatitude(data.getLatStart());
        startAddr.setLongitude(data.getLongStart());

        endAddr = new UserAddrInfo();
        endAddr.setAddress(data.getPlaceEnd());
        endAddr.setLatitude(data.getLatEnd());
        endAddr.setLongitude(data.getLongEnd());

        // 1 means waiting for a reply: the order id is written back to the session token so cancel
        // and pay calls can use it. 2 means a driver has accepted, and 3 or 9 means the trip is
        // under way. Any other status adds no holder, so the bottom frame stays as it was.
        switch (orderStatus) {
            case 1:
                UserTokenBean tokenBean = UserManager.getInstance().getUserToken();
                tokenBean.setOrderId(data.getOrderId());
                preCharge=data.getPreCharge();
                clearOrderDisplay();
                showWaitReply(data.getType(),preCharge);
                loadNearbyDrivers(startAddr.getLongitude(), startAddr.getLatitude());
                break;
            case 2:
                clearOrderDisplay();
                onDriverAccepted(data.getUidDriver());
                break;
            case 3:
            case 9:
                // loadDriverInfo is asynchronous, so beginTravel builds TravelHolder with the
                // userToken held at that moment; the driver data arrives later in a
                // WaitArriveEvent.
                loadDriverInfo(data.getUidDriver());
                beginTravel();
                break;
        }
    }

    @OnClick({R.id.btn_set, R.id.tv_hotel, R.id.tv_travel, R.id.tv_name, R.id.iv_head
            , R.id.tv_car, R.id.tv_driver, R.id.tv_invite, R.id.tv_recharge, R.id.tv_wallet,})
    public void onViewClicked(View view) {
        // Clicks on tv_hotel, tv_name and tv_car reach this method but match no case, so they do
        // nothing.
        switch (view.getId()) {
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_driver:
                onChangeIdentity();
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_recharge:
                startActivity(RechargeMoneyActivity.class);
                break;
        }
    }

    /**
     * =========================================================================================
     * 构建界面
     */
    private void removeBottomHolder() {
        // Only child 0 is checked, because every show method removes the current view before
        // adding its own. The child's tag must be its BaseHolder, since clear is called on it
        // without a null check.
        View view = flBottom.getChildAt(0);
        if (view != null) {
            BaseHolder holder = (BaseHolder) view.getTag();
            holder.clear();
            flBottom.removeView(view);
        }
    }

    public void updateTitleVisibility(boolean visible) {
        // The locate icon, the type row and its divider are always toggled together.
        ivLocal.setVisibility(visible ? View.VISIBLE : View.GONE);
        llType.setVisibility(visible ? View.VISIBLE : View.GONE);
        typeLine.setVisibility(visible ? View.VISIBLE : View.GONE);
         // This local shadows the cityName field, so the field is left unchanged. The title gets
         // this text only when visible is true; callers passing false set their own title.
         String cityName="长沙市";
        if (visible) {
            tvTitle.setText(cityName);
        }
    }

    /**
     * 显示初始布局
     */
    private void showLocalHolder() {
        removeBottomHolder();
        updateTitleVisibility(true);
        LocalHolder holder = new LocalHolder();
        // LocalHolder.init returns the holder, which lets getView be chained onto it.
        flBottom.addView(holder.init(this, flBottom).getView());
    }

    /**
     * 常规页面状态重置
     */
    public void clearPageState() {
    }

    /**
     * 显示等待回复
     */
    public void showWaitReply(int carType, String preCharge) {
        uiState = STATE_TRAVELING;
        removeBottomHolder();
        // The title is set here, and it survives the next call because
        // updateTitleVisibility(false) does not touch the title.
        tvTitle.setText(getResources().getString(R.string.wait_reply));
        updateTitleVisibility(false);
        WaitReplyHolder waitReplyHolder = new WaitReplyHolder(carType, preCharge);
        waitReplyHolder.init(this, flBottom);
        flBottom.addView(waitReplyHolder.getView());
    }

    /**
     * 显示等待司机靠近
     */
    public void showWaitArrive() {
        tvTitle.setText(getResources().getString(R.string.wait_arrive));
        removeBottomHolder();
        updateTitleVisibility(false);
        WaitArriveHolder arriveHolder = new WaitArriveHolder();
        arriveHolder.init(this, flBottom);
        flBottom.addView(arriveHolder.getView());
    }

    /**
     * 行程中
     */
    public void showTravel() {
        tvTitle.setText(getResources().getString(R.string.traveling));
        removeBottomHolder();
        updateTitleVisibility(false);
        // The driver token is passed at build time, so a later change to userToken does not reach
        // this holder through this call.
        TravelHolder holder = new TravelHolder(userToken);
        holder.init(this, flBottom);
        flBottom.addView(holder.getView());
        orderInProgress = false;
    }

    public void clearOrderDisplay() {
    }

    private void resetOrderView() {
    }

    private void loadCityService(String cityCode) {
        ApiRepository.getInstance().getCityStatus(cityCode, new ApiObserver<Integer>(MainActivity.this) {
            @Override
            public void onHandleSuccess(Integer code) {
                // Code 1 means service is open; the flag is handed to onCityNoService.
                cityServiceOpen = code == 1;
                onCityNoService(cityServiceOpen);
            }
        });
    }

    private void startLocationTimer() {
        // interval(0, 15, SECONDS) ticks immediately and then every 15 s on RxJava's computation
        // scheduler. Each tick starts a new request with the current driverId; for example, two
        // minutes of waiting sends 9 requests, at 0, 15, … and 120 s.
        locationTimer = Observable.interval(0, 15, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ApiRepository.getInstance().getDriverLocation(driverId, new ApiObserver<LocationInfo>(MainActivity.this) {
                    @Override
                    public void onHandleSuccess(LocationInfo data) {
                        updateLocationInfo(data);
                    }
                });
            }
        });
    }

    private void stopLocationTimer() {
        // The reference is kept after dispose; disposing an already disposed subscription does
        // nothing, so repeated calls are harmless.
        if (locationTimer != null) {
            locationTimer.dispose();
        }
    }

    private void updateLocationInfo(LocationInfo info) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocalEvent(LocalEvent event) {
        // -1 means no value, so the previous localId is kept.
        if (event.getTime() != -1) {
            localId = event.getTime();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(ConfirmCallEvent event) {
        int carType = event.getCarType();
        // A car type of -1 means no car was chosen, and no order is created.
        if (carType == -1) {
            return;
        }
        preCharge = event.getSelectCar();
        // The progress dialog is dismissed in onEndNetwork, whatever the result.
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.create_order, R.string.create_order_ing_wait);
        dialog.show();
        ApiRepository.getInstance().createTaxiOrder(carType, cityCode, startAddr.getAddress(), endAddr.getAddress(),
                preCharge, startAddr.getLongitude(), startAddr.getLatitude(), endAddr.getLongitude(), endAddr.getLatitude(), localId,
                new ApiObserver<String>(MainActivity.this) {
                    @Override
                    public void onEndNetwork() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onHandleSuccess(String data) {
                        // The server returns the new order id, which is stored in the session
                        // token for later cancel and pay calls.
                        UserManager.getInstance().getUserToken().setOrderId(data);
                        clearOrderDisplay();
                        showWaitReply(carType, preCharge);
                        loadNearbyDrivers(startAddr.getLongitude(), startAddr.getLatitude());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent event) {
        UserTokenBean data = UserManager.getInstance().getUserToken();
        // A true isCancel cancels locally: it stops the wait timer, clears the order id and
        // returns to idle. Otherwise CancelOrderActivity opens with the current id. In both cases
        // orderInProgress ends false.
        if (event.isCancel()) {
            if (waitTimer != null && !waitTimer.isDisposed()) {
                waitTimer.dispose();
            }
            data.setOrderId("");
            resetToIdle();
        } else {
            startActivity(CancelOrderActivity.createIntent(this, data.getOrderId()));
        }
        orderInProgress = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // Business codes follow the stored statuses in init: 2 driver accepted, 3 trip started, 4
        // payment due, 5 order cancelled. Any other code is ignored. Case 4 uses the stored order
        // id, while case 5 uses the id carried by the event.
        switch (event.getBizCode()) {
            case 2:
                onDriverAccepted(event.getUidDriver());
                break;
            case 3:
                beginTravel();
                break;
            case 4:
                loadOrderPayInfo(UserManager.getInstance().getUserToken().getOrderId());
                break;
            case 5:
                cancelOrderOnServer(event.getOrderId());
                // cancelOrderOnServer only notifies and clears the id; this call swaps the view
                // back to idle.
                resetToIdle();
                break;
        }
    }

    private void cancelOrderOnServer(String orderId) {
        // The request is fired, and both its outcomes are ignored. The notice dialog and the
        // clearing of the id happen at once, without waiting for the response.
        ApiRepository.getInstance().cancelOrder(orderId, new ApiObserver<String>(MainActivity.this) {
            @Override
            public void onHandleSuccess(String data) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        AppUtils2.buildOkDialogRes(this, R.string.cancel_order_notice, R.string.order_cancel_again).show();
        //数据清空
        UserManager.getInstance().getUserToken().setOrderId("");
    }

    private void onDriverAccepted(String uidDriver) {
        // driverId is stored before startLocationTimer because the first tick fires immediately
        // and reads it.
        if (waitTimer != null && !waitTimer.isDisposed()) {
            waitTimer.dispose();
        }
        showWaitArrive();
        loadDriverInfo(uidDriver);
        this.driverId = uidDriver;
        startLocationTimer();
    }

    public void loadDriverInfo(String uidDriver) {
        // Fetches the driver's token by uid, keeps it for TravelHolder and broadcasts it as a
        // WaitArriveEvent.
        ApiRepository.getInstance().refreshUserToken(uidDriver, new ApiObserver<UserTokenBean>(MainActivity.this) {
            @Override
            public void onHandleSuccess(UserTokenBean data) {
                userToken = data;
                AppUtils2.postEvent(new WaitArriveEvent(data));
            }
        });
    }

    /**
     * 开始行程
     */
    public void beginTravel() {
        // Polling stops before the trip view appears, since the location is only polled while
        // waiting for the driver.
        stopLocationTimer();
        showTravel();
    }

    public void loadOrderPayInfo(String orderId) {
        ApiRepository.getInstance().getPaymentInfo(orderId, new ApiObserver<OrderPayInfo>(this) {
            @Override
            public void onHandleSuccess(OrderPayInfo data) {
                showOrderPayDialog(data);
            }

            @Override
            public void onHandleErrorHint(String msg) {
                // On failure a network error toast is shown, and no dialog opens.
                ToastUtils.showError(MainActivity.this, R.string.network_error_exit);
            }
        });
    }

    /**
     * The dialog is rebuilt on each call, so it always shows the given OrderPayInfo.
     */
    private void showOrderPayDialog(OrderPayInfo info) {
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (payDialog == null) {
            payDialog = new BottomSheetDialog(this);
            OrderPayHolder payHolder = new OrderPayHolder(info, new OrderPayHolder.PayCallback() {
                @Override
                public void onPayTypeSelected(int payMode) {
                    requestPayment(payMode);
                }
            });
            payHolder.init(this, null);

            View contentView = payHolder.getView();
            payDialog.setContentView(contentView);
            // Back presses and outside taps do not close the bill; only a successful PayEvent
            // dismisses it.
            payDialog.setCancelable(false);
            // 按内容高度展开
            View parent = (View) contentView.getParent();
            // After setContentView the content's parent is the sheet container that
            // BottomSheetBehavior.from needs. measure(0, 0) measures with both dimensions
            // unspecified, which gives the natural content height used as the peek height.
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
            contentView.measure(0, 0);
            behavior.setPeekHeight(contentView.getMeasuredHeight());
        }
        payDialog.show();
    }

    private void showCancelPayDialog(OrderInfo orderInfo) {
        // This is built once, so a later call keeps the first OrderInfo.
        if (cancelPayDialog == null) {
            cancelPayDialog = new BottomSheetDialog(this);
            // Paying here goes through the same requestPayment as the normal bill dialog.
            CancelPayHolder payHolder = new CancelPayHolder(orderInfo, new CancelPayHolder.OnConfirmPayListener() {
                @Override
                public void onConfirmPay(int payMode) {
                    requestPayment(payMode);
                }
            });
            payHolder.init(this, null);

            View contentView = payHolder.getView();
            cancelPayDialog.setContentView(contentView);
            cancelPayDialog.setCancelable(false);
        }
        cancelPayDialog.show();
    }

    private void requestPayment(int payMode) {
        // The flag is raised before the request so that the PayEvent this request produces is
        // accepted. The order id is read from the session token when the request is made.
        payPending = true;
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        String orderId = UserManager.getInstance().getUserToken().getOrderId();
        ApiRepository.getInstance().payOrder(payMode, orderId, -1, -1, 1, new PayObserver(MainActivity.this) {
            @Override
            public void onRequestEnd() {
                // Dismisses the progress dialog once the pay request ends.
                dialog.dismiss();
            }

            @Override
            public void onStatusPay(PayInfo data) {
                // A status result is turned straight into a PayEvent, and a null result posts
                // nothing.
                if (data != null) {
                    AppUtils2.postEvent(new PayEvent(data.getYaobaPayStatus()));
                }
            }

            @Override
            public void onAppPay(PayInfo payInfo) {
                AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                });
            }

            @Override
            public void onNoAppidPay(PayInfo payInfo) {
                // The result map from payByAlipay is wrapped in a PayEvent, so it reaches
                // onPayEvent like a status result.
                AppUtils2.payByAlipay(MainActivity.this, payInfo, new AbstractNextObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> resultMap) {
                        AppUtils2.postEvent(new PayEvent(resultMap));
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Clearing the flag first means a duplicate event for the same request is dropped. After a
        // failure, the bill dialog stays open for another try.
        if (!payPending) {
            return;
        }
        payPending = false;
        if (event.isSuccess()) {
            ToastUtils.showToast(MainActivity.this, R.string.pay_success);
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
            if (cancelPayDialog != null && cancelPayDialog.isShowing()) {
                cancelPayDialog.dismiss();
            }
            UserTokenBean tokenBean = UserManager.getInstance().getUserToken();
            resetToIdle();
            // The order id is read for the evaluation screen before it is cleared on the next
            // line; reversing the two lines would pass an empty id.
            startActivity(EvaluationActivity.createIntent(MainActivity.this, tokenBean.getOrderId()));
            tokenBean.setOrderId("");
        } else {
            ToastUtils.showToast(MainActivity.this, R.string.pay_failed);
        }
    }

    /**
     *  请求空闲的可用的司机
     */
    public void loadNearbyDrivers(double longitude, double latitude) {
        ApiRepository.getInstance().getNearbyDrivers(longitude, latitude, new ApiObserver<List<UserPositionInfo>>(MainActivity.this) {
            @Override
            public void onHandleSuccess(List<UserPositionInfo> data) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onBackEvent() {
        // Back in STATE_ORDERING returns to idle. Otherwise two presses within 2000 ms exit:
        // presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the hint again and
        // restart the window.
        if (uiState == STATE_ORDERING) {
            resetToIdle();
            return true;
        }
        if (System.currentTimeMillis() - lastBackTime < 2000) {
            onExitApp();
            return false;
        } else {
            lastBackTime = System.currentTimeMillis();
            ToastUtils.showToast(this, R.string.exit_app_hint);
            return true;
        }
    }

    private void resetToIdle() {
        // Returns the screen to idle and posts a LocalEvent with a fresh empty UserAddrInfo and
        // the stored advertisement.
        uiState = STATE_IDLE;
        showLocalHolder();
        resetHeaderState();
        AppUtils2.postEvent(new LocalEvent(true, true, 2, new UserAddrInfo(), advertisement));
    }

    @Override
    public void onExitEvent(ResumeFlag resumeFlag) {
        // StartActivity is opened only when the flag reports a resumed state; the base handling
        // runs afterwards.
        if (resumeFlag.getResumed()) {
            startActivity(StartActivity.class);
        }
        super.onExitEvent(resumeFlag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The idle view searches the start under request code 1 and the end under 2; the picked
        // address is kept for the order and shown on the idle view.
        if (resultCode == RESULT_OK && (requestCode == LocalEvent.START || requestCode == LocalEvent.END)) {
            // The picked address arrives under the extra "addrInfo".
            UserAddrInfo addrInfo = data.getParcelableExtra("addrInfo");
            if (requestCode == LocalEvent.START) {
                startAddr = addrInfo;
            } else {
                endAddr = addrInfo;
            }
            AppUtils2.postEvent(new LocalEvent(true, requestCode, addrInfo));
        }
    }

    @Override
    public void getMainAD(Activity mActivity, String areaCode) {
        // The base handling runs first. A fetched advertisement is then stored and posted to the
        // idle view, and errors are dropped without a hint.
        super.getMainAD(mActivity, areaCode);

        ApiRepository.getInstance().getAdvertisement(areaCode, 2, new ApiObserver<AdvertisementInfo>(this) {
            @Override
            public void onHandleSuccess(AdvertisementInfo data) {

                advertisement = data;
                AppUtils2.postEvent(new LocalEvent(true, data));
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

}
