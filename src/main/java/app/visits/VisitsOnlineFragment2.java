/*
 * Runs a doctor's online-consultation screen: a collapsing header with profile, certification
 * state and statistics, above a three-tab pager of consultation lists, and ties a start/stop
 * consulting toggle to a login on a separately bound IM service. Startup chains several steps: the
 * IM service is bound, the certification status is fetched, and that response triggers fetching IM
 * credentials into DiskCache. The credentials response then replays the IM login when the cached
 * "im_online_status" flag says the doctor was online. EventBus events for login, socket,
 * reconnect, payment and numbered EventCenter codes change the shared fields consulting,
 * authenticated, doctorAut and imService, and the banner's text.
 */
package app.visits;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiRepository;
import app.dialog.AuthDialog;
import app.image.ImageLoader;
import app.dorrevik.AutDoctorPopup;
import app.dorrevik.VersionPurchasePopup;
import app.dorrevik.WarmTipDialog;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.popup.DosagePopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.popup3.OffsetStateListener;

import mvpbase.BasePresenter;
import lib.itkr.comm.mvp.XLazyFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.imcore.event.ReconnectEvent;
import com.zhangwuji.im.imcore.event.SocketEvent;
import com.zhangwuji.im.imcore.manager.IMLoginManager;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.IMUIHelper;
import com.zhangwuji.im.utils.Logger;
import com.zhangwuji.im.utils.NetworkUtil;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.DeliverOrderActivity;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import com.example.administrator.myapplication.bean.PayEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitsOnlineFragment2 extends XLazyFragment implements View.OnClickListener {
    public static Logger logger = Logger.getLogger(VisitsOnlineFragment2.class);
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public BaseFragmentPagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * True while the doctor is taking consultations; toggleConsultingState flips it together with
     * the button label and icon, so the two stay in step.
     */
    public boolean consulting = false;//不接诊
    public boolean authenticated = false;//是否已认证
    /**
     * Last certification record from the server; showAuthDialog reads its audit status to choose
     * between a dialog and the authentication activity.
     */
    public DoctorAutBean doctorAut = null;
    /**
     * Null until onIMServiceConnected runs, which happens some time after connect() is called.
     */
    public IMService imService;
    public WarmTipDialog contentDialog;
    public AutDoctorPopup upgradeDialog;
    public VersionPurchasePopup infoPopup;
    public AutDoctorPopup certifyDialog;
    public AutDoctorPopup doctorOnlyDialog;
    public String pendingUserId;
    public OnlineDoctorInfo onlineDoctorInfo;
    /**
     * Shared callback for binding the IM service; the bound instance is copied into imService once
     * connected.
     */
    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }

        @Override
        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            imService = imServiceConnector.getIMService();
            // Picks up a session restore that found imService still null, so a restore requested
            // before binding finished still happens.
            if (pendingRestore && imService != null) {
                pendingRestore = false;
                restoreOnlineSession();
            }
        }
    };

    /** Set when restoreOnlineSession() ran before imService was available. */
    private boolean pendingRestore = false;

    /**
     * Set only when the user taps the disconnect banner to reconnect, so socket errors show a
     * toast only for that attempt; cleared after one toast or a successful message-service login.
     */
    private volatile boolean imReconnecting = false;


    public TextView titleView;
    public TextView shareView;
    public LinearLayout identificationLayout;
    public TextView disconnectText;
    public TextView nameText;
    public TextView nameText2;
    public TextView phoneText;
    public TextView addressText;
    public TextView openVisitingText;
    public ImageView openVisitingIcon;
    public ImageView avatarImage;
    public ImageView avatarImage2;
    public ImageView authImage;
    public ImageView authImage2;
    public TextView identificationText;
    public TextView patientsNumberText;
    public TextView fansText;
    public TextView goodReputationText;
    public RelativeLayout titleBarLayout;
    public CollapsingToolbarLayout toolbarLayout;
    public AppBarLayout appBar;

    /**
     * 登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        // Only successful or failed logins and the message-service login are handled; every other
        // LoginEvent value is ignored.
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
                // The message-service login ends any user-started reconnect and hides the
                // disconnect banner.
                imReconnecting = false;
                logger.d("chatfragment#loginOk");
                identificationLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * 登录成功
     */
    private void onLoginSuccess() {
        logger.i("login#onLoginSuccess");
        // Reports status 1 to the server only here, after the IM login succeeds, not when the
        // toggle is pressed, and posts event code 608.
        identificationLayout.setVisibility(View.GONE);
        ToastUtils.show(mActivity, "认证成功，开始接诊吧！");
        setOnlineStatus(1);
        AppUtils2.postEvent(new EventCenter<>(608));
    }


    /**
     * 登录失败
     *
     * @param event
     */
    private void onLoginError(LoginEvent event) {
        logger.e("login#onLoginError -> errorCode:%s", event.name());
        // The toast text comes from a string resource that IMUIHelper picks for the failure kind.
        int strId = IMUIHelper.getLoginErrorTip(event);
        String errorTip = getString(strId);
        Toast.makeText(mActivity, errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * IM 登录
     */
    private void startImLogin() {

        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay runs on the application's handler; credentials are read under
                // keys prefixed with the account id, e.g. id 42 gives "42im_user_id" and
                // "42im_token", as written by fetchImCredentials.
                int userId = UserManager.getInstance().getUserInfo().getId();
                String userid = DiskCache.get(mActivity).getString(userId + "im_user_id",null);
                String token = DiskCache.get(mActivity).getString(userId + "im_token",null);
                if(TextUtils.isEmpty(userid)){
                    ToastUtils.show(mActivity,"获取信息失败，请返回重新进入！");
                    return;
                }
                // The cached IM id must be a decimal integer string, because it is parsed with
                // Integer.parseInt before being passed with the same id as text and the token.
                imService.getLoginManager().login("88888", Integer.parseInt(userid), userid, token);
            }
        }, 300);
    }

    /**
     * IM 重新登录
     */
    private void restoreOnlineSession() {

        // Replays the IM login after startup or a credential reload, but only if the doctor was
        // online when the flag was last saved.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Binding may not have finished yet; the flag makes onIMServiceConnected call this
                // method again once imService is set.
                if (imService == null) {
                    pendingRestore = true;
                    return;
                }
                boolean isOnline = DiskCache.get(mActivity).getBoolean("im_online_status", false);
                if(isOnline){
                    int userId = UserManager.getInstance().getUserInfo().getId();
                    String userid = DiskCache.get(mActivity).getString(userId + "im_user_id",null);
                    String token = DiskCache.get(mActivity).getString(userId + "im_token",null);
                    if(TextUtils.isEmpty(userid)){
                        ToastUtils.show(mActivity,"获取信息失败，请返回重新进入！");
                        return;
                    }
                    imService.getLoginManager().login("88888", Integer.parseInt(userid), userid, token);
                    // Status 1 is sent here straight away as well, besides the send from
                    // onLoginSuccess when the login event arrives.
                    setOnlineStatus(1);
                }
            }
        }, 300);
    }

    /**
     * IM 退出
     */
    private void logOutIm() {
        // Called when consulting stops or the user is kicked out; the server status and cached
        // flag are updated separately by toggleOnline.
        imService.getLoginManager().logOut();
    }

    /**
     * 连接IM服务
     */
    private void startImService() {
        // Starts the application's IM service and then binds to it; imService is filled in later
        // by the connector callback.
        SampleApplication.getIntance().startIMService();
        imServiceConnector.connect(mActivity);

    }

    /**
     * 获取IM Id 密码
     */
    private void fetchImCredentials() {
        int userId = UserManager.getInstance().getUserInfo().getId();
        // Runs after every certification check, after payment and after event 642, and ends by
        // calling restoreOnlineSession.
        ApiRepository.getInstance().loadImData(userId, new ApiObserver<IMDataBean>(getActivity()) {
            @Override
            public void onHandleSuccess(IMDataBean rootBean) {
                // Nothing is cached or restored when the response is null or carries no IM user
                // id, so the previously cached credentials stay in use.
                if(rootBean!=null&&!TextUtils.isEmpty(rootBean.getImUserId())) {
                    DiskCache.get(mActivity).putString(userId + "im_user_id", rootBean.getImUserId());
                    DiskCache.get(mActivity).putString(userId + "im_token", rootBean.getImToken());
                    // Names and department are replaced here only for certified doctors; otherwise
                    // the phone number set by refreshUserInfo stays in the name fields.
                    if(authenticated) {
                        nameText.setText(UserManager.getInstance().getUserInfo() != null
                                && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
                        nameText2.setText(UserManager.getInstance().getUserInfo() != null
                                && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName()) ? UserManager.getInstance().getUserInfo().getUserName() : "未知姓名");
                        addressText.setText(deptAndOrg(rootBean.getKeShi(), rootBean.getOrgName()));
                    }
                    restoreOnlineSession();
                }
            }

        });
    }
    /**
     * 加载接诊数据
     */
    private void loadOnlineStats() {
        int userId = UserManager.getInstance().getUserInfo().getId();
        // Reloaded on each onResume so the consultation, follower and good-review counts stay
        // current.
        ApiRepository.getInstance().loadOnlineUser(userId, new ApiObserver<OnlineUserDataBean>(getActivity()) {
            @Override
            public void onHandleSuccess(OnlineUserDataBean rootBean) {
                if(rootBean!=null){
                    patientsNumberText.setText(String.valueOf(rootBean.getInquiryCount()));
                    fansText.setText(String.valueOf(rootBean.getFollow()));
                    goodReputationText.setText(String.valueOf(rootBean.getGoodReputationCount()));
                }
            }

        });
    }
    private void loadDoctorInfo() {
        // Overwrites the department/organisation line with the server's values when a profile is
        // returned; a null response leaves the text unchanged.
        ApiRepository.getInstance().loadOnlineDoctor(UserManager.getInstance().getUserInfo().getId(),0L,new ApiObserver<OnlineDoctorInfo>(mActivity) {
            @Override
            public void onHandleSuccess(OnlineDoctorInfo rootBean) {
                if(rootBean!=null) {
                    onlineDoctorInfo = rootBean;
                    addressText.setText(deptAndOrg(onlineDoctorInfo.getKeShi(), onlineDoctorInfo.getOrgName()));
                }
            }

        });
    }
    /**
     *
     * 重连事件
     * @param reconnectEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserEvent(ReconnectEvent reconnectEvent) {
        // Sticky subscription: a DISABLE posted before this fragment registered is still delivered
        // when it registers, so the banner shows on arrival.
        switch (reconnectEvent) {

            case DISABLE:
                handleServerDisconnected();
                break;

        }
    }

    /**
     * 服务器断开连接事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SocketEvent event) {
        // A plain server disconnect only updates the banner; connection failures also try to show
        // the error toast.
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
     * 链接错误与用户主动断开提示
     *
     * @param event
     */
    private void showSocketError(SocketEvent event) {
        // Errors that did not follow a user-tapped reconnect are shown only in the banner.
        if (!imReconnecting) {
            return;
        }

        imReconnecting = false;

        int strId = IMUIHelper.getSocketErrorTip(event);
        String errorTip = getString(strId);
        logger.d("login#errorTip:%s", errorTip);
        Toast.makeText(getActivity(), errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务器断开连接
     */
    private void handleServerDisconnected() {
        logger.d("chatfragment#handleServerDisconnected");
        // The banner text chosen here also decides what a tap on the banner does in onClick.
        identificationLayout.setVisibility(View.VISIBLE);
        if (imService != null) {
            // When kicked out, toggleOnline flips the consulting state, so a doctor who was
            // consulting goes offline and the cached flag is cleared.
            if (imService.getLoginManager().isKickout()) {
                disconnectText.setText(R.string.disconnect_kickout);

                toggleOnline();
            } else {
                // Without an imService nothing but the banner's visibility changes; otherwise the
                // text tells apart an offline user from missing network.
                boolean isNetWorkAvalible = NetworkUtil
                        .isNetWorkAvalible(getActivity());
                if (isNetWorkAvalible) {
                    disconnectText.setText("当前用户已下线！");
                } else {
                    disconnectText.setText(R.string.no_network);
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 555) {
                // For code 555 the event's data is used as the tab index and its position as the
                // count, e.g. data 1 and position 5 make the second tab read "接诊中(5)".
                setTabBadge((int) eventCenter.getData(), eventCenter.getEventPosition());
            }else if (eventCenter.getEventCode() == 640) {//切换接诊列表状态
                switchToTab(eventCenter.getEventPosition());
            }else if (eventCenter.getEventCode() == 642) {//购买成功返回
                ToastUtils.show(mActivity,"购买成功！");
                reloadImCredentials();
            }else if (eventCenter.getEventCode() == 643) {
                loadDoctorAuthStatus();
            }else if (eventCenter.getEventCode() == 714) {//打开

                openIdCardOrAuth();
            }else if (eventCenter.getEventCode() == 716) {//医生资格认证
                showCertifyPrompt();
            }
        }
    }

    /**
     * 切换接诊状态
     *
     * @param position
     */
    public void switchToTab(int position) {
        // Both the pager and the tab strip are set, since the listeners in bindEvent only react to
        // the user's own swipes and taps.
        viewPager.setCurrentItem(position);
        tabLayout.setCurrentTab(position);
    }

    /**
     * 设置红点的条数
     *
     * @param position
     * @param num
     */
    public void setTabBadge(int position, int num) {
        // A position other than 0, 1 or 2 gets no label, only the count such as "(3)", and the tab
        // view is looked up at that position.
        StringBuffer stringBuffer = new StringBuffer();
        if (position == 0) {
            stringBuffer.append("待接诊");
        } else if (position == 1) {
            stringBuffer.append("接诊中");
        } else if (position == 2) {
            stringBuffer.append("已完成");
        }
        stringBuffer.append("(");
        stringBuffer.append(num);
        stringBuffer.append(")");
        tabLayout.getTitleView(position).setText(stringBuffer);
    }

    /** "科室  |  机构", leaving out a part the server did not give (it read "null"). */
    private static String deptAndOrg(String keShi, String orgName) {
        // Examples: ("内科", "Clinic") gives "内科  |  Clinic", ("", "Clinic") gives "Clinic", ("内科",
        // null) gives "内科", and (null, null) gives "".
        if (TextUtils.isEmpty(keShi) || TextUtils.isEmpty(orgName)) {
            return TextUtils.isEmpty(keShi) ? (orgName == null ? "" : orgName) : keShi;
        }
        return String.format("%s  |  %s", keShi, orgName);
    }

    /** The tab counts (555), tab switches, auth and login events reach this screen only when registered. */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visits_online_md;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.start(mActivity, VisitsOnlineFragment2.class.getCanonicalName());
        loadOnlineStats();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.end(mActivity, VisitsOnlineFragment2.class.getCanonicalName());

    }
    @Override
    public BasePresenter newP() {
        return null;
    }


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        appBar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.toolbar_layout);
        toolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.toolbar_layout);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        shareView = (TextView) rootView.findViewById(R.id.tv_share);
        identificationLayout = (LinearLayout) rootView.findViewById(R.id.rl_identification);
        disconnectText = (TextView) rootView.findViewById(R.id.disconnect_text);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        nameText2 = (TextView) rootView.findViewById(R.id.tv_name2);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        addressText = (TextView) rootView.findViewById(R.id.tv_address);
        addressText.setText("");
        openVisitingText = (TextView) rootView.findViewById(R.id.tv_open_visiting);
        openVisitingIcon = (ImageView) rootView.findViewById(R.id.iv_open_visiting);
        avatarImage = (ImageView) rootView.findViewById(R.id.iv_avatar);
        avatarImage2 = (ImageView) rootView.findViewById(R.id.iv_avatar2);
        authImage = (ImageView) rootView.findViewById(R.id.iv_auth);
        authImage2 = (ImageView) rootView.findViewById(R.id.iv_auth2);
        identificationText = (TextView) rootView.findViewById(R.id.tv_identification);
        patientsNumberText = (TextView) rootView.findViewById(R.id.tv_patients_number);
        fansText = (TextView) rootView.findViewById(R.id.tv_fans);
        goodReputationText = (TextView) rootView.findViewById(R.id.tv_good_reputation);
        identificationText.setVisibility(View.GONE);

        tabLayout = (CommonTabLayout) rootView.findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager)rootView.findViewById(R.id.live_viewpager);


        rootView.findViewById(R.id.ll_open_visiting).setOnClickListener(this);
        rootView.findViewById(R.id.ll_shipment_order).setOnClickListener(this);
        rootView.findViewById(R.id.ll_accepts_settings).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share).setOnClickListener(this);
        shareView.setOnClickListener(this);
        identificationText.setOnClickListener(this);
        identificationLayout.setOnClickListener(this);
    }
    @Override
    public void bindEvent() {
        super.bindEvent();

        tabTitles.add("待接诊(0)");
        tabTitles.add("接诊中(0)");
        tabTitles.add("已完成(0)");

        // The limit equals the tab count, so all three list pages stay created while switching
        // tabs.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            fragmentList.add(VisitsOnlineFragment.newInstance(i));
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), tabTitles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(customTabEntities);
        // The tab titles are initially set from tabTitles, and then the first title is rewritten
        // through setTabBadge in the same "label(count)" form.
        setTabBadge(0, 0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and pager changes move the tabs, so the two stay in
                // sync whichever one the user touches.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Calls finishRefresh on the page the adapter returns for the new position, so a
                // pull-to-refresh left running on that page is closed.
                tabLayout.setCurrentTab(position);
                ((VisitsOnlineFragment) pagerAdapter.getItem(position)).finishRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        appBar.addOnOffsetChangedListener(new OffsetStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {

                // The compact title bar appears only when the header is fully collapsed; expanded
                // and in-between states hide it.
                if (state == ExpandState.EXPANDED) {//展开状态
                    titleBarLayout.setVisibility(View.GONE);
                } else if (state == ExpandState.COLLAPSED) {//折叠状态
                    titleBarLayout.setVisibility(View.VISIBLE);
                } else {
                    titleBarLayout.setVisibility(View.GONE);

                }

            }

            @Override
            public void onScrolled(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction scrolled: e.g. a range of 400 and an offset of -380 give 0.95, at or
                // above the 0.9 thresholds. A range of 0 with offset 0 gives NaN, which fails both
                // comparisons and counts as not collapsed.
                final int maxScroll = appBarLayout.getTotalScrollRange();
                final float percentage = (float) Math.abs(verticalOffset) / maxScroll;
                updateToolbarFade(percentage);
                updateTitleFade(percentage);
            }

        });
        // Starts in the certified layout until loadDoctorAuthStatus returns the real status.
        setAuthState(true);
    }

    private static final float TITLE_THRESHOLD = .9f;// 标题
    private boolean titleBarHidden = false;
    private boolean toolbarHidden = true;
    private static final float TOOLBAR_THRESHOLD = .9f;// 工具栏
    private static final int FADE_DURATION_MS = 360;// 渐隐渐显时间

    /**
     * The flag is set after fading the title bar in and cleared after fading it out, so each
     * crossing of the threshold starts only one animation instead of one per scroll callback.
     */
    private void updateTitleFade(float percentage) {
        if (percentage >= TITLE_THRESHOLD) {
            if (!titleBarHidden) {
                fadeView(titleBarLayout, FADE_DURATION_MS, View.VISIBLE);
                titleBarHidden = true;
            }
        } else {
            if (titleBarHidden) {
                fadeView(titleBarLayout, FADE_DURATION_MS, View.INVISIBLE);
                titleBarHidden = false;
            }
        }
    }

    /**
     * Works like updateTitleFade in the opposite direction: crossing 0.9 fades the collapsing
     * toolbar out, and dropping back below fades it in; the flag records the last fade done.
     */
    private void updateToolbarFade(float percentage) {
        if (percentage >= TOOLBAR_THRESHOLD) {
            if (toolbarHidden) {
                fadeView(toolbarLayout, FADE_DURATION_MS, View.INVISIBLE);
                toolbarHidden = false;
            }
        } else {
            if (!toolbarHidden) {
                fadeView(toolbarLayout, FADE_DURATION_MS, View.VISIBLE);
                toolbarHidden = true;
            }
        }
    }

    /**
     * Any visibility other than VISIBLE gives a fade-out; only the alpha animates, and the view's
     * own visibility property is left unchanged.
     */
    public static void fadeView(final View view, long duration, final int visibility) {
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnimation.setDuration(duration);
        // Keeps the final alpha after the animation ends; without it the view would jump back to
        // its original look.
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * True hides the disconnect banner and shows the certified badges; false shows the banner with
     * a "please complete doctor certification" prompt.
     */
    private void setAuthState(boolean autStatus) {
        if (autStatus) {
            identificationLayout.setVisibility(View.GONE);
            identificationText.setText("已认证");
            authImage.setVisibility(View.VISIBLE);
            authImage2.setVisibility(View.VISIBLE);
        } else {
            authImage.setVisibility(View.GONE);
            authImage2.setVisibility(View.GONE);
            identificationLayout.setVisibility(View.VISIBLE);
            // onClick checks for "医生资质认证" in this text to decide that a banner tap opens the
            // certification dialog.
            disconnectText.setText("未认证，请先完成医生资质认证！");
            identificationText.setText("点击认证 >");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the view state is set from cache first, then the IM service is bound and
        // the certification check starts, which in turn loads credentials and may restore the
        // session.
        refreshUserInfo();

        startImService();
        loadDoctorAuthStatus();
        tabLayout.setCurrentTab(0);
        TextUtils.isEmpty(pendingUserId);
    }

    public void refreshUserInfo(){
        boolean isOnline = DiskCache.get(mActivity).getBoolean("im_online_status",false);
        // Stored inverted because toggleConsultingState flips it right after: a cached true gives
        // false here, then true after the toggle, with the button showing "结束接诊".
        consulting = !isOnline;
        toggleConsultingState();

        // The phone number is shown in the name fields until fetchImCredentials replaces it with
        // the user name for certified doctors.
        nameText.setText(UserManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone()) ? UserManager.getInstance().getUserInfo().getPhone() : "未知姓名");
        nameText2.setText(UserManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone()) ? UserManager.getInstance().getUserInfo().getPhone() : "未知姓名");

        phoneText.setText(UserManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRoleName()) ? UserManager.getInstance().getUserInfo().getRoleName() : "未知角色");
        if(UserManager.getInstance().isPatrolDoctor())
            phoneText.setText("巡诊医生");
        if(UserManager.getInstance().isOnlineDoctor())
            phoneText.setText("线上名医");
        // The role text is worked out and then hidden, so none of these branches changes what is
        // shown.
        phoneText.setVisibility(View.GONE);

        if(UserManager.getInstance().getOrgInfo()==null){

        }else if((UserManager.getInstance().isPatrolDoctor()
                || UserManager.getInstance().isOnlineDoctor())
                && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getAlias())){
            String addressStr = UserManager.getInstance().getOrgInfo().getAlias();
        }else if(!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())){
            String addressStr = UserManager.getInstance().getOrgInfo().getOrgName();
            if("不选择机构，直接进入".endsWith(addressStr)){
            }

        }
        // The address line shows "待认证" until the certification or profile responses overwrite it.
        addressText.setText("待认证");
        loadAvatar(avatarImage);
        loadAvatar(avatarImage2);

    }

    /**
     * Uses the user's avatar URL when present; otherwise a bundled default, male only for sex "男",
     * female for any other value including null.
     */
    private void loadAvatar(ImageView avatar){
        if(UserManager.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())){
            ImageLoader.loadUrl(avatar,UserManager.getInstance().getUserInfo().getAvatar());
        }else{
            if("男".equals(UserManager.getInstance().getUserInfo().getSex())){
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatar.setImageBitmap(bmp);
            }else{
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatar.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the permission gate, so it works for every user.
        if (v.getId() == R.id.iv_back) {
            mActivity.finish();
            return;
        }
        //展开App Bar Layout
        if (v.getId() == R.id.ll_search) {
            // Search only expands the app bar, then falls through to the permission gate and the
            // switch, where it has no case.
            appBar.setExpanded(true, true);
        }
        //判断是否认证
        if (!(UserManager.getInstance().getUserInfo().getIsCanOnline() == 1)) {
            // Gate for users whose getIsCanOnline is not 1: uncertified users get the certify
            // prompt, bosses and online doctors pass, and everyone else gets a no-permission
            // dialog and stops here.
            if (!authenticated) {
                showCertifyPrompt();
                return;
            }else if(UserManager.getInstance().isBoss()||UserManager.getInstance().isOnlineDoctor()){

            }else{
                MaterialDialog loadingDialog = AppUtils2.buildDialog(mActivity, "提示", "您还没有权限使用，请联系老板让他给您设置在线接诊咨询权限！", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {

                        }
                    }
                });
                loadingDialog.show();
                return;
            }
        }
        switch (v.getId()) {
            case R.id.ll_open_visiting:
                //开方权限
                if(UserManager.getInstance().isPatrolDoctorUnbound()||UserManager.getInstance().isOnlineDoctorUnbound()){
                    // Doctors without a bound organisation cannot toggle consulting at all.
                    ToastUtils.showLong(mActivity, "没有选择机构，无法开处方、理疗，请退出后选择机构后重新登录！");
                    return;
                }
                // The dialog only sets the message; the actual switch happens in toggleOnline when
                // the user confirms.
                if (consulting) {
                    showConsultDialog("关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
                } else {
                    showConsultDialog("您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
                }
                break;
            case R.id.ll_shipment_order:
                startActivity(new Intent(mActivity, DeliverOrderActivity.class));
                break;
            case R.id.ll_accepts_settings:
                if(UserManager.getInstance().isBoss()||UserManager.getInstance().isOnlineDoctor()||UserManager.getInstance().isPatrolDoctor())
                    startActivity(new Intent(mActivity, ConsultingSetActivity.class));
                else
                    ToastUtils.show(mActivity,"目前只有诊所老板才有权限设置");
                break;
            case R.id.ll_share:
            case R.id.tv_share:
                openIdCardOrAuth();
                break;
            case R.id.rl_identification:
                // The banner's current text decides the action: the certification prompt opens the
                // auth dialog, "当前用户已下线" logs in again or toggles online, and any other text
                // (kicked out or no network) tries a reconnect.
                if(disconnectText.getText().toString().contains("医生资质认证"))
                    showAuthDialog();
                else if(disconnectText.getText().toString().contains("当前用户已下线")) {
                    // When already consulting only the IM login is retried; otherwise toggleOnline
                    // turns consulting on, saves the flag and logs in.
                    if (consulting)
                        startImLogin();
                    else
                        toggleOnline();
                }
                else{
                    logger.d("chatFragment#noNetworkView clicked");
                    imService.getReconnectManager();

                    if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                        // Setting the flag before relogin lets showSocketError show one toast if
                        // this attempt fails.
                        imReconnecting = true;
                        IMLoginManager.instance().relogin();
                    } else {
                        Toast.makeText(getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                break;
            case R.id.tv_identification:
                showAuthDialog();
                break;
            default:
                break;
        }
    }
    private void openIdCardOrAuth() {
        // Certified doctors open their ID card page; others are offered certification.
        if (authenticated) {
            startActivity(new Intent(mActivity, MyIDCardActivity.class));
        }else {
            showDoctorOnlyPopup();
        }
    }

    /**
     * 检查是否认证提示是否接诊
     *
     * @param content
     */
    private void showConsultDialog(String content) {
        // The dialog is built once and reused; only its message changes between the start and stop
        // prompts.
        if (contentDialog == null) {
            contentDialog = new WarmTipDialog(mActivity);
            contentDialog.setConfirmListener(new DosagePopup.OnUnitConfirmListener() {
                @Override
                public void onUnitConfirmed(String unit) {
                    toggleOnline();
                }
            });
        }
        contentDialog.setContent(content);
        contentDialog.show();
    }

    private void toggleOnline() {
        // Flips the state first, so consulting now holds the new value: false means the doctor
        // just stopped, true means just started.
        toggleConsultingState();
        // Stopping logs out of IM, reports status 0 and clears the cached flag so the next launch
        // starts offline.
        if (!consulting) {
            ToastUtils.show(mActivity, "结束接诊");
            logOutIm();
            setOnlineStatus(0);
            DiskCache.get(mActivity).putBoolean("im_online_status",false);
        } else {
            consulting = true;
            DiskCache.get(mActivity).putBoolean("im_online_status",true);
            startImLogin();
        }
    }

    /**
     * 接诊状态UI切换
     */
    private void toggleConsultingState() {
        // Label and icon always show the action the next tap will take: "开始接诊" when offline,
        // "结束接诊" when consulting.
        if (consulting) {
            consulting = false;
            openVisitingText.setText("开始接诊");
            openVisitingText.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_999));
            openVisitingIcon.setImageResource(R.drawable.weijiezhen);
        } else {
            consulting = true;
            openVisitingText.setText("结束接诊");
            openVisitingIcon.setImageResource(R.drawable.jiezhen);
            openVisitingText.setTextColor(AppUtils2.getColor2(mActivity, R.color.main_color));
        }
    }

    private void showUpgradeDialog() {
        // Built once and reused; its button starts the version selection request.
        if (upgradeDialog == null) {
            upgradeDialog = new AutDoctorPopup(mActivity);
            upgradeDialog.setOrgAutTitle("升级豪华版后可以使用");
            upgradeDialog.setTitle("使用线上问诊、线上开方功能需要升级为豪华版，升级为豪华版后可以使用更多功能！");
            upgradeDialog.setButtonText("立即升级豪华版");
            upgradeDialog.setSelectListener(new AutDoctorPopup.AutSelectListener() {
                @Override
                public void onAuthClick() {
                    requestVersionSelection();
                }
            });
        }
        upgradeDialog.showPopupWindow();
    }

    private void requestVersionSelection() {
        // The loading dialog is closed in onEndNetwork rather than in onHandleSuccess.
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(mActivity, "", "加载中...");
        loadingDialog.show();
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.version = 3;
        ApiRepository.getInstance().loadOrgVersion(3, baseReqBody, new ApiObserver<OrgVersionResultBean>(mActivity) {

            @Override
            public void onHandleSuccess(OrgVersionResultBean rootList) {
                if (rootList != null) {
                    // The flag passed to the purchase screen is 1 only when the organisation has a
                    // version end time and isOrgVersionExpired returns false; otherwise it is 0.
                    int updata = 0;
                    OrgInfo mOrgInfo = UserManager.getInstance().getOrgInfo();
                    if (!TextUtils.isEmpty(mOrgInfo.getVersionEndTime()) && !UserManager.getInstance().isOrgVersionExpired()) {
                        updata = 1;//已过期
                    }
                    SelectVersionBuyActivity.launch(mActivity, updata, rootList);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    private void showTipsPopup() {
        if (infoPopup == null) {
            infoPopup = new VersionPurchasePopup(mActivity);
        }
        infoPopup.showPopupWindow();
    }

    /**
     * 支付回调
     *
     * @param payEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // A successful payment reloads IM credentials, which ends in restoreOnlineSession.
        if (payEvent.isSuccess()) {
            ToastUtils.show(mActivity, "支付成功！");
            reloadImCredentials();
        }else{
            ToastUtils.show(mActivity, "支付失败请重试！");
        }
    }

    public void reloadImCredentials() {
        // Entry point used by payment and event 642.
        fetchImCredentials();
    }

    /**
     * 显示医生认证提示
     */
    private void showCertifyPrompt() {
        // Built once and reused; its action opens the same auth dialog as the banner.
        if (certifyDialog == null) {
            certifyDialog = new AutDoctorPopup(mActivity);
            certifyDialog.setOrgAutTitle("医师资格认证后可以使用");
            certifyDialog.setTitle("使用线上问诊功能需要进行医师资格认证！");
            certifyDialog.setSelectListener(new AutDoctorPopup.AutSelectListener() {
                @Override
                public void onAuthClick() {
                    showAuthDialog();
                }
            });
        }
        certifyDialog.showPopupWindow();
    }

    /**
     * 弹窗
     */
    private void showDoctorOnlyPopup() {
        if (doctorOnlyDialog == null) {
            doctorOnlyDialog = new AutDoctorPopup(mActivity);
            doctorOnlyDialog.setSelectListener(new AutDoctorPopup.AutSelectListener() {
                @Override
                public void onAuthClick() {
                    showAuthDialog();
                }
            });
        }
        doctorOnlyDialog.showPopupWindow();
    }

    /**
     * 更改在线接诊状态
     *
     * @param userStatus
     */
    public void setOnlineStatus(int userStatus) {

        // Fire-and-forget report of the online status (1 when logged in, 0 when stopping); the
        // response is ignored.
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().updateOnlineUserStatus(userId, userStatus, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {

            }
        });
    }
    /**
     * 获取医生认证是否认证
     */
    public void loadDoctorAuthStatus() {

        // Requests certification records of type 1 for the current user; every outcome, including
        // null, goes on to fetchImCredentials so the credential step sees an up-to-date
        // authenticated flag.
        int userId = UserManager.getInstance().getUserInfo().getId();
        ApiRepository.getInstance().loadDoctorAuthByType(userId, 1,
                new ApiObserver<DoctorAutBean>(mActivity) {
                    @Override
                    public void onHandleSuccess(DoctorAutBean data) {
                        if(data!=null){
                            doctorAut = data;
                            // Audit status 1 is certified, 0 is in review ("认证中"), 2 is rejected
                            // with a "重新认证 >" prompt; other values keep the previous authenticated
                            // flag and layout. Statuses 1 and 0 also post code 715 with 1 or 0.
                            if(data.getAuditStatus()==1){
                                authenticated = true;
                                AppUtils2.postEvent(new EventCenter<>(715,1));
                                setAuthState(true);
                            }else if(data.getAuditStatus()==0){
                                authenticated = false;
                                setAuthState(false);
                                addressText.setText("认证中");
                                identificationText.setText("认证中");
                                AppUtils2.postEvent(new EventCenter<>(715,0));
                            }else if(data.getAuditStatus()==2){
                                authenticated = false;
                                setAuthState(false);
                                identificationText.setText("重新认证 >");
                            }
                        }else{
                            authenticated = false;
                            setAuthState(false);
                        }
                        fetchImCredentials();
                    }
                });
    }


    /**
     * 认证
     */
    private void showAuthDialog() {
        // A new dialog is built on each call; a record in review opens the authentication activity
        // instead and never shows the dialog.
        final AuthDialog doctorAutDialog = new AuthDialog(mActivity);
        if (doctorAut != null) {
            // Only the button label changes for certified (1) and rejected (2) records; without
            // any record the dialog shows its default label.
            if (doctorAut.getAuditStatus() == 1) {
                doctorAutDialog.setButtonText("认证通过，可重新认证");
            } else if (doctorAut.getAuditStatus() == 0) {

                mActivity.startActivity(new Intent(mActivity, UserAuthenticationActivity.class));

                return;
            } else if (doctorAut.getAuditStatus() == 2) {
                doctorAutDialog.setButtonText("认证失败，请重新认证");
            }
        }
        doctorAutDialog.show();
    }

    @Override
    public void onDestroy() {
        // Posts code 608's counterpart 609 and unbinds the IM service before the fragment itself
        // is torn down.
        AppUtils2.postEvent(new EventCenter<>(609));
        imServiceConnector.disconnect(mActivity);
        super.onDestroy();
    }

}
