/*
 * Runs the splash screen. On first run it shows an agreement dialog. Once agreement is recorded,
 * it initializes third-party SDKs, requests the OEM config, tries an automatic login and may ask
 * for base permissions. The countdown starts only after the permission step ends (granted, denied,
 * or skipped on four of every five launches), then ticks once per second on a Handler until it
 * opens Login. isReady blocks the skip taps until the countdown has started, and navigated stops a
 * late tick from acting after the screen has moved on.
 */
package com.lanvilix.zhenlian.module.prescription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.api.ApiRepository;
import app.constants.AppConfig;
import app.constants.AppConstants;
import app.dialog.PrivacyDialog;
import app.dorrevik.WarmTipDialog;
import app.net.ApiObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.JsonUtils;
import app.util2.PermissionUtils;
import app.util2.ThirdPartySdkInit;
import app.util2.ToastUtils;
import app.visitstatus.ResumeFlag;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.login.bean.OemConfigBean;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.cache.DiskCache;

import java.util.List;

/**
 * 启动页
 * 功能：
 * 1. 用户同意隐私协议/用户协议
 * 2. 自动登录
 * 3. 收集权限
 * 4. 预加载数据
 * 5. 管理页面跳转
 */
public class LauncherActivity extends BaseActivity {

    /**
     * Countdown tick interval in milliseconds; it is also the delay before the first tick.
     */
    private static final int DELAY_MILLIS = 1000;
    private static final int BUFFER_SIZE = 4 * 1024;// 4KB

    /**
     * 跳过按钮
     */
    private TextView skipButton;

    /**
     * 启动页背景
     */
    private ImageView backgroundView;

    /**
     * 已开始倒计时
     */
    private boolean isReady = false;
    /**
     * 倒计时总秒数
     */
    private int skipSeconds = 3;
    /**
     * 已加载时长
     */
    private int elapsedSeconds = 0;
    /**
     * 跳转到下一个页
     */
    private boolean navigated = false;
    /**
     * Created on the thread that builds the activity, so countdown ticks and the autoLogin task
     * run on the UI thread and may update views.
     */
    private Handler handler = new Handler();
    /**
     * With skipSeconds 3, ticks 1 and 2 show "跳过 2S" and "跳过 1S" and reschedule themselves; tick 3
     * reaches 3 >= 3 and navigates without rescheduling.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Once navigation has happened, a tick that still runs returns at once instead of
            // starting Login again.
            if (navigated) return;
            elapsedSeconds++;
            if (elapsedSeconds >= skipSeconds) {
                // Both branches end in openLoginScreen, because jumpToLogin only delegates to it.
                if (isOemEnabled(LauncherActivity.this)) {
                    jumpToLogin();
                } else {
                    openLoginScreen();
                }
            } else {
                skipButton.setText("跳过 " + (skipSeconds - elapsedSeconds) + "S");
                handler.postDelayed(this, DELAY_MILLIS); // schedule next
            }
        }
    };

    /**
     * 隐私提示对话框
     */
    public WarmTipDialog privacyDialog;

    /**
     * 握手协议对话框
     */
    public PrivacyDialog agreementDialog;

