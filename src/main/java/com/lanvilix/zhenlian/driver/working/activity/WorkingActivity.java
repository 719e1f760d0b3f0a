/*
 * Runs the driver's screen for one order, from pickup through the trip, by swapping a single
 * bottom panel inside mFlBottom. The order comes either from the launching intent or from a fetch
 * that uses the order id and status stored in the user token. The status then picks the pickup
 * panel or the CloseHolder travel panel. EventBus subscribers react to events carrying
 * VisitStatus, close, cancel and notice data. They send status-code updates to the server, dial
 * the rider, or finish into OrderInfoActivity. orderInfo is shared by the toolbar menu, back
 * handling and these handlers, and each successful response replaces it.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.business.OrderInfoActivity;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;
import com.lanvilix.zhenlian.driver.working.holder.ArrivedHolder;
import com.lanvilix.zhenlian.driver.working.holder.ArrivedHolderPlan;
import com.lanvilix.zhenlian.driver.working.holder.CloseHolder;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserAddrInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.activity.SearchActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoFrameLayout;

import app.api.ApiRepository;
import app.constants.AppConstants;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseHolder;
import com.lanvilix.zhenlian.base.BaseDialogListener;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.driver.working.event.CloseEvent;
import app.visitstatus.VisitStatus;

import com.lanvilix.zhenlian.user.taxi.event.CancelEvent;

import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import io.reactivex.disposables.Disposable;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Passes itself as the EasyPermissions callback target in init().
 */
