/*
 * Drives the online-consultation screen for a doctor: it shows the user's profile, a three-tab
 * pager of consultation lists, and an accept-consultations toggle that logs the IM client in or
 * out. initData fills the profile from cache, fetches the IM credentials, connects the IM service
 * and requests the doctor's certification status. IM login, socket and reconnect events arrive
 * through EventBus and update the consulting flag, the status banner and its message text. The
 * `consulting` flag, the cached "im_online_status" boolean and the cached IM id and token are
 * shared by the click handlers, the IM callbacks and the event handlers. Clicks other than back
 * are gated on the user's online permission, the doctor certification result and boss status.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dialog.AuthDialog;
import com.lanvilix.zhenlian.module.my.widget.StrongHintsTipPopup;
import app.dorrevik.AutDoctorPopup;
import app.dorrevik.VersionPurchasePopup;
import app.dorrevik.WarmTipDialog;
import app.api.ApiRepository;
import app.image.ImageLoader;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.popup.DosagePopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import app.visits.VisitsOnlineFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.imcore.event.ReconnectEvent;
import com.zhangwuji.im.imcore.event.SocketEvent;
import com.zhangwuji.im.imcore.manager.IMLoginManager;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.IMUIHelper;
import com.zhangwuji.im.utils.Logger;
import com.zhangwuji.im.utils.NetworkUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import com.example.administrator.myapplication.bean.PayEvent;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 在线问诊界面
 */
public class VisitsOnlineActivity extends XActivity implements View.OnClickListener {
    public static Logger LOG = Logger.getLogger(VisitsOnlineActivity.class);
    /**
     * Views are looked up in bindUI, which must run before initView and initData because both use
     * them.
     */
    public LinearLayout backLayout;                 // 返回键
    public TextView titleText; // 界面标题
    public TextView shareText;                      // 分享按钮
    public LinearLayout identificationLayout; // 认证提示
    public TextView disconnectText;                 // 断开提示
    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView openVisitingText;
    // 接诊按钮
    public ImageView openVisitingImage;
    public ImageView avatarImage;
    // 认证跳转提示
    public TextView identificationText;
    // 随诊消息记录tab
    public CommonTabLayout slidingTab;
    // 底部viewpager
    public ViewPager viewPager;
    public BaseFragmentPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();

    /**
     * 是否在问诊
     */
    public boolean consulting = false;
    /**
     * True only after loadDoctorAuth receives audit status 1; it gates sharing and the
     * online-permission check in onClick.
     */
    public boolean doctorAuthorized = false;
    /**
     * Last certification record from loadDoctorAuth; showDoctorAut reads its audit status to pick
     * the dialog text, and it stays null until a non-null result arrives.
     */
    public DoctorAutBean doctorAut = null;

    /**
     * Read from the "chat_session_key" intent extra in initData.
     */
    public String chatSessionKey;

    /**
     * Created on first use by showConsultTip and reused, so a single confirm listener is attached.
     */
    public WarmTipDialog tipDialog;

    /**
     * Each popup below is built lazily on first show and then reused, so its texts and listener
     * are set only once.
     */
    public AutDoctorPopup upgradePopup;

    public VersionPurchasePopup versionPopup;

    public AutDoctorPopup qualificationPopup;

    public AutDoctorPopup authPopup;