    @Override
    public boolean onImmersionBar() {// 使用沉浸式状态栏
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true) .keyboardEnable(true).init();// 初始化系统栏

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so anything the base class does during creation already sees
        // identity type 1.
        UserManager.getInstance().setIdentityType(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public int getView() {
        return R.layout.activity_launcher;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * 绑定页面元素
     */
    @Override
    public void init() {
        // If the launcher is not the task root, or was brought to the front of an existing task,
        // it closes itself instead of replaying the splash flow over screens that are already
        // open.
        if (!isTaskRoot() || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        skipButton = findViewById(R.id.but_start_junmp);

        backgroundView = findViewById(R.id.iv_launcher_bg);

        View ll_jump = findViewById(R.id.ll_jump);
        // The jump area starts hidden, and nothing in this class makes it visible again.
        ll_jump.setVisibility(View.GONE);

        // Both the jump layout and the skip text lead to onSkipRequested, which ignores taps until
        // the countdown has started.
        ll_jump.setOnClickListener(this::onJumpLayoutClick);
        findViewById(R.id.but_start_junmp).setOnClickListener(this::onSkipButtonClick);
        // The flag persists across launches and defaults to false, so a fresh install sees the
        // agreement dialog first.
        boolean agreement = DiskCache.getInstance(mContext).getBoolean("Agreement", false);
        if (!agreement) {//没有同意握手协议
            showAgreementDialog();
        } else {//同意了握手协议
            acceptAgreement();
        }

    }

    private void onJumpLayoutClick(View v) {
        onSkipRequested();
    }

    private void onSkipButtonClick(View v) {
        onSkipRequested();
    }

    /**
     * 同意握手协议
     */
    public void acceptAgreement() {
        // Consent is recorded before any setup, so later launches go straight here from init.
        DiskCache.getInstance(mContext).putBoolean("Agreement", true);//记录已同意协议
        // SDK initialization happens only after consent: on the first agree click and on every
        // later launch.
        ThirdPartySdkInit.init();
        // 调试时使用上一次选择的服务地址
        if (AppUtils2.isDebug()) {
            // Debug builds reselect the server chosen last time and reinitialize the API client so
            // the requests below use it.
            AppConfig.selectServer(AppUtils2.getServiceAddressIndex(mContext));
            ApiRepository.getInstance().reinit(mContext);
        }
        // 加载OEM配置
        fetchOemConfig();
        // 自动登录
        autoLogin();
        // 获取基本权限
        requestBasicPermissions();
    }

    /**
     * 获取基本权限
     */
    private void requestBasicPermissions() {
        // 每启动5次申请一次权限
        int launchCount = DiskCache.getInstance(mContext).getInt("Permissions-NAVIGATION", 0);
        // The count is read before it is incremented, so launches with stored counts 0, 5, 10…
        // request permissions and wait for the permission callback, while every other launch
        // starts the countdown at once.
        switch (launchCount % 5) {
            case 0:
                //申请权限
                PermissionUtils.requestPermissions(
                        this, 1001, "请允许基本权限,否则影响APP的基本运行.", this, AppConstants.BASE_PERMISSIONS);
                break;
            default:
                startCountdown();
                break;
        }
        // Incremented on every launch, whether or not permissions were requested, so the
        // five-launch cycle keeps advancing.
        launchCount++;
        DiskCache.getInstance(mContext).putInt("Permissions-NAVIGATION", launchCount);
    }

    /**
     * 显示握手协议对话框
     */
    private void showAgreementDialog() {
        // Built once and reused, so switching back and forth between the two dialogs keeps the
        // same instances and listeners.
        if (agreementDialog == null) {
            agreementDialog = new PrivacyDialog(mContext);
            // Tapping outside does not dismiss it, so the user has to choose through its buttons.
            agreementDialog.setCanceledOnTouchOutside(false);
            // 初始化协议对话框
            agreementDialog.setAgreeListener(this::onAgreeClicked);
            agreementDialog.setDisagreeListener(this::onDisagreeClicked);
        }
        agreementDialog.show();
    }

    /**
     * 点击同意握手协议
     */
    private void onAgreeClicked() {
        acceptAgreement();
    }

    /**
     * 点击不同意握手协议
     */
    private void onDisagreeClicked() {
        // Declining does not exit; it opens a second prompt from which the user can return to the
        // agreement.
        showPrivacyDialog();
    }

    /**
     * 显示隐私协议的dialog
     */
    private void showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = new WarmTipDialog(mContext);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setContent("\u6211\u4eec\u975e\u5e38\u91cd\u89c6\u5bf9\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684\u4fdd\u62a4\uff0c\u6211\u4eec\u627f\u8bfa\u4e25\u683c\u6309\u7167\u9690\u79c1\u4fdd\u62a4\u653f\u7b56\u7684\u8981\u6c42\uff0c\u5904\u7406\u548c\u4fdd\u62a4\u60a8\u7684\u4fe1\u606f\u5b89\u5168\u3002\u5982\u60a8\u4e0d\u540c\u610f\u8be5\u653f\u7b56\uff0c\u5f88\u9057\u61be\u6211\u4eec\u5c06\u65e0\u6cd5\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\u3002");
            privacyDialog.setLeftText("关闭应用");
            privacyDialog.setRightText("查看协议");
            // The confirm listener reopens the agreement dialog, and the cancel listener exits the
            // app.
            privacyDialog.setConfirmListener(this::onViewAgreement);
            privacyDialog.setCancelListener(this::onCloseApp);
        }
        privacyDialog.show();
    }

    private void onViewAgreement(String s) {
        showAgreementDialog();
    }

    private void onCloseApp(String s) {
        onExitApp();
    }

    /**
     * base权限同意回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The grant and deny callbacks both start the countdown, so the splash proceeds whatever
        // the permission result.
        startCountdown();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.show(mContext, "您拒绝了相关权限，可能会导致相关功能不可用!");
        startCountdown();
    }

    private void startCountdown() {
        // Skip taps before this point are ignored, so the user cannot leave while the agreement or
        // permission step is still pending.
        isReady = true;//开启后方可使用跳过按钮
        handler.postDelayed(countdownRunnable, DELAY_MILLIS);
    }

    private void onSkipRequested() {
        if (!isReady) return;
        // A repeat tap within 5 seconds, as judged by AppUtils2, is dropped so Login is not opened
        // twice.
        if (AppUtils2.isFastClickWithin(5 * 1000)) return;
        if (isOemEnabled(this)) {
            jumpToLogin();
        } else {
            openLoginScreen();
        }
    }

    private void placeholderAction() {}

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
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, it also calls onExitApp.
        onExitApp();
    }

    @Override
    public void onExitEvent(ResumeFlag event) {
    }

    /**
     * 加载OEM配置
     */
    private void fetchOemConfig() {
        // The result is only cached; failures are silent and the countdown does not wait for this
        // request.
        ApiRepository.getInstance().loadOemConfig(new ApiObserver<OemConfigBean>(mActivity) {
            @Override
            public void onHandleSuccess(OemConfigBean oemConfigBean) {
                if (oemConfigBean != null) {
                    //更新缓存
                    SampleApplication.getIntance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DiskCache.getInstance(SampleApplication.getIntance()).putString(
                                    "OemConfig", JsonUtils.toJson(oemConfigBean));
                        }
                    });
                }
            }


            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // Posted to the activity's handler, so reading the stored credentials happens after the
        // current call returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String username = AppUtils2.getUsername(mContext);
                String password = AppUtils2.getPassword(mContext);
                String accessToken = AppUtils2.getAccessToken(mContext);
                // Login is attempted only when both an access token and a password are stored; the
                // username is not checked here.
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(password)) {
                    return;
                }
                // Errors are swallowed and navigation does not wait for this request, so the
                // countdown can reach Login before it completes.
                ApiRepository.getInstance().login(username, password, new ApiObserver<UserTokenBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(UserTokenBean userTokenBean) {
                        if (userTokenBean != null) {
                            //更新缓存
                            SampleApplication.getIntance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // On success the tokens are saved, the bean is cached as JSON
                                    // under "UserTokenBean" and set on UserManager, and then the
                                    // API client is reinitialized.
                                    AppUtils2.saveTokens(SampleApplication.getIntance(),
                                            userTokenBean.getAccess_token(), userTokenBean.getRefresh_token());
                                    DiskCache.getInstance(SampleApplication.getIntance())
                                            .put("UserTokenBean", JsonUtils.toJson(userTokenBean));
                                    UserManager.getInstance().setUserToken(userTokenBean);
                                    ApiRepository.getInstance().reinit(SampleApplication.getIntance());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onHandleErrorHint(String msg) {}
                });
                DiskCache.getInstance(mContext);
            }
        });
    }

    private void openLoginScreen() {// 清理资源并跳转到登录界面
        // Removes every pending tick and posted task on this handler, including an autoLogin task
        // that has not run yet.
        handler.removeCallbacksAndMessages(null);
        navigated = true;
        Intent intent = new Intent(LauncherActivity.this, Login.class);
        startActivity(intent);
        // The launcher finishes, so pressing back from Login does not return to the splash.
        finish();
    }

    private void jumpToLogin() {
        openLoginScreen();
    }

    /**
     * 是否启用OEM
     */
    public static boolean isOemEnabled(Context context) {
        // Always returns false, so every caller takes the openLoginScreen branch.
        return false;
    }

}
