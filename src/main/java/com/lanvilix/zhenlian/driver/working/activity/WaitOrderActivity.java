/*
 * Runs the driver's waiting-for-orders home screen: an idle/running toggle, a list of orders that
 * can be grabbed, daily stats and a drawer of navigation links. Switching to running starts the
 * rotating indicator and binds or resumes the location service. Unless the stored order status is
 * in MEMBER_MENU_CODES, it also starts a three-second poll that fetches nearby orders once a
 * location exists; switching back to idle undoes each of these. Orders reach orderList from the
 * nearby-order fetch, which replaces the list, and from push NoticeEvents, which prepend; each
 * change is mirrored to OrderHelper and redrawn through the shared adapter. Tapping an order
 * fetches its detail, stores it in the user token and opens WorkingActivity.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.driver.working.adapter.RobOrderAdapter;
import com.lanvilix.zhenlian.driver.working.bean.MainInfo;
import com.lanvilix.zhenlian.driver.working.bean.NoticeEvent;
import com.lanvilix.zhenlian.user.setting.activity.InviteActivity;
import com.lanvilix.zhenlian.user.setting.activity.SettingActivity;
import com.lanvilix.zhenlian.user.setting.activity.StartActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserInfoActivity;
import com.lanvilix.zhenlian.user.setting.activity.UserTravelActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.wallet.CostDetailActivity;
import com.lanvilix.zhenlian.user.wallet.WalletActivity;
import com.lanvilix.zhenlian.utils.server.LocationService;
import com.lanvilix.zhenlian.utils.view.AutoDrawerLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import app.session.UserManager;

import app.api.ApiRepository;

import app.constants.AppConstants;

import com.afollestad.materialdialogs.MaterialDialog;

import app.visitstatus.NavigationFlag;
import app.visitstatus.ResumeFlag;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.lanvilix.zhenlian.utils.localtion.UpdateLocationUtils;

import app.net.ApiObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import app.util2.AppUtils2;
import util.OrderHelper;
import app.util2.PermissionUtils;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

public class WaitOrderActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The two values businessState can hold; the running value is also what updateOrderStatus
     * sends to the server after a toggle.
     */
    public static final int STATE_IDLE = 1; // 空闲状态
    public static final int STATE_RUNNING = 2; // 运营状态

    @BindView(R.id.btnRight)
    public ImageView btnRight;// 扫码按钮

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_user)
    public TextView mTvUser;
    @BindView(R.id.personal_layout)
    public AutoRelativeLayout mPersonalLayout;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.tv_score)
    public TextView mTvScore;
    @BindView(R.id.tv_state)
    public TextView mTvState;
    @BindView(R.id.iv_circle)
    public ImageView mIvCircle;
    @BindView(R.id.tv_order_count)
    public TextView mTvOrderCount;
    @BindView(R.id.tv_day_income)
    public TextView mTvDayIncome;
    @BindView(R.id.btn_order)
    public Button mBtnOrder;
    @BindView(R.id.recycle_list)
    public RecyclerView mRecycleList;
    @BindView(R.id.tv_wallet)
    public TextView mTvWallet;
    @BindView(R.id.tv_travel)
    public TextView mTvTravel;
    @BindView(R.id.tv_invite)
    public TextView mTvInvite;
    @BindView(R.id.btn_set)
    public Button mBtnSet;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.dl_root)
    public AutoDrawerLayout mDlRoot;

    /**
     * Starts idle and changes only in toggleBusinessState, so every UI, polling and location step
     * keyed on it stays in step with the button text.
     */
    private int businessState = STATE_IDLE; // 营运状态
    /**
     * Built lazily on the first toggle and reused afterwards; onResume only reaches it in the
     * running state, when it has already been built.
     */
    private ObjectAnimator circleAnimator; // 图标动画
    /**
     * The same list object is handed to the adapter, so it is always mutated in place and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<OrderInfo> orderList = new ArrayList<>();
    private RobOrderAdapter robOrderAdapter;
    /**
     * Holds the current polling subscription; it is disposed when going idle, on destroy, and by
     * loadNearbyOrders itself.
     */
    private Disposable orderDisposable; // 轮询器
    private LocationService locationService;
    // 服务连接接口对象
    private ServiceConnection serviceConnection;
    // 位置服务绑定状态标识
    private boolean serviceBound;
    private OrderHelper orderHelper;

    @Override
    public int getView() {
        return R.layout.activity_wait_order;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The helper is a shared instance, so it is initialised with this activity before any
        // order is handed to it, and it is released in onDestroy.
        orderHelper = OrderHelper.getInstance();
        orderHelper.init(this);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2ZXingCheckPermission();
            }
        });
        mToolBar.setNavigationIcon(R.drawable.bg_shape_white);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDlRoot.isDrawerOpen(Gravity.START)) {
                    mDlRoot.openDrawer(Gravity.START);
                }
            }
        });

        // 主页面初始化
        mTvTitle.setText(R.string.main);

        // 订单列表初始化
        robOrderAdapter = new RobOrderAdapter(R.layout.driver_roborder_recycle_item, orderList);
        AppUtils2.setEmptyView(this, robOrderAdapter);
        //设置layout_manager 这里使用线性manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleList.setLayoutManager(layoutManager);
        //设置Adapter
        mRecycleList.addItemDecoration(new DeflateItemDecoration(8, 2, getResources().getColor(R.color.default_line_color)));
        mRecycleList.setAdapter(robOrderAdapter);
        // The position indexes orderList directly, which holds because the adapter was built on
        // that same list.
        robOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 抢单
                robOrder(orderList.get(position).getOrderId(), position);
            }
        });
        // 请求定位权限
        PermissionUtils.requestPermissions(this, 1,
                getString(R.string.location_permission_hint), this, AppConstants.LOCATION_PERMISSIONS);

        // With a stored order status in MEMBER_MENU_CODES, the screen opens WorkingActivity with
        // no order and switches itself to running. In that case toggleBusinessState skips polling
        // because of the same check. Otherwise only getMainAD is called with the current city
        // code.
        if (AppConstants.MEMBER_MENU_CODES.contains(UserManager.getInstance().getUserToken().getOrderStatus())) {
            startActivity(WorkingActivity.createIntent(this, null));
            mBtnOrder.setEnabled(true);
            toggleBusinessState();
        } else {
            getMainAD(this, UpdateLocationUtils.getInstance().getCityCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (resultCode == RESULT_OK && requestCode == 1000) {
            AppUtils2.handleScanResult(data, this, UserManager.getInstance().getUserToken().getUserId());
        }
    }

    /**
     * 加载主页数据
     */
    private void loadMainInfo() {
        ApiRepository.getInstance().getWorkingInfo(new ApiObserver<MainInfo>(this) {
            @Override
            public void onHandleSuccess(MainInfo result) {
                showMainInfo(result);
            }
        });
    }

    /**
     * 加载订单
     */
    private void loadNearbyOrders() {
        double longitude = UpdateLocationUtils.getInstance().getNowLongitude();
        double latitude = UpdateLocationUtils.getInstance().getNowLatitude();
        // A latitude of exactly 0 is treated as no fix yet, and nothing is done. Once a fix
        // exists, the poll subscription is disposed before the fetch. A poll tick therefore
        // triggers at most one fetch, and later refreshes come from onResume and pushed orders.
        if (UpdateLocationUtils.getInstance().getNowLatitude() == 0) {
            // 等待更新位置信息
        } else {
            // 停止轮询
            if (orderDisposable != null && !orderDisposable.isDisposed()) {
                orderDisposable.dispose();
            }

            ApiRepository.getInstance().getNearbyOrders(longitude, latitude, new ApiObserver<List<OrderInfo>>(this) {
                @Override
                public void onHandleSuccess(List<OrderInfo> result) {
                    setOrderList(result);
                }
            });
        }
    }

    /**
     * 显示主页信息
     */
    private void showMainInfo(MainInfo mainInfo) {
        // 显示分数
        String infoScore = mainInfo.getScore();
        // Example: a score of "4.9" gives "4.9分\n服务分数" with scoreEnd = 3. Characters 0–3 are blue
        // at 36sp, character 3 ("分") uses the title colour at 16sp, and the rest from index 4,
        // including the newline, uses the content colour at 12sp.
        SpannableString score = new SpannableString(infoScore + "分\n服务分数");
        int scoreEnd = infoScore.length();
        score.setSpan(new ForegroundColorSpan(AppUtils2.getColor2(this, R.color.default_submit_blue_color)), 0, scoreEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        score.setSpan(new AbsoluteSizeSpan(36, true), 0, scoreEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        score.setSpan(new ForegroundColorSpan(AppUtils2.getColor2(this, R.color.default_title_color)), scoreEnd, scoreEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        score.setSpan(new AbsoluteSizeSpan(16, true), scoreEnd, scoreEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        score.setSpan(new ForegroundColorSpan(AppUtils2.getColor2(this, R.color.default_content_color)), scoreEnd + 1, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        score.setSpan(new AbsoluteSizeSpan(12, true), scoreEnd + 1, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvScore.setText(score);

        String infoCount = mainInfo.getOrderNum();
        int countEnd = infoCount.length();
        // Example: "12" gives "12单\n今日接单" with countEnd = 2. The whole text uses the content
        // colour; the digits are 20sp and everything from "单" on is 16sp. The income text below
        // follows the same layout.
        SpannableString count = new SpannableString(infoCount + "单\n今日接单");
        count.setSpan(new ForegroundColorSpan(AppUtils2.getColor2(this, R.color.default_content_color)), 0, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        count.setSpan(new AbsoluteSizeSpan(20, true), 0, countEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        count.setSpan(new AbsoluteSizeSpan(16, true), countEnd, count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvOrderCount.setText(count);

        String infoAccount = mainInfo.getAccount();
        int accountEnd = infoAccount.length();
        SpannableString income = new SpannableString(infoAccount + "元\n今日收入");
        income.setSpan(new ForegroundColorSpan(AppUtils2.getColor2(this, R.color.default_content_color)), 0, income.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        income.setSpan(new AbsoluteSizeSpan(20, true), 0, accountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        income.setSpan(new AbsoluteSizeSpan(16, true), accountEnd, income.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDayIncome.setText(income);
    }

    /**
     * Each listed id routes to the switch below; an id listed here without a matching case is
     * ignored.
     */
    @OnClick({2131297140, 2131299210, 2131299262, 2131298706, 2131299231, 2131298953, 2131296453, 2131296447, 2131298568})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user:
                onChangeIdentity();
                break;
            case R.id.btn_set:
                // 去设置页面
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_head:
                // 去个人信息页面
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_wallet:
                // 去钱包页面
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_travel:
                // 去行程页面
                startActivity(UserTravelActivity.class);
                break;
            case R.id.tv_invite:
                // 去邀请页面
                startActivity(InviteActivity.class);
                break;
            case R.id.tv_day_income:
                // 去收入详情
                startActivity(CostDetailActivity.class, CostDetailActivity.createIntent(this, 2));

                break;
            // The state is flipped locally first, and the new businessState is then sent. If that
            // request fails, updateOrderStatus flips it back.
            case R.id.btn_order:
                // 切换营运状态
                toggleBusinessState();
                // 调用修改营运状态接口
                updateOrderStatus(businessState);
                break;
        }
    }

    /**
     * 切换营业状态
     */
    private void toggleBusinessState() {
        // The animator turns the circle once every 1.5 s, linearly and without end, until cancel
        // is called on going idle or in onStop while idle.
        if (circleAnimator == null) {
            // 构建动画控制器
            circleAnimator = ObjectAnimator.ofFloat(mIvCircle,"rotation",0f, 360f);
            // 动画绘制1.5秒
            circleAnimator.setDuration(1500);
            // 动画无限重复
            circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // 线性动画
            circleAnimator.setInterpolator(new LinearInterpolator());
        }

        if (businessState == STATE_IDLE) {
            mTvState.setEnabled(true);
            mTvState.setText(R.string.wait_order_ing);
            mIvCircle.setImageResource(R.drawable.run_circle);
            mBtnOrder.setText(R.string.exit_business);
            circleAnimator.start();
            // 设置为运营状态
            businessState = STATE_RUNNING;
            // 获取位置信息
            startLocationTracking();

            // Interval ticks start after 3 s and repeat every 3 s on RxJava's computation
            // scheduler. The tick itself waits while latitude is 0 and otherwise calls
            // loadNearbyOrders.
            if (!AppConstants.MEMBER_MENU_CODES.contains(UserManager.getInstance().getUserToken().getOrderStatus())) {
                // 开始定时轮询
                orderDisposable = Observable.interval(3, 3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (UpdateLocationUtils.getInstance().getNowLatitude() == 0) {
                            // 等待有定位位置
                        } else {
                            // 轮训获取订单信息
                            loadNearbyOrders();
                        }
                    }
                });
            }
        } else {
            // 重置列表
            orderList.clear();
            robOrderAdapter.notifyDataSetChanged();
            orderHelper.clear();

            mTvState.setEnabled(false);
            mTvState.setText(R.string.wait_order);
            mIvCircle.setImageResource(R.drawable.bg_shape_white);
            mBtnOrder.setText(R.string.run_business);
            circleAnimator.cancel();
            // 设置为空闲状态
            businessState = STATE_IDLE;
            // 停止轮询
            if (orderDisposable != null && !orderDisposable.isDisposed()) {
                orderDisposable.dispose();
            }

            // 停止位置更新
            stopLocationTracking();
            // 重置定位位置
            UpdateLocationUtils.getInstance().resetLocation();
        }
    }

    /**
     * On failure the call toggles businessState back, undoing the local switch made just before
     * this request. Success needs no action because the UI was already updated.
     */
    private void updateOrderStatus(int businessStatus){
        // 修改营运状态
        ApiRepository.getInstance().updateDriverStatus(businessStatus, new ApiObserver<String>(WaitOrderActivity.this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // 切换营运状态
                toggleBusinessState();
            }

            @Override
            public void onHandleSuccess(String result) {

            }
        });
    }

    /**
     * 抢订单
     */
    private void robOrder(String orderId, final int position) {
        // The progress dialog is closed from onEndNetwork, not from onHandleSuccess.
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.rob_order_ing, R.string.wait_rob_order_ing);
        dialog.show();
        // 抢单行为
        ApiRepository.getInstance().getOrderDetail(orderId,new ApiObserver<OrderInfo>(this){
            @Override
            public void onEndNetwork() {
                dialog.dismiss();
            }

            @Override
            public void onHandleSuccess(OrderInfo result) {
                // The grabbed order's id and status are written into the shared user token before
                // WorkingActivity opens. The status is the value the MEMBER_MENU_CODES checks in
                // init and toggleBusinessState read.
                UserTokenBean userTokenBean = UserManager.getInstance().getUserToken();
                userTokenBean.setOrderId(result.getOrderId());
                userTokenBean.setOrderStatus(result.getStatus());
                startActivity(WorkingActivity.createIntent(WaitOrderActivity.this, result));
            }
        });
    }

    /**
     * 开始位置刷新
     */
    public void startLocationTracking() {
        // Once the service is connected it is not bound again; its updates, which
        // stopLocationTracking stopped, start again. Repeated calls before the connection arrives
        // each call bindService.
        if (locationService == null) {
            bindLocationService();
        } else {
            locationService.startLocation();
        }
    }

    /**
     * 停止位置刷新
     */
    public void stopLocationTracking() {
        // With a connected service, only its updates stop and the binding is kept for reuse.
        // Without one, an unbind is attempted, which acts only if serviceBound is set.
        if (locationService != null) {
            locationService.stopLocation();
        } else {
            unbindLocationService();
        }
    }

    /**
     * 导航状态变化时切换位置刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelEvent(NavigationFlag event) {
        // When navigation ends, location tracking is restarted whatever businessState is.
        if (event.getNavigating()) {
           stopLocationTracking();
        } else {
            // 开启位置刷新
            startLocationTracking();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // Only biz code 1 is handled, and only while running; pushes received while idle are
        // dropped.
        if (event.getBizCode() == 1 && businessState == STATE_RUNNING) {
            // 推送订单信息
            ApiRepository.getInstance().getOrderInfo(event.getOrderId(), new ApiObserver<OrderInfo>(this) {
                @Override
                public void onHandleSuccess(OrderInfo result) {
                    // 默认只添加1个订单
                    addOrder(result);
                }

                // Overridden with an empty body, so an error code from this fetch leads to nothing
                // here.
                @Override
                public void onHandleErrorHint(String errorCode) {
                }
            });
        }
    }

    private void addOrder(OrderInfo order) {
        // 更新订单距离
        order.setDistance(AppUtils2.getOrderDistance(order));
        orderHelper.addOrder(order);
        // New orders go to index 0 and the list is scrolled to the top so the newest one is
        // visible.
        orderList.add(0, order);
        robOrderAdapter.notifyDataSetChanged();
        mRecycleList.scrollToPosition(0);
    }

    /**
     * Distances are filled in first, then the list is replaced in place. Example: a fetch of 3
     * orders after 5 shown leaves exactly 3. OrderHelper receives the same objects.
     */
    private void setOrderList(List<OrderInfo> result) {
        // 更新订单距离
        for (OrderInfo orderInfo : result) {
            orderInfo.setDistance(AppUtils2.getOrderDistance(orderInfo));
        }

        orderList.clear();
        orderList.addAll(result);
        robOrderAdapter.notifyDataSetChanged();
        orderHelper.setOrders(result);
    }

    /**
     * 绑定服务
     */
    private void bindLocationService() {
        Intent intent = new Intent(this, LocationService.class);
        // The connection object is created once and reused, so unbindService receives the same
        // instance that bindService was given.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    serviceBound = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Binding delivers the service asynchronously; until this runs,
                    // locationService is null and startLocationTracking binds again.
                    LocationService.LocationBinder binder = (LocationService.LocationBinder) service;
                    locationService = binder.getService();
                    serviceBound = true;
                }
            };
        }
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 解除服务
     */
    private void unbindLocationService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            locationService = null;
        }
    }

    @Override
    public void onExitEvent(ResumeFlag event){
        // A resumed exit event opens StartActivity before the base handling runs.
        if(event.getResumed()){
            startActivity(StartActivity.class);
        }
        super.onExitEvent(event);
    }


    @Override
    public void onResume(){
        super.onResume();
        // 获取主页信息
        loadMainInfo();

        // In the running state the nearby orders are fetched again and the indicator and helper
        // are resumed; circleAnimator is non-null here because reaching running goes through
        // toggleBusinessState.
        if (businessState == STATE_RUNNING) {
            // 加载订单
            loadNearbyOrders();

            // 更新UI
            circleAnimator.start();

            if(orderHelper!=null)orderHelper.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation is cancelled only while idle, so a running indicator keeps its animator
        // across stop and resume.
        if (businessState == STATE_IDLE) {
            if (circleAnimator != null) {
                // 停止动画
                circleAnimator.cancel();
            }
        }
        if(orderHelper!=null)orderHelper.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止轮询
        if (orderDisposable != null && !orderDisposable.isDisposed()) {
            orderDisposable.dispose();
        }
        // 停止位置刷新
        stopLocationTracking();
        orderHelper.release();

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The order button becomes usable only after the location permission request from init is
        // granted, or in the MEMBER_MENU_CODES branch of init.
        mBtnOrder.setEnabled(true);
    }

    @Override
    public boolean onBackEvent() {
        // Two back presses within 2000 ms exit the app and return false. Otherwise the press time
        // is recorded, a hint is shown, and the method returns true.
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            onExitApp();
            return false;
        } else {
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showToast(this, R.string.exit_app_hint);
            return true;
        }
    }

}
