/*
 * Base class for the app's screens. onCreate restores any saved session into UserManager and sends
 * users without an identity type to LauncherActivity. Otherwise it inflates getView, builds the
 * loading dialog, status bar and toolbar, binds views, registers on EventBus, and finally calls
 * init() then init(Bundle). The first screen that hears a ResumeToggle clears the tokens and
 * either closes the registered screens for Login or silently chains login, getUserInfo and
 * getOrgInfo. Closing goes through BGASwipeBackHelper so that it animates, and onDestroy undoes
 * the registration and any pending timers.
 */
package com.lanvilix.zhenlian.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.noober.background.BackgroundLibrary;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.EventNps;
import com.lanvilix.zhenlian.user.setting.bean.UserInfo;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.user.taxi.bean.AdvertisementInfo;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AdvertisementDialog;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.OrgInfoSaver;
import app.util2.PermissionUtils;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;
import app.util2.PageTracker;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

import app.visitstatus.ResumeFlag;
import app.visitstatus.ResumeToggle;

import app.session.UserManager;

import app.api.ApiRepository;

import app.constants.AppConstants;

import cn.npsmeter.sdk.NpsCloseType;
import cn.npsmeter.sdk.NpsMeter;
import cn.npsmeter.sdk.NpsStateType;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import kotlin.Unit;