public class WorkingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Both request constants equal 1, so the SearchActivity result started with this code passes
     * the REQUEST_CHANGE test in onActivityResult.
     */
    public static final int REQUEST_SEARCH_ADDRESS = 1;
    public static final int REQUEST_CHANGE = 1;
    /**
     * bindOrder and showOrderHolder assign this to orderState, and onBackEvent tests for it. Both
     * of them set orderInfo before they set this value.
     */
    public static final int ORDER_STATUS_ACCEPTED = 2;
    /**
     * Extra key that createIntent writes and init(Bundle) reads for the parcelable OrderInfo.
     */
    public static final String EXTRA_ORDER = "order";

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_status)
    public TextView mTvStatus;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout mDlRoot;
    @BindView(R.id.tv_travel)
    public TextView mTvTravel;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.btn_set)
    public Button mBtnSet;
    @BindView(R.id.fl_bottom)
    public AutoFrameLayout mFlBottom;
    @BindView(R.id.tv_user)
    public TextView mTvUser;
    @BindView(R.id.tv_change)
    public TextView mTvChange;
    @BindView(R.id.tv_navigate)
    public TextView mTvNavigate;
    private Disposable disposable;
    private OrderInfo orderInfo;
    private boolean isTravelStarted;

    /**
     * Stays null until the fetchUserInfo response arrives. Until then a call request in
     * onArrivedEvent only shows a warning toast.
     */
    private String phoneNumber;
    /**
     * Starts at 1 and becomes ORDER_STATUS_ACCEPTED (2) once an order is bound. Only the value 2
     * turns on the double-back exit logic in onBackEvent.
     */
    public int orderState = 1;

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
        // Runs the current panel's clear() and removes it when the activity is destroyed.
        clearBottomHolder();
    }

    @Override
    public int getView() {
        return R.layout.activity_working;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // Sets the initial title, then requests AppConstants.BASE_PERMISSIONS with request code 0
        // and this activity as the callback.
        mTvTitle.setText(AppUtils2.getString2(this, R.string.rob_order));
        PermissionUtils.requestPermissions(this, 0, "", this, AppConstants.BASE_PERMISSIONS);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // With an order in the intent, the panel is shown right away with onBus false. Without
        // one, the screen is rebuilt from the order id and status saved in the user token.
        orderInfo = getIntent().getParcelableExtra(EXTRA_ORDER);
        if (orderInfo == null) {
            UserTokenBean info = UserManager.getInstance().getUserToken();
            // The status is read before the request starts, so handleOrderStatus uses the value
            // stored at launch and not one that changes later. For example, a stored 3 leads to
            // the travel panel once the order arrives.
            int orderStatus = info.getOrderStatus();
            ApiRepository.getInstance().getOrderInfo(info.getOrderId(), new ApiObserver<OrderInfo>(this) {
                @Override
                public void onHandleSuccess(OrderInfo info) {
                    handleOrderStatus(orderStatus, info);
                }

            });
        } else {
            showOrderHolder(orderInfo, false);
            bindOrder(orderInfo);
        }
    }

    /**
     * Binds the fetched order, then maps the stored status code to a screen. 2 gives the pickup
     * panel, 3 the travel panel, 6 the cancel notice, 9 the order detail page, and 10 the pickup
     * panel with onBus true. Any other code leaves mFlBottom empty, although the order is still
     * bound.
     */
    private void handleOrderStatus(int orderStatus, OrderInfo info) {
        bindOrder(info);
        switch (orderStatus) {
            case 2:
                showOrderHolder(info, false);
                break;
            case 3:
                showTravelingHolder(info);
                break;
            case 6:
                cancelOrderWithNotice(info.getOrderId());
                break;
            case 9:
                // finish() only schedules the close, so the calls after it still run from this
                // activity before it goes away.
                finish();
                UserManager.getInstance().getUserToken().setOrderId("");
                startActivity(OrderInfoActivity.createIntent(this, info));
                break;
            case 10:
                showOrderHolder(info, true);
                break;
            default:
                break;
        }
    }

    /**
     * Read each time onPrepareOptionsMenu runs. showTravelingHolder sets it to false.
     * clearBottomHolder asks for the menu to be rebuilt only when it actually removed a panel.
     */
    private boolean menuChangeVisible = true;

    /**
     * The listener reads the orderInfo field when a click happens, so later updates to the order
     * are used. It answers any menu item by opening ChangeOrderActivity for that order and returns
     * true to consume the click.
     */
    public void bindOrder(OrderInfo info) {
        orderInfo = info;

        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(ChangeOrderActivity.createIntent(WorkingActivity.this, orderInfo.getOrderId()));
                return true;
            }
        });

        orderState = ORDER_STATUS_ACCEPTED;
    }

    /**
     * Dispatches by the clicked view's id. Ids listed in the annotation that have no case in the
     * switch fall through and do nothing.
     */
    @OnClick({2131297140, 2131299210, 2131299262, 2131298706, 2131299231, 2131298953, 2131296453, 2131299096,
            2131298815, 2131298497})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_change:
                // Opens address search with a hint string. The chosen address comes back through
                // onActivityResult as the "addrInfo" extra.
                startActivityForResult(SearchActivity.createIntent(this, "请输入终点"), REQUEST_SEARCH_ADDRESS);
                break;
            case R.id.tv_invite:
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_travel:
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_user:
                onChangeIdentity();
                break;
            case R.id.tv_wallet:
                startActivity(WalletActivity.class);
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.working_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows or hides the change item from menuChangeVisible, so the item stays hidden during
        // the trip.
        menu.findItem(R.id.menu_change).setVisible(menuChangeVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Looks only at the first child, because each show method clears the container before it adds
     * a panel and so keeps at most one. The child's tag must be the BaseHolder that owns it, since
     * it is cast directly. clear() runs before the view is removed.
     */
    private void clearBottomHolder() {
        View child = mFlBottom.getChildAt(0);
        if (child != null) {
            BaseHolder holder = (BaseHolder) child.getTag();
            holder.clear();
            mFlBottom.removeView(child);
            invalidateOptionsMenu();
        }
    }

    /**
     * The order's appointment flag picks the panel. A value of 0 gives ArrivedHolder with the
     * to_arrived title and also fetches the rider's info. Any other value gives ArrivedHolderPlan
     * with the wait_arrive1 title. onBus is passed on unchanged to either panel.
     */
    private void showOrderHolder(OrderInfo info, boolean onBus) {
        this.orderInfo = info;
        orderState = ORDER_STATUS_ACCEPTED;
        menuChangeVisible = true;
        clearBottomHolder();
        BaseHolder holder;
        if (info.getIsAppoint() == 0) {
            mTvTitle.setText(AppUtils2.getString2(this, R.string.to_arrived));
            holder = new ArrivedHolder(info, onBus);
        } else {
            mTvTitle.setText(AppUtils2.getString2(this, R.string.wait_arrive1));
            holder = new ArrivedHolderPlan(info, onBus);
        }
        holder.init(this, mFlBottom);
        mFlBottom.addView(holder.getView());
        if (info.getIsAppoint() == 0) {
            fetchUserInfo(info.getUid());
        }
    }

    /**
     * Within this activity it is called only from showOrderHolder for non-appointment orders,
     * passing the order's uid.
     */
    public void fetchUserInfo(String uid) {
        ApiRepository.getInstance().refreshUserToken(uid, new ApiObserver<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                // Keeps the rider's phone for the call button, then posts a VisitStatus built with
                // the refreshed token for subscribers on the bus.
                phoneNumber = userTokenBean.getPhone();
                AppUtils2.postEvent(new VisitStatus(true, userTokenBean));
            }
        });
    }

    /**
     * Does nothing when no request is held or the held one is already disposed.
     */
    private void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Saves the order id in the user token so that a relaunch without an intent order fetches it
     * again. It also shows navigate, hides change, and hides the menu item before swapping in the
     * CloseHolder panel.
     */
    private void showTravelingHolder(OrderInfo info) {
        UserManager.getInstance().getUserToken().setOrderId(info.getOrderId());
        mTvNavigate.setVisibility(View.VISIBLE);
        mTvChange.setVisibility(View.GONE);
        menuChangeVisible = false;
        clearBottomHolder();
        mTvTitle.setText(AppUtils2.getString2(this, R.string.traveling));
        BaseHolder holder = new CloseHolder();
        holder.init(this, mFlBottom);
        mFlBottom.addView(holder.getView());
    }

    /**
     * Checks the flags in a fixed order: called, navigating, arrived, then onBus. Only the first
     * true flag is handled, and the navigating branch does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArrivedEvent(VisitStatus event) {
        if (event.getCalled()) {
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.show(this, R.string.warn_phone_null);
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in, so no call-placing
            // permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (event.getNavigating()) {
        } else if (event.getArrived()) {
            // The progress dialog is shown before the request and closed in onEndNetwork. On
            // success the order is replaced and a new VisitStatus is posted.
            MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.arrived_start, R.string.submit_ing);
            dialog.show();
            // Sends status code 10 for the current order, the same code that handleOrderStatus
            // turns into a pickup panel with onBus true.
            ApiRepository.getInstance().updateOrderStatus(orderInfo.getOrderId(), 10, new ApiObserver<OrderInfo>(this) {
                @Override
                public void onHandleSuccess(OrderInfo info) {
                    orderInfo = info;
                    AppUtils2.postEvent(new VisitStatus(true));
                }

                @Override
                public void onEndNetwork() {
                    dialog.dismiss();
                }
            });
        } else if (event.getOnBus()) {
            // Asks for confirmation first. Only the positive button goes on to confirmOnBus.
            MaterialDialog dialog = AppUtils2.buildDialogResWithListener(this, R.string.user_on_bus, R.string.user_no_bus_hint, new BaseDialogListener() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog) {
                    dialog.dismiss();
                    confirmOnBus();
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends status code 3. On success it switches to the travel panel, the same screen that a
     * stored status 3 gives in handleOrderStatus.
     */
    public void confirmOnBus() {
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.confirm_on_bus, R.string.update_on_bus_ing_wait);
        dialog.show();
        ApiRepository.getInstance().updateOrderStatus(orderInfo.getOrderId(), 3, new ApiObserver<OrderInfo>(this) {
            @Override
            public void onHandleSuccess(OrderInfo info) {
                orderInfo = info;
                showTravelingHolder(info);
            }

            @Override
            public void onEndNetwork() {
                dialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event) {
        // Refuses to close the trip while the location utility reports no update, and shows a
        // toast instead of the dialog.
        if (!UpdateLocationUtils.getInstance().isUpdate()) {
            ToastUtils.show(this, R.string.not_location_address_update);
            return;
        }
        // On confirmation it clears the stored order id, finishes, and opens OrderInfoActivity
        // with the latest orderInfo.
        AppUtils2.buildDialogResWithListener(this, R.string.arrived_end_address, R.string.confirm_money_hint_user, new BaseDialogListener() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog) {
                dialog.dismiss();
                finish();
                UserManager.getInstance().getUserToken().setOrderId("");
                startActivity(OrderInfoActivity.createIntent(WorkingActivity.this, orderInfo));
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(CancelEvent event) {
        // Clears the stored order id before handing 500L to onTimeFinsh. The notice dialog path
        // passes 0L instead.
        UserManager.getInstance().getUserToken().setOrderId("");
        onTimeFinsh(500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // bizCode 6 takes the same cancel path as a stored status 6. Codes 20 and 21 only show the
        // event's message in an OK dialog, and all other codes are ignored.
        if (event.getBizCode() == 6) {
            cancelOrderWithNotice(event.getOrderId());
        } else if (event.getBizCode() == 20 || event.getBizCode() == 21) {
            AppUtils2.buildOkDialog(this, "", event.getMessage()).show();
        }
    }

    private void cancelOrderWithNotice(String orderId) {
        // The request runs without waiting for the dialog, and both of its callbacks are empty.
        // The onError override replaces whatever error handling the observer has by default.
        ApiRepository.getInstance().getOrderStatus3(orderId, new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String cancelNum) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // Confirming clears the stored order id and closes the screen through onTimeFinsh(0L).
        AppUtils2.buildDialogRes(this, R.string.cancel_order_notice, R.string.order_cancel_hint, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        UserManager.getInstance().getUserToken().setOrderId("");
                        onTimeFinsh(0L);
                    }
                }
        ).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the address-search result because REQUEST_CHANGE equals REQUEST_SEARCH_ADDRESS.
        // The new end address is sent, the response is ignored, and orderInfo is left unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANGE) {
            UserAddrInfo addrInfo = data.getParcelableExtra("addrInfo");
            ApiRepository.getInstance()
                    .updateEndAddress(addrInfo.getAddress(),
                            addrInfo.getLongitude(),
                            addrInfo.getLatitude(),
                            new ApiObserver<String>(this) {
                                @Override
                                public void onHandleSuccess(String s) {
                                }
                            });
        }
    }

    @Override
    public boolean onBackEvent() {
        // Applies only once an order is bound, so orderInfo is non-null here. Appointment orders
        // (isAppoint 1) return false at once. Otherwise a press records the time, shows a toast
        // and returns true. A second press within 2000 ms calls onExitApp. For example, presses at
        // 0 and 1500 ms exit, while a press at 2500 ms starts the window again.
        if (orderState == ORDER_STATUS_ACCEPTED) {
            if (orderInfo.getIsAppoint() == 1) {
                return false;
            }
            if (System.currentTimeMillis() - mLastBackTime < 2000) {
                onExitApp();
                return false;
            }
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.show(this, R.string.exit_app_hint);
            return true;
        }
        return false;
    }

    /**
     * An intent built here makes init(Bundle) skip the fetch and show the pickup panel with onBus
     * false.
     */
    public static Intent createIntent(Context context, OrderInfo info) {
        Intent intent = new Intent(context, WorkingActivity.class);
        intent.putExtra(EXTRA_ORDER, info);
        return intent;
    }
}