    /**
     * LOGIN_OK and LOCAL_LOGIN_SUCCESS share the success path; LOCAL_LOGIN_MSG_SERVICE only clears
     * the pending relogin flag and hides the banner without reporting status to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        switch (event) {
            case LOCAL_LOGIN_SUCCESS:
            case LOGIN_OK:
                onLoginSuccess();
                break;
            case LOGIN_AUTH_FAILED:
            case LOGIN_INNER_FAILED:
                onLoginError(event);
                break;

            case LOCAL_LOGIN_MSG_SERVICE:
                loginPending = false;
                LOG.d("chatfragment#loginOk");
                identificationLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every handled socket failure shows the disconnect banner; only connect and address-request
     * failures also toast, and only while a manual relogin is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SocketEvent event) {
        switch (event) {
            case MSG_SERVER_DISCONNECTED:
                handleServerDisconnected();
                break;
            case CONNECT_MSG_SERVER_FAILED:
            case REQ_MSG_SERVER_ADDRS_FAILED:
                handleServerDisconnected();
                showSocketError(event);
                break;
        }
    }

    /**
     * Hides the banner, reports online status 1 to the server and broadcasts event code 608 to
     * other subscribers.
     */
    private void onLoginSuccess() {
        LOG.i("login#onLoginSuccess");
        identificationLayout.setVisibility(View.GONE);
        ToastUtils.show(context, "认证成功，开始接诊吧！");
        setOnlineStatus(1);
        AppUtils2.postEvent(new EventCenter<>(608));
    }

    /**
     * Maps the failed login event to a string resource through IMUIHelper and toasts it.
     */
    private void onLoginError(LoginEvent event) {
        LOG.e("login#onLoginError -> errorCode:%s", event.name());
        String errorTip = getString(IMUIHelper.getLoginErrorTip(event));
        Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
    }