/**
 * 所有的Activity的基类
 */

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, BGASwipeBackHelper.Delegate {
    /**
     * Both point at this activity; they are assigned at the start of onCreate, so they are null
     * before it runs.
     */
    public Context mContext = null;
    public Activity mActivity = null;

    /**
     * 加载等待
     */
    public MaterialDialog loadingDialog;
    /**
     * 处理消息
     */
    public Handler mHandler;
    /**
     * Stays null when initSwipeBack returns false; onBackPressed, finish and
     * startActivityForResult then fall back to plain behaviour.
     */
    public BGASwipeBackHelper mSwipeBackHelper;
    /**
     * In milliseconds; a click counts only if more than this has passed since mLastBackTime, as
     * checked in isNotDoubleCilck.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;//防止快速点击
    /**
     * True from onResume until onPause; onNpsEvent does nothing while it is false.
     */
    private boolean isFront = false;// 保存当前的前后台状态
    ///记录点击返回键的时间
    public long mLastBackTime = 0;
    public static final int INTERVAL_TIME = 2000;//按两次退出退出的间隔时间

    /**
     * Set by the first finish call, which starts the swipe-back animation; any later finish call
     * goes straight to super.finish. It is never reset.
     */
    public boolean BGAbackwardBool = false;
    /** onTimeFinsh的计时，销毁时取消 */
    private final CompositeDisposable timeFinishTimers = new CompositeDisposable();
    /**
     * The last session-expired event handled: every open screen (XActivity ones too) hears it,
     * and only the first handles it.
     */
    public static ResumeToggle handledToggle;

    ///请在子类里面设置布局ID
    @LayoutRes
    public abstract int getView();

    /**
     * 判断状态栏是否需要处理，默认是处理
     */
    public boolean onImmersionBar() {
        return true;
    }

    /**
     * 判断侧滑关闭是否需要处理，默认是处理
     */
    public boolean initSwipeBack() {
        return true;
    }

    /**
     * 只需要处理业务逻辑代码
     */
    public abstract void init();

    /**
     * Called right after init() with the onCreate bundle, which is null on a fresh start; the
     * default body is empty.
     */
    public void init(Bundle savedInstanceState) {
    }

    /**
     * 获取特定布局的toolbar对象
     */
    public abstract Toolbar getToolbar();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        // Bound to the main looper explicitly; onDestroy clears its queue and sets it to null, so
        // it must not be used after destruction.
        mHandler = new Handler(Looper.getMainLooper());//主线程
        // Runs before super.onCreate and the identity check, so that after process recreation
        // UserManager again holds the saved token, user info and permissions, and ApiRepository is
        // reinitialised with them.
        reSetSaveInstanceState(savedInstanceState);
        //设置是否具有侧滑退出的功能，重写之后默认为true,若想去掉则返回false
        if (initSwipeBack()) initSwipeBackFinish();
        // -1 means no identity type is set, so the screen starts LauncherActivity and finishes.
        // super.onCreate is still called first because Android requires it, and the early return
        // skips the layout, dialog and EventBus registration.
        int nIdentity = UserManager.getInstance().getIdentityType();
        if (nIdentity == -1){
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        // Called before super.onCreate and setContentView so that it is in place when the layout
        // is inflated.
        BackgroundLibrary.inject(mContext);
        super.onCreate(savedInstanceState);
        setContentView(getView());

        // Built after setContentView; it can be cancelled with back but not by touching outside.
        // It stays null on the redirect path, which the show and dismiss helpers check for.
        loadingDialog = AppUtils2.buildSimpleDialog((Activity) mContext, "请稍等", "加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (onImmersionBar()) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.main_color)
                    .keyboardEnable(true).init();
        }

        // Binds after setContentView so that the annotated views exist when init runs.
        ButterKnife.bind(this);

        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        Toolbar toolbar = getToolbar();
        // Subclasses that return null get no action bar and no back arrow.
        if (toolbar != null) {
            //将toolbar当做actionBar
            setSupportActionBar(toolbar);
            //隐藏掉原来的title
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            //返回按钮设置
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true return from onBackEvent consumes the tap; otherwise onBackPressed
                    // runs the swipe-back close.
                    if (!onBackEvent()) {
                        onBackPressed();
                    }
                }
            });
        }
        // Subclass setup runs last, once the views, dialog, toolbar and EventBus registration are
        // ready.
        init();
        init(savedInstanceState);

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking here pairs with onPagePause in onPause.
        PageTracker.onPageResume(mContext);
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        PageTracker.onPagePause(mContext);
        AppUtils2.hideKeyboard(mActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in reSetSaveInstanceState.
        outState.putParcelable("getUserTokenBean", UserManager.getInstance().getUserToken());//Token信息
        outState.putParcelable("getUserInfo", UserManager.getInstance().getUserInfo());//当前的用户信息
        outState.putString("getPermissionsList", UserManager.getInstance().getPermissions());//权限列表
        super.onSaveInstanceState(outState);
    }

    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so UserManager is left as it is.
        if (savedInstanceState != null) {
            UserManager.getInstance().setUserToken((UserTokenBean) savedInstanceState.getParcelable("getUserTokenBean"));//Token信息
            UserManager.getInstance().setUserInfo((UserInfo) savedInstanceState.getParcelable("getUserInfo"));//当前的用户信息
            UserManager.getInstance().setPermissions(savedInstanceState.getString("getPermissionsList"));//权限列表
            // Reinitialised so that API calls use the token just restored.
            ApiRepository.getInstance().reinit(this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When onBackEvent returns true the key is consumed; otherwise default handling runs,
        // which reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackEvent()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示加载框
     * */
    public void showLoadingDialog() {
        // The checks cover the null dialog on the redirect path and avoid showing the dialog
        // twice.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 点击导航栏返回键或点击手机返回键都会执行这个方法
     * 子类实现将会覆盖次方法，当点击返回键时是否拦截直接返回false不拦截
     *
     * @return 是否拦截返回按钮和导航栏点击时间，直接返回值来设置
     */
    public boolean onBackEvent() {
        return false;
    }

    /**
     * 用户身份切换按钮事件
     */
    public void onChangeIdentity() {
        UserManager instance = UserManager.getInstance();
        // True when the current token has no order id; in that case the switch is always allowed.
        boolean boolFlag = TextUtils.isEmpty(instance.getUserToken().getOrderId());
        // Identity 1 is checked against USER_MENU_CODES, and any other identity against
        // MEMBER_MENU_CODES.
        List<Integer> newList = instance.getIdentityType() == 1 ? AppConstants.USER_MENU_CODES : AppConstants.MEMBER_MENU_CODES;
        // Example: identity 1, an order id is present and its status is listed in USER_MENU_CODES,
        // so the switch is refused with a dialog and nothing changes.
        if (!boolFlag && newList.contains(instance.getUserToken().getOrderStatus())){
            onHintChangeError();
            return;
        }
        // Toggles 1 to 2 and anything else to 1, saves the new value through both AppUtils2 calls,
        // then closes the screen.
        instance.setIdentityType(instance.getIdentityType() == 1 ? 2 :1);
        AppUtils2.saveIdentity(this, instance.getIdentityType());
        AppUtils2.setUserIdentity(this, instance.getIdentityType());
        finish();
    }

    /**
     * 身份切换出错提示
     */
    private void onHintChangeError() {
        AppUtils2.buildOkDialogRes(this, R.string.change_identity_error, R.string.change_identity_error_hint).show();
    }

    /**
     * 应用运行时间到达
     */
    public void onTimeFinsh(long milliseconds) {
        // One-shot timer subscribed on the io scheduler; the screen finishes on the main thread
        // when it fires. The disposable goes into timeFinishTimers, so a pending timer is
        // cancelled in onDestroy. Example: onTimeFinsh(60000) closes the screen a minute later
        // unless it is destroyed first.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractNextObserver<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                timeFinishTimers.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                finish();
            }
        });
    }
    /**
     * 城市服务开关
     */
    public void onCityNoService(boolean isService) {
        ToastUtils.showRes(this, isService ? R.string.city_open_service : R.string.city_unkown_wait);
    }

    /**
     * 封装startActivity方法
     */
    public void startActivity(Class<? extends Activity> activity) {
        startActivity(activity, null);
    }

    /**
     * 封装startActivity方法
     */
    public void startActivity(Class<? extends Activity> activity, Intent intent) {
        // A logged-out user gets Login instead of the requested screen, this screen finishes, and
        // the passed intent is dropped.
        if (!UserManager.getInstance().isLoggedIn()) {///如果已经退出登录的话就跳转低登录页面
            finish();
            startActivity(new Intent(mActivity, Login.class));
            return;
        }

        Intent intent1;
        if (intent == null) {
            intent1 = new Intent();
        } else {
            // Copies the caller's intent so that its extras and flags are kept while setClass
            // changes only the copy.
            intent1 = new Intent(intent);
        }
        intent1.setClass(this, activity);
        startActivity(intent1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限管理回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 10086 is the request code that go2ZXingCheckPermission uses, so granting the camera
        // opens the scanner.
        if (requestCode == 10086) {
            go2ZXing();
        }
    }

    /**
     * 权限管理回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    public void go2ZXingCheckPermission() {
        PermissionUtils.requestPermissions(this, 10086, "扫一扫功能需要打开相机，请同意", this, PermissionUtils.cameraPermission);
    }

    /**
     * 跳转到扫描
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        // The result comes back with request code 1000 to the subclass's onActivityResult; the
        // forward animation is played by the startActivityForResult override below.
        startActivityForResult(intent, 1000);
    }

    /**
     * 获取EventBus发送来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNpsEvent(EventNps event) {
        // Only the screen in front handles the survey; the event data is cast to the survey id,
        // and a failed cast is caught and printed.
        if (isFront) {
            try {
                String npsId = (String) event.getData();
                getNpsMeter(npsId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    private void getNpsMeter(String npsId) {
        // The survey is downloaded first and shown only when the download reports Success; other
        // states are just logged.
        NpsMeter.INSTANCE.download(npsId, mContext, new Function2<NpsStateType, String, Unit>() {
            @Override
            public Unit invoke(NpsStateType npsStateType, String s) {
                AppUtils2.logLongMessage("NpsMeter ", "down：" + npsStateType);
                if (NpsStateType.Success == npsStateType) {
                    // Shown with the current user's id as a string and the user name; the close
                    // callback stores the close type under NPSCloseType.
                    NpsMeter.INSTANCE.show(npsId, "" + UserManager.getInstance().getUserInfo().getId(), UserManager.getInstance().getUserInfo().getUserName(), getSupportFragmentManager(), mContext, new Function2<Boolean, String, Unit>() {
                        @Override
                        public Unit invoke(Boolean aBoolean, String s) {
                            AppUtils2.logLongMessage("NpsMeter ", "show：" + aBoolean);
                            return null;
                        }
                    }, new Function1<NpsCloseType, Unit>() {
                        @Override
                        public Unit invoke(NpsCloseType npsCloseType) {
                            AppUtils2.logLongMessage("NpsMeter ", "NPSCloseType：" + npsCloseType);
                            DiskCache.getInstance(mContext).putString("NPSCloseType",npsCloseType.toString());
                            return null;
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * 获取EventBus发送来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ResumeFlag event) {
        // Posting a ResumeFlag closes every registered screen, since each one receives it here.
        finish();
    }

    /**
     * 获取EventBus发送来的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ResumeToggle event) {
        // The same event object reaches every registered screen. The first one stores it in the
        // static handledToggle and handles it, and the rest see the same reference and return.
        // Example: with three open screens, only one re-login happens.
        if (event == handledToggle) return;
        handledToggle = event;
        ///清空token
        AppUtils2.saveTokens(mContext, "", "");
        String userPwd = AppUtils2.getPassword(mContext);
        // With no saved password, or a patrol or online doctor account, there is no silent
        // re-login: the screens are told to close and Login is started.
        if (TextUtils.isEmpty(userPwd) || UserManager.getInstance().isPatrolDoctor()|| UserManager.getInstance().isOnlineDoctor()) {
            AppUtils2.postEvent(new ResumeFlag());
            startActivity(Login.class);
        } else {
            String userName = AppUtils2.getUsername(this);
            // Otherwise the saved username and password are used to log in again.
            login(userName, userPwd);
        }

    }

    public void login(String userName, String userPwd) {
        // On success the tokens are saved, the bean is cached as JSON under UserTokenBean and set
        // in UserManager. The API is then reinitialised, and getUserInfo continues the chain even
        // when the bean is null.
        ApiRepository.getInstance().login(userName, userPwd, new ApiObserver<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                if (userTokenBean != null) {
                    AppUtils2.saveTokens(mContext, userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
                    DiskCache.getInstance(mContext).put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                    UserManager.getInstance().setUserToken(userTokenBean);
                }
                //重新初始化Api服务
                ApiRepository.getInstance().reinit(mContext);
                //获取userInfo
                getUserInfo();
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                // On failure the screens are told to close and Login is opened from this one.
                super.onHandleError(t);
                AppUtils2.postEvent(new ResumeFlag());//发送结束Activity事件
                mContext.startActivity(new Intent(mContext, Login.class));
                mActivity.finish();
            }
        });
    }

    ///获取用户信息
    public void getUserInfo() {
        // Cached permissions are applied before the user info request goes out.
        loadUserRoles();
        ApiRepository.getInstance().fetchUserInfo(new ApiObserver<UserInfo>(mActivity) {
            @Override
            public void onHandleSuccess(UserInfo uInfo) {
                // A null result skips saving, but getOrgInfo still runs.
                if (uInfo != null) {
                    UserManager.getInstance().saveUserInfo(uInfo);
                    saveInfo2List(uInfo);
                }
                getOrgInfo();
            }

            // Overridden with an empty body, replacing the observer's default error hint handling.
            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveInfo2List(UserInfo uInfo) {
        // Stores the current tokens on the user info so that each saved account carries its own
        // tokens.
        uInfo.setAccess_token(UserManager.getInstance().getUserToken().getAccess_token());
        uInfo.setRefresh_token(UserManager.getInstance().getUserToken().getRefresh_token());
        String sJson = DiskCache.getInstance(mContext).get("UinfoList");
        List<UserInfo> uinfoList = new ArrayList<>();
        // With an existing list, the entry with the same id is removed and the new one is put
        // first, so the list stays most recent first without duplicates. Example: [B, A] followed
        // by a login as A gives [A, B].
        if (!MoneyFormatter.isEmpty(sJson)) {
            uinfoList = JsonUtils.fromJsonList(sJson, UserInfo.class);
            int nIndex = -1;
            for (int i = 0; i < uinfoList.size(); i++) {
                UserInfo uI = uinfoList.get(i);
                if (uInfo.getId() == uI.getId()) {
                    nIndex = i;
                    break;
                }
            }
            if (nIndex >= 0) uinfoList.remove(nIndex);
            uinfoList.add(0, uInfo);
        } else {//首次登陆系统
            uinfoList.add(uInfo);
        }
        DiskCache.getInstance(mContext).put("UinfoList", JsonUtils.toJson(uinfoList));
    }
    /**
     * 获取本地保存的用户角色权限
     */
    private void loadUserRoles(){
        String roles = DiskCache.getInstance(mContext).get("PermissionsList");
        // When nothing is cached, the current permissions are left untouched.
        if (!MoneyFormatter.isEmpty(roles)){
            UserManager.getInstance().setPermissions(roles);
        }
    }

    public void getOrgInfo() {
        // The cached org, if any, is applied at once; the network result then replaces it.
        String orgInfoString = DiskCache.getInstance(mContext).get("OrgInfo");
        if (!MoneyFormatter.isEmpty(orgInfoString)) {
            UserManager.getInstance().setOrgInfo(JsonUtils.fromJson(orgInfoString, OrgInfo.class));
        }

        ApiRepository.getInstance().loadCurrentOrg(new ApiObserver<OrgInfo>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OrgInfo orgInfo) {
                // A null result becomes an empty OrgInfo so that OrgInfoSaver always gets an
                // object; an EventCenter event with code 703 is posted either way.
                if (orgInfo != null) {
                    UserManager.getInstance().saveOrgInfo(orgInfo);
                } else {
                    orgInfo = new OrgInfo();
                }
                AppUtils2.postEvent(new EventCenter<>(703));
                OrgInfoSaver.setUserInfo(orgInfo,UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so that its window does not outlive the activity.
        dismissLoadingDialog();

        EventBus.getDefault().unregister(this);
        // Cancels any pending onTimeFinsh timers.
        timeFinishTimers.dispose();

        // Exceptions here, including any from super.onDestroy, are swallowed.
        try {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            super.onDestroy();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reinitialised unconditionally, even for screens whose onImmersionBar returned false.
        ImmersionBar.with(this).init();
    }

    /**
     * 设置触屏事件触发
     */
    public void setOnTouchListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                    default:
                        break;
                }
                // Returning false lets the view handle the touch normally as well.
                return false;
            }
        });
    }

    /**
     * 短时间内防止重复点击,1s
     */
    public boolean isNotDoubleCilck() {
        // Example: with mLastBackTime at 0, a press at t gives true and stores t; a press at t+500
        // gives false and resets it to 0; the next press then gives true again.
        long secondPressBackKeyTime = System.currentTimeMillis();
        boolean res = false;
        if ((secondPressBackKeyTime - mLastBackTime) > MIN_CLICK_DELAY_TIME) {
            res = true;
        }

        if (res) {
            mLastBackTime = secondPressBackKeyTime;
        } else {
            mLastBackTime = 0L;
        }
        return res;
    }

    /**
     * 1s内按两次退出应用
     */
    public boolean onCilck2ExitApp() {
        // The first press shows a toast and a second one within a second exits. It always returns
        // true so the caller can consume the key.
        if (isNotDoubleCilck()) {
            ToastUtils.show(mContext, "再按一次退出应用！");
        } else {// 1s内第二次按下back键
            try {
                onExitApp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void onExitApp() {
        AppUtils2.exitApp();
    }

    public void getMainAD(Activity context, String cityCode) {
        // Fetches the advertisement for the city with type argument 1 and shows it in an
        // AdvertisementDialog through the platform fragment manager.
        ApiRepository.getInstance().getAdvertisement(cityCode, 1, new ApiObserver<AdvertisementInfo>(context) {

            @Override
            public void onHandleSuccess(AdvertisementInfo advertisementInfo) {
                AdvertisementDialog dialog = new AdvertisementDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelable("advertisement", advertisementInfo);
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "advertisement");
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * 滑动后关闭activity的框架
     */
    private void initSwipeBackFinish() {
        // Called from onCreate before super.onCreate. Only left-edge drags start a swipe, with a
        // gradient shadow and a 0.3f threshold.
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        mSwipeBackHelper.setSwipeBackEnable(true);
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        mSwipeBackHelper.setIsWeChatStyle(true);

        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(false);
    }

    /**
     * 是否可以滑动
     */
    @Override
    public boolean isSupportSwipeBack() {
        // Always true, so swipe-back stays on for every subclass unless initSwipeBack skipped
        // creating the helper.
        return true;
    }

    /**
     * 滑动中的回调
     *
     * @param slideOffset
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    /**
     * 滑动取消的回调
     */
    @Override
    public void onSwipeBackLayoutCancel() {
    }

    /**
     * 滑动结束后的回调
     */
    @Override
    public void onSwipeBackLayoutExecuted() {
        // Once the drag completes, the helper closes the screen.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.swipeBackward();
        }
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper != null) {
            // A back press during a drag is ignored; otherwise the helper animates the close.
            if (mSwipeBackHelper.isSliding()) {
                return;
            }
            mSwipeBackHelper.backward();
        } else {
            finish();
        }
    }

    /**
     * 在finish的时候也做侧滑退出操作
     */
    @Override
    public void finish() {
        // Example: the first call sets the flag and asks the helper to animate the close, and any
        // further call finishes directly. Without a helper, the first call also finishes directly.
        if (!BGAbackwardBool) {
            BGAbackwardBool = true;
            if (mSwipeBackHelper != null) {
                mSwipeBackHelper.backward();
            } else {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Activity.startActivity routes through this overload, so plain launches also play the
        // forward animation.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.executeForwardAnim();
        }
    }

}