    /**
     * Login runs 300 ms later on the application's handler, so it uses whatever IM id and token
     * are cached at that moment, not at call time.
     */
    private void scheduleLogin() {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int userId = UserManager.getInstance().getUserInfo().getId();
                // Keys are the app user id concatenated with a suffix, e.g. user 42 reads
                // "42im_user_id" and "42im_token", the same keys loadImInfo writes.
                String userid = DiskCache.getInstance(activity).getString(userId + "im_user_id", null);
                String token = DiskCache.getInstance(activity).getString(userId + "im_token", null);
                // With no cached IM id the login is skipped and the user is told to re-enter the
                // screen.
                if (TextUtils.isEmpty(userid)) {
                    ToastUtils.show(activity, "获取信息失败，请返回重新进入！");
                    return;
                }
                // The cached IM id must be numeric since it is passed both parsed as an int and as
                // the raw string.
                imService.getLoginManager().login("88888", Integer.parseInt(userid), userid, token);
            }
        }, 300);
    }

    /**
     * Uses imService, which is assigned only in onIMServiceConnected.
     */
    private void logout() {
        imService.getLoginManager().logOut();
    }

    /**
     * Starts the IM service at application level, then binds this screen to it; imService is set
     * once the connector reports the connection.
     */
    private void startIMService() {
        SampleApplication.getIntance().startIMService();

        imServiceConnector.connect(context);

    }

    /**
     * Fetches the IM id and token for the current user and caches them per user; scheduleLogin and
     * onIMServiceConnected read them later.
     */
    private void loadImInfo() {
        int userId = UserManager.getInstance().getUserInfo().getId();

        ApiRepository.getInstance().loadImData(userId, new ApiObserver<IMDataBean>(getActivity()) {
            @Override
            public void onHandleSuccess(IMDataBean rootBean) {
                // An empty IM id leaves any previously cached id and token untouched.
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getImUserId())) {
                    DiskCache.getInstance(activity).putString(userId + "im_user_id", rootBean.getImUserId());
                    DiskCache.getInstance(activity).putString(userId + "im_token", rootBean.getImToken());
                }
            }
        });
    }

    /**
     * Sticky, so a DISABLE posted before this screen registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserEvent(ReconnectEvent reconnectEvent) {
        switch (reconnectEvent) {
            case DISABLE:
                handleServerDisconnected();
                break;
            default:
        }
    }

    private void showSocketError(SocketEvent event) {
        // Only a relogin started from the banner sets loginPending, so background socket failures
        // never toast; clearing it makes each relogin report at most one error.
        if (!loginPending) {
            return;
        }
        loginPending = false;
        String errorTip = getString(IMUIHelper.getSocketErrorTip(event));
        LOG.d("login#errorTip:%s", errorTip);
        Toast.makeText(getActivity(), errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * The banner text set here drives the banner click branch in onClick.
     */
    private void handleServerDisconnected() {
        LOG.d("chatfragment#handleServerDisconnected");
        identificationLayout.setVisibility(View.VISIBLE);
        if (imService != null) {
            // When kicked out, toggleConsultation flips the consulting state; if the doctor was
            // consulting this ends consultation, logs out and reports status 0.
            if (imService.getLoginManager().isKickout()) {

                disconnectText.setText(R.string.disconnect_kickout);
                toggleConsultation();
            } else if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                // This exact text is what onClick looks for to offer a login or toggle instead of
                // a reconnect.
                disconnectText.setText("当前用户已下线！");

            } else {
                disconnectText.setText(R.string.no_network);
            }
        }
    }


    /**
     * Registered without a thread mode, so it runs on the posting thread; codes not listed here
     * are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 555) {
                // Only the first tab's badge is hidden; the event position is passed as the count
                // argument.
                hideTabMessage(0, eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == 640) {
                selectPage(eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == 642) {
                ToastUtils.show(context, "购买成功！");
                reloadImInfo();
            } else if (eventCenter.getEventCode() == 643) {
                // 刷新医生认证结果
                loadDoctorAuth();
            } else if (eventCenter.getEventCode() == 714) {
                handleShare();
            } else if (eventCenter.getEventCode() == 716) {
                showQualificationPopup();
            }
        }
    }

    /**
     * Moves both the pager and the tab strip, since programmatic setCurrentItem alone would also
     * sync the tab via the page listener but setting both keeps them aligned immediately.
     */
    public void selectPage(int page) {
        viewPager.setCurrentItem(page);
        slidingTab.setCurrentTab(page);
    }

    /**
     * Hides the message badge on the given tab; the count argument does not affect the result.
     */
    public void hideTabMessage(int position, int count) {
        slidingTab.hideMsg(position);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online;
    }

    /**
     * Page start and end tracking use the class simple name so paired calls match.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, VisitsOnlineActivity.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, VisitsOnlineActivity.class.getSimpleName());
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Binds views and wires the shared click listener; onClick dispatches on view id.
     */
    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        shareText = findViewById(R.id.tv_share);
        identificationLayout = findViewById(R.id.rl_identification);
        disconnectText = findViewById(R.id.disconnect_text);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        openVisitingText = findViewById(R.id.tv_open_visiting);
        openVisitingImage = findViewById(R.id.iv_open_visiting);
        avatarImage = findViewById(R.id.iv_avatar);
        identificationText = findViewById(R.id.tv_identification);
        slidingTab = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);

        titleText.setText("在线接诊");

        // All these views route to onClick, where everything except back is subject to the
        // permission gate.
        findViewById(R.id.ll_open_visiting).setOnClickListener(this);
        findViewById(R.id.ll_shipment_order).setOnClickListener(this);
        findViewById(R.id.ll_accepts_settings).setOnClickListener(this);
        shareText.setOnClickListener(this);
        identificationText.setOnClickListener(this);
        identificationLayout.setOnClickListener(this);


    }

    @Override
    public void initView() {
        super.initView();
        tabTitles.add("待处理");
        tabTitles.add("处理中");
        tabTitles.add("已完成");
        // An offscreen limit of 3 keeps all three fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each fragment receives its tab index, 0 to 2, matching the tab titles order.
            fragmentList.add(VisitsOnlineFragment.newInstance(i));
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        final ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        slidingTab.setTabData(customTabEntities);
        // Clears the first tab's badge once the tab data exists.
        hideTabMessage(0, 0);
        // Tab taps move the pager; the page listener below moves the tab, so both stay in step
        // whichever is used.
        slidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                slidingTab.setCurrentTab(arg0);
                // Casts the adapter item, which relies on every page being a VisitsOnlineFragment
                // as built above.
                VisitsOnlineFragment fragment = (VisitsOnlineFragment) pagerAdapter.getItem(arg0);
                fragment.finishRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        backLayout.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Starts in the certified layout with the banner hidden until loadDoctorAuth reports the
        // real status.
        setAuthStatus(true);

    }

    /**
     * The uncertified text contains "医生资质认证", which onClick matches to open the certification
     * dialog when the banner is tapped.
     */
    private void setAuthStatus(boolean autStatus) {
        if (autStatus) {
            identificationLayout.setVisibility(View.GONE);
            identificationText.setText("已认证");
        } else {
            identificationLayout.setVisibility(View.VISIBLE);
            disconnectText.setText("未认证，请先完成医生资质认证！");
            identificationText.setText("点击认证 >");
        }
    }

    /**
     * Order matters: refreshUserInfo sets the consulting flag from cache before the IM service
     * connects and may auto-login from that same cached flag.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        refreshUserInfo();

        // Fetches IM credentials asynchronously; an auto-login in onIMServiceConnected may run
        // first and then uses credentials cached on an earlier visit.
        loadImInfo();
        startIMService();
        loadDoctorAuth();
        slidingTab.setCurrentTab(0);
        chatSessionKey = getIntent().getStringExtra("chat_session_key");
        TextUtils.isEmpty(chatSessionKey);

    }


    /**
     * Restores the consult toggle from the cached "im_online_status" and fills name, role,
     * organisation and avatar from UserManager.
     */
    public void refreshUserInfo() {
        boolean imOnline = DiskCache.getInstance(activity).getBoolean("im_online_status", false);
        // Set to the inverse so the following toggle flips it back, e.g. cached true gives false,
        // then true after toggling with the "结束接诊" label shown.
        consulting = !imOnline;
        toggleOnlineState();
        // 设置用户信息
        nameText.setText(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
        phoneText.setText(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRoleName()) ? UserManager.getInstance().getUserInfo().getRoleName() : "未知角色");
        // These overrides replace the role name; when both checks pass, the online-doctor label is
        // set last and wins.
        if (UserManager.getInstance().isPatrolDoctor()) {
            phoneText.setText("巡诊医生");
        }
        if (UserManager.getInstance().isOnlineDoctor()) {
            phoneText.setText("线上名医");
        }
        String orgName = "未知机构";
        if (UserManager.getInstance().getOrgInfo() != null) {
            // Patrol and online doctors show the organisation alias when present; everyone else,
            // or those without an alias, falls back to the organisation name.
            if ((UserManager.getInstance().isPatrolDoctor() || UserManager.getInstance().isOnlineDoctor())
                    && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())) {
                orgName = UserManager.getInstance().getOrgInfo().getAlias();
            } else {
                if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())) {
                    orgName = UserManager.getInstance().getOrgInfo().getOrgName();
                    // The placeholder text is the receiver, so any organisation name that is a
                    // suffix of it, including an exact match, is shown as "未选择机构".
                    if ("不选择机构，直接进入".endsWith(orgName)) {
                        orgName = "未选择机构";
                    }
                }
            }
        }
        addressText.setText(orgName);

        // 设置头像
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.loadUrl(avatarImage, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            // Without an avatar URL a bundled male or female default is decoded; any sex other
            // than "男" gets the female image.
            if ("男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarImage.setImageBitmap(bmp);
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarImage.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the permission gate so it always closes the screen.
        if (v.getId() == R.id.back || v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Users whose online flag is not 1 must be certified and also be the boss; uncertified
        // users get the qualification popup and non-boss certified users get a notice dialog, and
        // both cases stop here.
        if (UserManager.getInstance().getUserInfo().getIsCanOnline() != 1) {

            // 无资质
            if (!doctorAuthorized) {
                // 未认证
                showQualificationPopup();
                return;
            } else {
                // 未开通权限
                if (!UserManager.getInstance().isBoss()) {
                    MaterialDialog dialog = AppUtils2.buildDialog(context,
                            "提示", "您还没有权限使用，请联系老板让他给您设置在线接诊咨询权限！",
                            (dialog1, which) -> {
                                if (which.equals(DialogAction.POSITIVE)) {

                                }
                            });
                    dialog.show();
                    return;
                }
            }

        }
        if (v.getId() == R.id.tv_share) {
            handleShare();
        } else if (v.getId() == R.id.ll_open_visiting) {
            // Unbound patrol or online doctors cannot toggle consultation at all.
            if (UserManager.getInstance().isPatrolDoctorUnbound() || UserManager.getInstance().isOnlineDoctorUnbound()) {
                ToastUtils.showWarning(context, "没有选择机构，无法开处方、理疗，请退出后选择机构后重新登录！");
                return;
            }
            // The tip text depends on the current state; confirming it calls toggleConsultation,
            // which flips the state.
            if (consulting) {
                showConsultTip("关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
            } else {
                showConsultTip("您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
            }
        } else if (v.getId() == R.id.ll_shipment_order) {  // 快递下单
            startActivity(new Intent(this, DeliverOrderActivity.class));
        } else if (v.getId() == R.id.ll_accepts_settings) {
            // Boss, online doctor or patrol doctor may open the settings screen.
            if (UserManager.getInstance().isBoss() || UserManager.getInstance().isOnlineDoctor() || UserManager.getInstance().isPatrolDoctor()) {
                startActivity(new Intent(this, ConsultingSetActivity.class));
            } else {
                ToastUtils.show(context, "目前只有诊所老板才有权限设置");
            }
        } else if (v.getId() == R.id.tv_identification) {
            // 认证
            showDoctorAut();
        } else if (v.getId() == R.id.rl_identification) {
            // The banner's action is chosen from its current text, which setAuthStatus and
            // handleServerDisconnected write.
            if (disconnectText.getText().toString().contains("医生资质认证")) {
                showDoctorAut();
            } else if (disconnectText.getText().toString().contains("当前用户已下线")) {
                // When the user was consulting this only retries the delayed login; otherwise it
                // turns consultation on, which also schedules a login.
                if (consulting) {
                    scheduleLogin();
                } else {
                    toggleConsultation();
                }
            } else {
                LOG.d("chatFragment#noNetworkView clicked");
                imService.getReconnectManager();

                if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                    // Marks a user-initiated relogin so the next socket error is toasted by
                    // showSocketError.
                    loginPending = true;
                    IMLoginManager.instance().relogin();
                } else {
                    Toast.makeText(getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    /**
     * Certified doctors open their personal consultation code screen; others are sent to the
     * certification prompt.
     */
    private void handleShare() {
        if (doctorAuthorized) {
            // 个人出诊码
            startActivity(new Intent(activity, MyIDCardActivity.class));

        } else {
            showAuthPopup();
        }
    }

    /**
     * The same dialog instance is reused with new content each time, and its confirm always calls
     * toggleConsultation.
     */
    private void showConsultTip(String content) {
        if (tipDialog == null) {
            tipDialog = new WarmTipDialog(context);
            tipDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String value) {
                    toggleConsultation();
                }
            });
        }
        tipDialog.setContent(content);
        tipDialog.show();
    }

    /**
     * 切换接诊状态
     */
    private void toggleConsultation() {
        // toggleOnlineState flips consulting first, so the branch below acts on the new state:
        // true to false ends consultation, false to true starts it.
        toggleOnlineState();
        if (!consulting) {
            ToastUtils.show(context, "结束接诊");
            logout();
            setOnlineStatus(0);
            // Persisting false makes the next refreshUserInfo and service connection start offline
            // without auto-login.
            DiskCache.getInstance(context).putBoolean("im_online_status", false);
        } else {
            consulting = true;
            DiskCache.getInstance(context).putBoolean("im_online_status", true);
            scheduleLogin();
        }
    }

    /**
     * The only place that inverts consulting together with its label, text color and icon.
     */
    private void toggleOnlineState() {
        if (consulting) {
            consulting = false;
            openVisitingText.setText("开始接诊");
            openVisitingText.setTextColor(AppUtils2.getColor2(context, R.color.text_color_999));
            openVisitingImage.setImageResource(R.drawable.weijiezhen);

        } else {
            consulting = true;
            openVisitingText.setText("结束接诊");
            openVisitingImage.setImageResource(R.drawable.jiezhen);
            openVisitingText.setTextColor(AppUtils2.getColor2(
                    context, R.color.wechat_green
            ));

        }
    }

    /**
     * Offers an upgrade and opens the version purchase flow when the button is tapped.
     */
    private void showUpgradePopup() {
        if (upgradePopup == null) {
            upgradePopup = new AutDoctorPopup(activity);
            upgradePopup.setOrgAutTitle("升级豪华版后可以使用");
            upgradePopup.setTitle("使用线上问诊、线上开方功能需要升级为豪华版，升级为豪华版后可以使用更多功能！");
            upgradePopup.setButtonText("立即升级豪华版");
            upgradePopup.setSelectListener(new AutDoctorPopup.AutSelectListener() {
                @Override
                public void onAuthClick() {
                    // 版本购买界面
                    showVersionBuy();
                }
            });
        }
        upgradePopup.showPopupWindow();
    }

    /**
     * Shows a loading dialog, loads version options for version 3, then launches the purchase
     * screen with those options.
     */
    private void showVersionBuy() {
        MaterialDialog dialogLoading = AppUtils2.buildSimpleDialog(context, "", "加载中...");
        dialogLoading.show();
        BaseReqBody req = new BaseReqBody(true);
        req.version = 3;
        ApiRepository.getInstance().loadOrgVersion(
                3, req, new ApiObserver<OrgVersionResultBean>((Activity) context) {
                    @Override
                    public void onHandleSuccess(OrgVersionResultBean rootList) {
                        if (rootList != null) {
                            // Passed as 1 when the organisation has a version end time that has
                            // not expired, otherwise 0.
                            int updata = 0;
                            OrgInfo mOrgInfo = UserManager.getInstance().getOrgInfo();
                            if (!TextUtils.isEmpty(mOrgInfo.getVersionEndTime())
                                    && !UserManager.getInstance().isOrgVersionExpired()) {
                                updata = 1;
                            }
                            SelectVersionBuyActivity.launch(activity, updata, rootList);
                        }

                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Dismissing in onEndNetwork clears the loading dialog for both successful
                        // and failed requests.
                        dialogLoading.dismiss();
                    }
                });
    }


    /**
     * Created lazily and reused on later calls.
     */
    private void showVersionPopup() {
        if (versionPopup == null) {
            versionPopup = new VersionPurchasePopup(context);
        }
        versionPopup.showPopupWindow();
    }

    /**
     * Successful payment refreshes the cached IM credentials, the same as event code 642.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (event.isSuccess()) {
            ToastUtils.show(context, "支付成功！");
            reloadImInfo();
        } else {
            ToastUtils.show(context, "支付失败请重试！");
        }
    }

    /**
     * Refetches and recaches the IM id and token through loadImInfo.
     */
    public void reloadImInfo() {
        loadImInfo();
    }

    /**
     * Tapping its button opens the certification dialog.
     */
    private void showQualificationPopup() {
        if (qualificationPopup == null) {
            qualificationPopup = new AutDoctorPopup(activity);
            qualificationPopup.setOrgAutTitle("医师资格认证后可以使用");
            qualificationPopup.setTitle("使用线上问诊功能需要进行医师资格认证！");
            qualificationPopup.setSelectListener(new AutDoctorPopup.AutSelectListener() {
                @Override
                public void onAuthClick() {
                    // 提交认证
                    showDoctorAut();
                }
            });
        }
        qualificationPopup.showPopupWindow();
    }

    /**
     * Uses the popup's default texts, unlike the qualification popup.
     */
    private void showAuthPopup() {
        if (authPopup == null) {
            authPopup = new AutDoctorPopup(activity);
            authPopup.setSelectListener(new AutDoctorPopup.AutSelectListener() {
                @Override
                public void onAuthClick() {
                    // 提交认证
                    showDoctorAut();
                }
            });
        }
        authPopup.showPopupWindow();
    }

    /**
     * Reports 1 for online or 0 for offline for the current user; the response is ignored.
     */
    public void setOnlineStatus(int onlineStatus) {
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().updateOnlineUserStatus(userId, onlineStatus, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * Loads the certification record and sets doctorAuthorized, the banner and the label from its
     * audit status.
     */
    public void loadDoctorAuth() {
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().loadDoctorAuth(userId, 1, new ApiObserver<DoctorAutBean>(activity) {
            @Override
            public void onHandleSuccess(DoctorAutBean doctorAutBean) {
                if (doctorAutBean != null) {
                    doctorAut = doctorAutBean;
                    // Status 1 posts event 715 with 1 and status 0 posts it with 0; status 2 posts
                    // nothing, and any other status leaves the fields and views unchanged.
                    if (doctorAutBean.getAuditStatus() == 1) {
                        // 认证成功
                        doctorAuthorized = true;
                        AppUtils2.postEvent(new EventCenter<>(715, 1));

                        setAuthStatus(true);
                    } else if (doctorAutBean.getAuditStatus() == 0) {
                        doctorAuthorized = false;
                        setAuthStatus(false);
                        identificationText.setText("认证中");

                        AppUtils2.postEvent(new EventCenter<>(715, 0));
                    } else if (doctorAutBean.getAuditStatus() == 2) {
                        doctorAuthorized = false;
                        setAuthStatus(false);
                        identificationText.setText("重新认证 >");
                    }

                } else {
                    // A null result is treated as uncertified.
                    doctorAuthorized = false;
                    setAuthStatus(false);
                }
            }
        });
    }

    /**
     * Opens the certification dialog, with button text chosen from the last known audit status; a
     * null record shows the dialog with its default text.
     */
    private void showDoctorAut() {
        AuthDialog doctorAutDialog = new AuthDialog(activity);
        if (doctorAut != null) {
            if (doctorAut.getAuditStatus() == 1) {
                doctorAutDialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAut.getAuditStatus() == 0) {
                // While an audit is pending the dialog is not shown; a notice is shown instead and
                // the method returns.
                StrongHintsTipPopup strongHintsTipPopup = new StrongHintsTipPopup(context);
                strongHintsTipPopup.setContent("医师资料认证中，请等待认证结果！");
                strongHintsTipPopup.showPopupWindow();
                return;
            } else if (doctorAut.getAuditStatus() == 2) {
                doctorAutDialog.setButtonText("认证失败，请重新认证");
            }
        }
        doctorAutDialog.show();
    }

    @Override
    public void onDestroy() {
        // Broadcasts event code 609, then unbinds from the IM service before the base class tears
        // down.
        AppUtils2.postEvent(new EventCenter<>(609));
        imServiceConnector.disconnect(this);

        super.onDestroy();
    }


    /**
     * Null until onIMServiceConnected runs.
     */
    public IMService imService;
    /**
     * Binding callbacks; connect is called in startIMService and disconnect in onDestroy.
     */
    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }

        @Override
        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            // From here on the login manager can be used by logout, scheduleLogin and the banner
            // handlers.
            imService = imServiceConnector.getIMService();

            // Logs straight in on connect only if consultation was left on, using the same cached
            // id and token as scheduleLogin but without the delay.
            boolean imOnline = DiskCache.getInstance(activity).getBoolean("im_online_status", false);
            if (imOnline) {

                int userId = UserManager.getInstance().getUserInfo().getId();
                String userid = DiskCache.getInstance(activity).getString(userId + "im_user_id", null);
                String token = DiskCache.getInstance(activity).getString(userId + "im_token", null);
                if (TextUtils.isEmpty(userid)) {
                    ToastUtils.show(activity, "获取信息失败，请返回重新进入！");
                    return;
                }
                imService.getLoginManager().login("88888", Integer.parseInt(userid), userid, token);
            }

        }
    };
    /**
     * Set only by a banner-triggered relogin, and cleared by showSocketError or the
     * LOCAL_LOGIN_MSG_SERVICE event.
     */
    private volatile boolean loginPending = false;
}
