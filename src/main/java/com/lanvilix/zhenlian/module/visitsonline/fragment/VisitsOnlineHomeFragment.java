/*
 * Drives the online-consultation home screen: a collapsing header with the doctor's profile and
 * counts, three consultation tabs, and a toggle that starts or ends taking consultations by
 * logging in to or out of the IM service. Start-up runs initData, which fills the header from
 * cached user data, binds the IM service and asks the server for certification status. That reply
 * triggers getLoginID, which stores IM credentials in SPUtils and calls loginIMCheck to log in
 * again when the saved "im_online_status" is true. EventBus delivers IM login, socket and
 * reconnect events and app EventCenter codes, alongside the click handlers. These paths share the
 * startVisits and doctorAut fields, the disconnect banner text, and SPUtils keys made from the
 * user id plus "im_user_id" or "im_token".
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.login.UserAuthenticationActivity;
import com.lanvilix.zhenlian.module.medknowledge.widget.AppBarStateChangeListener;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.activity.SelectVersionBuyActivity;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.my.widget.DoctorAutTipsDialog;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.ConsultingSetActivity;
import com.lanvilix.zhenlian.module.visitsonline.DeliverOrderActivity;
import com.lanvilix.zhenlian.module.visitsonline.MyIDCardActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.DoctorAutBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.IMDataBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserDataBean;
import com.lanvilix.zhenlian.module.visitsonline.widget.BuyVersionBottomPopup;
import com.lanvilix.zhenlian.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.zhenlian.module.visitsonline.widget.DoctorAuthTipBottomPopup;
import com.lanvilix.zhenlian.module.working.widget.ChangeDosageDialog;
import com.lanvilix.zhenlian.user.wallet.event.PayEvent;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.SPUtils;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.glideHelper.GlideUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 主页
 */
public class VisitsOnlineHomeFragment extends XFragment implements View.OnClickListener {
    /**
     * Every view field below is assigned in bindUI, so any method that touches them needs bindUI
     * to have run first.
     */
    AppBarLayout app_bar;
    RelativeLayout rl_title;
    CollapsingToolbarLayout toolbar_layout;
    TextView tv_title;
    TextView tv_share;
    LinearLayout rl_identification;
    TextView disconnect_text;
    TextView tv_name;
    TextView tv_name2;
    TextView tv_phone;
    TextView tv_address;
    TextView tv_open_visiting;
    ImageView iv_open_visiting;
    ImageView iv_avatar;
    ImageView iv_avatar2;
    ImageView iv_auth;
    ImageView iv_auth2;
    TextView tv_identification;
    TextView tv_patients_number;
    TextView tv_fans;
    TextView tv_good_reputation;
    CommonTabLayout liveSlidingTab;
    ViewPager liveViewpager;

    /**
     * Tab titles in page order; index 0, 1 and 2 must line up with the eventData values that
     * showMsg maps to labels.
     */
    private List<String> mTilte = new ArrayList<>();

    BaseFragmentPagerAdapter mTabPagerAdapter;
    //在线问诊开通下线开关
    boolean startVisits = false;
    /**
     * These popups and dialogs are created on first use and then reused, so their titles and
     * listeners are set only once.
     */
    DoctorAuthTipBottomPopup doctorAuthTipsBottomPopup;
    CommonTipsDialog mCommonTipsDialog;
    BuyVersionBottomPopup mBuyVersionBottomPopup;
    DoctorAuthTipBottomPopup versionBuyTipBottomPopup;
    //医生认证
    boolean doctorAut = false;
    /**
     * Last certification reply, kept so go2Aut can choose its action; null until getDoctorAutState
     * receives a non-null body.
     */
    DoctorAutBean mDoctorAutBean = null;
    /**
     * Assigned only by getDoctorInfo on success.
     */
    OnlineDoctorInfo mOnlineDoctorInfo;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Object newP() {
        return null;
    }

    protected static Logger logger = Logger.getLogger(VisitsOnlineHomeFragment.class);
    /**
     * Set when the service connection reports connected and null before that; loginIMCheck defers
     * its work while it is null.
     */
    public IMService imService;

    /**
     * LOCAL_LOGIN_MSG_SERVICE clears the manual-reconnect flag and hides the banner, the two
     * success values share onLoginSuccess, the two failure values share onLoginFailure, and any
     * other LoginEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(LoginEvent event) {
        switch (event) {
            case LOCAL_LOGIN_MSG_SERVICE:
                isManualMConnect = false;
                logger.d("chatfragment#loginOk");
                rl_identification.setVisibility(View.GONE);
                break;
            case LOCAL_LOGIN_SUCCESS:
            case LOGIN_OK:
                onLoginSuccess();
                break;
            case LOGIN_AUTH_FAILED:
            case LOGIN_INNER_FAILED:
                onLoginFailure(event);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SocketEvent event) {
        switch (event) {
            case CONNECT_MSG_SERVER_FAILED:
            case REQ_MSG_SERVER_ADDRS_FAILED:
                handleServerDisconnected();
                onSocketFailure(event);
                break;
            case MSG_SERVER_DISCONNECTED:
                handleServerDisconnected();
                break;
        }
    }

    /**
     * 处理与msg server连接断开的消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserEvent(ReconnectEvent event) {
        // Because the subscription is sticky, a DISABLE event posted before this fragment
        // registered is still delivered when it registers; other values do nothing.
        switch (event) {
            case DISABLE:
                handleServerDisconnected();
                break;
        }
    }

    /**
     * Runs after IM login succeeds: hides the banner, reports the user online with type 1 and
     * broadcasts code 608 to other subscribers.
     */
    private void onLoginSuccess() {
        logger.i("login#onLoginSuccess");
        rl_identification.setVisibility(View.GONE);
        ToastUtils.showShort(mActivity, "认证成功，开始接诊吧！");
        updateOnlineStatus(1);

        APPUtil.post(new EventCenter(608));
    }

    private void onLoginFailure(LoginEvent event) {
        logger.e("login#onLoginError -> errorCode:%s", event.name());
        // The event is mapped to a string resource id, so each failure kind gets its own localized
        // message.
        String errorTip = getString(IMUIHelper.getLoginErrorTip(event));
        Toast.makeText(mActivity, errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs in without checking the saved online flag, unlike loginIMCheck, and posts the work 300
     * ms later through the application's handler; it needs imService to be bound by then.
     */
    private void loginIM() {
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int userID = UserDataUtils.getInstance().getUserInfo().getId();
                String name = SPUtils.getInstance(mActivity).getString(userID + "im_user_id", null);
                String pwd = SPUtils.getInstance(mActivity).getString(userID + "im_token", null);
                // Empty credentials mean getLoginID has not stored them for this user yet, so only
                // a toast is shown; the id must be a decimal integer because Integer.parseInt
                // throws NumberFormatException otherwise.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(mActivity, "获取信息失败，请返回重新进入！");
                    return;
                }
                int nameNum = Integer.parseInt(name);
                // The same id is passed both as the parsed number and as the original string,
                // followed by the stored token.
                imService.getLoginManager().login("88888", nameNum, name, pwd);
            }
        }, 300);
    }

    //检查开通状态进入IM
    private void loginIMCheck() {
        // Same login as loginIM, but only when the saved online flag is true, and it also reports
        // status 1 at once. If the service is not bound yet it sets pendingLoginCheck and returns,
        // and onIMServiceConnected calls this method again once.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imService == null) {
                    pendingLoginCheck = true;
                    return;
                }
                if (SPUtils.getInstance(mActivity).getBoolean("im_online_status", false)) {

                    int userID = UserDataUtils.getInstance().getUserInfo().getId();
                    String name = SPUtils.getInstance(mActivity).getString(userID + "im_user_id", null);
                    String pwd = SPUtils.getInstance(mActivity).getString(userID + "im_token", null);
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort(mActivity, "获取信息失败，请返回重新进入！");
                        return;
                    }
                    int nameNum = Integer.parseInt(name);

                    imService.getLoginManager().login("88888", nameNum, name, pwd);
                    //更新状态
                    updateOnlineStatus(1);
                }
            }
        }, 300);
    }

    /**
     * 退出登录
     */
    private void logOutIM() {
        // Assumes imService has been bound; it is called from openVisiting when visiting is
        // switched off.
        imService.getLoginManager().logOut();
    }

    private void initIM() {
        // The result of binding arrives later through the connector's callbacks below, which fill
        // imService.
        imServiceConnector.connect(mActivity);
    }

    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onServiceDisconnected() {
            logger.d("login#onServiceDisconnected");
        }

        @Override
        public void onIMServiceConnected() {
            logger.d("login#onIMServiceConnected");
            // Example: if getLoginID finished before the bind, loginIMCheck found imService null
            // and set the flag, so the deferred login runs here.
            imService = imServiceConnector.getIMService();
            if (pendingLoginCheck && imService != null) {
                pendingLoginCheck = false;
                loginIMCheck();
            }
        }
    };
    /** Set when loginIMCheck() ran before imService was available. */
    private boolean pendingLoginCheck = false;
    String currentSessionKey;
    /**
     * Decides whether onSocketFailure shows a toast; set by a banner tap that starts a relogin,
     * and cleared after that toast or on LOCAL_LOGIN_MSG_SERVICE.
     */
    private volatile boolean isManualMConnect = false;

    /**
     * Fetches IM credentials and caches them under keys prefixed with the numeric user id, e.g.
     * user 42 gives "42im_user_id" and "42im_token". A reply with an empty id changes nothing and
     * skips the automatic login. For a certified doctor the two name lines switch from the phone
     * number to the user name, and the address line becomes department | organisation.
     */
    private void getLoginID() {
        int userID = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().getIMData(userID, new BaseObserver<IMDataBean>(getActivity()) {
            @Override
            protected void onHandleSuccess(IMDataBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getImUserId())) {
                    SPUtils.getInstance(mActivity).putString(userID + "im_user_id", bean.getImUserId());
                    SPUtils.getInstance(mActivity).putString(userID + "im_token", bean.getImToken());
                    if (doctorAut) {
                        tv_name.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName()) ? UserDataUtils.getInstance().getUserInfo().getUserName() : "未知姓名");
                        tv_name2.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getUserName()) ? UserDataUtils.getInstance().getUserInfo().getUserName() : "未知姓名");
                        tv_address.setText(String.format("%s  |  %s", bean.getKeShi(), bean.getOrgName()));
                    }
                    //自动开启接诊
                    loginIMCheck();
                }
            }
        });
    }

    //更新用户问诊统计
    private void loadUserCount() {
        // Called on every onResume, so counts refresh whenever the screen comes back to the front;
        // a null body leaves the previous numbers.
        int userID = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().loadUserCount(userID, new BaseObserver<OnlineUserDataBean>(getActivity()) {
            @Override
            protected void onHandleSuccess(OnlineUserDataBean bean) {
                if (bean != null) {
                    tv_patients_number.setText(String.valueOf(bean.getInquiryCount()));
                    tv_fans.setText(String.valueOf(bean.getFollow()));
                    tv_good_reputation.setText(String.valueOf(bean.getGoodReputationCount()));
                }
            }
        });
    }

    /**
     * Stores the reply and rewrites the address line as department | organisation.
     */
    private void getDoctorInfo() {
        HttpUtils.getInstance().getOnlineDoctorInfo(UserDataUtils.getInstance().getUserInfo().getId(), 0L, new BaseObserver<OnlineDoctorInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(OnlineDoctorInfo onlineDoctorInfo) {
                if (onlineDoctorInfo != null) {
                    mOnlineDoctorInfo = onlineDoctorInfo;
                    tv_address.setText(String.format("%s  |  %s", mOnlineDoctorInfo.getKeShi(), mOnlineDoctorInfo.getOrgName()));
                }
            }
        });
    }

    /**
     * Routes app-wide EventCenter codes, and unlisted codes are ignored. With no threadMode given,
     * EventBus uses POSTING, so this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 555) {
                // For code 555 the data field is the tab index, cast to int, and the position
                // field is the count shown in brackets.
                showMsg((int) eventCenter.getData(), eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == 640) {
                showMsgTab(eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == 642) {
                ToastUtils.showShort(mActivity, "购买成功！");
                refreshShopPage();
            } else if (eventCenter.getEventCode() == 643) {
                getDoctorAutState();
            } else if (eventCenter.getEventCode() == 714) {//分享邀请
                invite();
            } else if (eventCenter.getEventCode() == 716) {//医师资格认证提示
                showDoctorAuthTipsBottomPopup();
            }


        }
    }

    /**
     * Moves both the pager and the tab strip so they agree; the pager change also fires the page
     * listener set in bindEvent, which refreshes that page.
     */
    protected void showMsgTab(int eventPosition) {
        liveViewpager.setCurrentItem(eventPosition);
        liveSlidingTab.setCurrentTab(eventPosition);
    }

    /**
     * eventData picks the tab and its label, and eventPosition is the count; e.g. showMsg(1, 3)
     * sets tab 1 to "接诊中(3)". A value outside 0–2 adds no label text before the count.
     */
    protected void showMsg(int eventData, int eventPosition) {
        int number = eventPosition;
        StringBuffer title = new StringBuffer();
        if (eventData == 0) {
            title.append("待接诊");
        } else if (eventData == 1) {
            title.append("接诊中");
        } else if (eventData == 2) {
            title.append("已完成");
        }
        title.append("(" + number + ")");
        liveSlidingTab.getTitleView(eventData).setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visits_online_md;
    }

    @Override
    public void onResume() {
        // Analytics page tracking starts and the counts reload on every resume; onPause ends
        // tracking under the same page name.
        super.onResume();
        UMengUtil.onPageStart(mActivity, VisitsOnlineHomeFragment.class.getCanonicalName());
        //更新用户问诊信息
        loadUserCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mActivity, VisitsOnlineHomeFragment.class.getCanonicalName());
    }

    @Override
    public void bindUI(View rootView) {
        // Only finds views and wires click listeners; bindEvent and initData fill in the data
        // later.
        super.bindUI(rootView);

        app_bar = rootView.findViewById(R.id.app_bar);
        rl_title = rootView.findViewById(R.id.rl_title);

        toolbar_layout = rootView.findViewById(R.id.toolbar_layout);
        toolbar_layout = rootView.findViewById(R.id.toolbar_layout);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_share = rootView.findViewById(R.id.tv_share);
        rl_identification = rootView.findViewById(R.id.rl_identification);
        disconnect_text = rootView.findViewById(R.id.disconnect_text);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_name2 = rootView.findViewById(R.id.tv_name2);
        tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_address = rootView.findViewById(R.id.tv_address);
        // Cleared so no layout placeholder shows before fillListData or a server reply sets the
        // text.
        tv_address.setText("");
        tv_open_visiting = rootView.findViewById(R.id.tv_open_visiting);
        iv_open_visiting = rootView.findViewById(R.id.iv_open_visiting);
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        iv_avatar2 = rootView.findViewById(R.id.iv_avatar2);
        iv_auth = rootView.findViewById(R.id.iv_auth);
        iv_auth2 = rootView.findViewById(R.id.iv_auth2);
        tv_identification = rootView.findViewById(R.id.tv_identification);
        tv_patients_number = rootView.findViewById(R.id.tv_patients_number);
        tv_fans = rootView.findViewById(R.id.tv_fans);
        tv_good_reputation = rootView.findViewById(R.id.tv_good_reputation);
        // The badge starts hidden; later code only changes its text.
        tv_identification.setVisibility(View.GONE);
        liveSlidingTab = rootView.findViewById(R.id.live_sliding_tab);
        liveViewpager = rootView.findViewById(R.id.live_viewpager);

        // All these clicks go to onClick, which runs its permission gate before dispatching on the
        // view id.
        rootView.findViewById(R.id.ll_open_visiting).setOnClickListener(this);
        rootView.findViewById(R.id.ll_shipment_order).setOnClickListener(this);
        rootView.findViewById(R.id.ll_accepts_settings).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share).setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_identification.setOnClickListener(this);
        rl_identification.setOnClickListener(this);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Three tabs start at zero counts. The offscreen limit equal to the tab count keeps all
        // three pages alive while switching, and each page is a VisitsOnlineFragment built for its
        // index.
        mTilte.add("待接诊(0)");
        mTilte.add("接诊中(0)");
        mTilte.add("已完成(0)");
        //设置viewPage
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mFragments.add(VisitsOnlineFragment.getInstance(i));
        }
        // The adapter receives both the titles and the fragments, so the two lists must stay the
        // same length and order.
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, mFragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        //设置浮动导航
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // Writes tab 0's title again as 待接诊(0), matching the initial title.
        showMsg(0, 0);
        // A tab tap only moves the pager; the page listener below then syncs the tab strip and
        // refreshes the page.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
                // Each newly selected page reloads its list; the cast relies on the adapter
                // returning the VisitsOnlineFragment instances built above.
                VisitsOnlineFragment fragmentTab01 = (VisitsOnlineFragment) mTabPagerAdapter.getItem(position);
                fragmentTab01.refreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The compact title bar is visible only when the bar is fully collapsed; this sets
                // visibility directly, while onChanged drives alpha fades on the same view.
                if (state == State.EXPANDED) {//展开状态
                    rl_title.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {//收起状态
                    rl_title.setVisibility(View.VISIBLE);
                } else {//中间状态
                    rl_title.setVisibility(View.GONE);
                }
            }

            @Override
            public void onChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // percentage is how far the bar has scrolled, from 0 when expanded to 1 when
                // collapsed; e.g. an offset of -180 with a range of 200 gives 0.9, which meets
                // both thresholds, so the title fades in and the header details fade out.
                int maxScroll = appBarLayout.getTotalScrollRange();
                float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

                handleAlphaOnTitle(percentage);
                handleToolbarTitleVisibility(percentage);
            }
        });

        // The screen starts with the certified look until getDoctorAutState replies, but doctorAut
        // stays false until then, so actions gated on it still prompt for certification.
        setDoctorAutStatus(true);
    }

    /**
     * The mIsTheTitleVisible flag makes a fade start only when the 0.9 threshold is crossed, not
     * on every offset callback.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(rl_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(rl_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Does the same for the collapsing header content, tracked by mIsTheTitleContainerVisible,
     * which starts true.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(toolbar_layout, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(toolbar_layout, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    /**
     * Fade length in milliseconds, shared by both title fades.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 360;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.9f;

    /**
     * visibility only picks the fade direction, and the view's own visibility is left as it is;
     * setFillAfter keeps the final alpha after the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * true hides the banner and shows both check marks. false hides the marks and shows the banner
     * with the certification prompt, which onClick recognises by the text "医生资质认证".
     */
    private void setDoctorAutStatus(boolean status) {
        if (status) {
            rl_identification.setVisibility(View.GONE);
            tv_identification.setText("已认证");
            iv_auth.setVisibility(View.VISIBLE);
            iv_auth2.setVisibility(View.VISIBLE);
        } else {
            iv_auth.setVisibility(View.GONE);
            iv_auth2.setVisibility(View.GONE);
            rl_identification.setVisibility(View.VISIBLE);
            disconnect_text.setText("未认证，请先完成医生资质认证！");
            tv_identification.setText("点击认证 >");

        }
    }

    /**
     * The header is filled from cached data first, then the service bind and the certification
     * request run side by side. Login waits for both: the certification reply leads to getLoginID,
     * and a missing service is covered by pendingLoginCheck.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //数据填充界面
        fillListData();
        //IM初始化
        initIM();
        getDoctorAutState();

        liveSlidingTab.setCurrentTab(0);
        if (!TextUtils.isEmpty(currentSessionKey)) {
        }

    }

    public void fillListData() {
        // setVisitingStatus undoes this inversion by flipping the value back: e.g. a saved true
        // gives false here, then true, and the button reads 结束接诊.
        startVisits = !SPUtils.getInstance(mActivity).getBoolean("im_online_status", false);
        setVisitingStatus();

        // Both name lines show the phone number until getLoginID replaces them with the user name
        // for a certified doctor.
        tv_name.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone()) ? UserDataUtils.getInstance().getUserInfo().getPhone() : "未知姓名");
        tv_name2.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getPhone()) ? UserDataUtils.getInstance().getUserInfo().getPhone() : "未知姓名");
        // The role label is overridden for the two doctor types, with the online label set last
        // when both apply, and then hidden.
        tv_phone.setText(UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getRoleName()) ? UserDataUtils.getInstance().getUserInfo().getRoleName() : "未知角色");
        if (UserDataUtils.getInstance().isDoctorVisits()) {
            tv_phone.setText("巡诊医生");
        }
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            tv_phone.setText("线上名医");
        }
        tv_phone.setVisibility(View.GONE);
        if (UserDataUtils.getInstance().getOrgInfo() != null) {
            if ((UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline()) && !TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getAlias())) {
                UserDataUtils.getInstance().getOrgInfo().getAlias();
            } else if (!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getOrgName())) {
                if ("不选择机构，直接进入".endsWith(UserDataUtils.getInstance().getOrgInfo().getOrgName())) {
                }
            }
        }
        // Placeholder until getDoctorInfo, getLoginID or the pending-certification branch rewrites
        // it.
        tv_address.setText("待认证");
        showAvatar(iv_avatar);
        showAvatar(iv_avatar2);
    }

    /**
     * Uses the avatar URL when present, otherwise a default picked by the sex field, where any
     * value other than 男 gives the female image; the fallback branch needs user info to be
     * non-null.
     */
    private void showAvatar(ImageView view) {
        if (UserDataUtils.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserDataUtils.getInstance().getUserInfo().getAvatar())) {
            GlideUtils.onLoadImg(view, (UserDataUtils.getInstance().getUserInfo().getAvatar()));
        } else {
            if ("男".equals(UserDataUtils.getInstance().getUserInfo().getSex())) {
                view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc));
            } else {
                view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Search only expands the app bar, then falls through to the gate and the switch, which
        // has no case for it.
        if (v.getId() == R.id.ll_search) {
            app_bar.setExpanded(true, true);
        }

        //权限判断
        if ((UserDataUtils.getInstance().getUserInfo().getIsCanOnline() != 1)) {

            // Users whose IsCanOnline is 1 skip this gate. Everyone else must be certified and be
            // a boss or an online doctor; failing either shows a prompt and returns, so every
            // button below is blocked for them.
            if (!doctorAut) {
                showDoctorAuthTipsBottomPopup();
                return;
            }

            if (!(UserDataUtils.getInstance().isBoss() || UserDataUtils.getInstance().isDoctorOnline())) {
                MaterialDialog dialog = APPUtil.getConfirmDialog(mActivity, "提示", "您还没有权限使用，请联系老板让他给您设置在线接诊咨询权限！", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                        }
                    }
                });
                dialog.show();
                return;
            }
        }

        switch (v.getId()) {
            case R.id.ll_open_visiting://开启线上接诊
                // Doctors with no selected organisation cannot switch visiting on or off.
                if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg() || UserDataUtils.getInstance().isDoctorOnlineNoSelectOrg()) {
                    ToastUtils.showLong(mActivity, "没有选择机构，无法开处方、理疗，请退出后选择机构后重新登录！");
                    return;
                }
                // startVisits true means visiting is on, so the dialog offers to close it;
                // confirming calls openVisiting in both cases.
                if (startVisits) {
                    openVisitingDialog("关闭在线接诊服务，您将不再接受新的咨询。请及时处理服务中的订单");
                } else {
                    openVisitingDialog("您将开启在线接诊服务，请及时处理收到的患者咨询请求。");
                }
                break;
            case R.id.ll_shipment_order://发货管理
                startActivity(new Intent(mActivity, DeliverOrderActivity.class));
                break;
            case R.id.ll_accepts_settings://接诊设置
                if (UserDataUtils.getInstance().isBoss() || UserDataUtils.getInstance().isDoctorOnline() || UserDataUtils.getInstance().isDoctorVisits()) {
                    startActivity(new Intent(mActivity, ConsultingSetActivity.class));
                } else {
                    ToastUtils.showShort(mActivity, "目前只有诊所老板才有权限设置");
                }
                break;
            case R.id.ll_share:
            case R.id.tv_share:
                invite();
                break;
            // The banner's action depends on the text handleServerDisconnected or
            // setDoctorAutStatus put in it: the certification prompt opens certification,
            // "当前用户已下线" logs in again (or starts visiting when it is off), and anything else
            // tries a manual relogin. Changing those texts changes which branch runs.
            case R.id.rl_identification:
                if (disconnect_text.getText().toString().contains("医生资质认证")) {
                    go2Aut();
                } else if (disconnect_text.getText().toString().contains("当前用户已下线")) {
                    if (startVisits) {
                        loginIM();
                    } else {
                        openVisiting();
                    }
                } else {
                    logger.d("chatFragment#noNetworkView clicked");
                    imService.getReconnectManager();
                    if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                        // Makes the next socket failure produce a toast through onSocketFailure.
                        isManualMConnect = true;
                        IMLoginManager.instance().relogin();
                    } else {
                        Toast.makeText(getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_identification:
                go2Aut();
                break;
        }
    }

    /**
     * Shared by the two share views and event code 714; an uncertified doctor gets the
     * certification popup instead.
     */
    private void invite() {
        if (doctorAut) {
            startActivity(new Intent(mActivity, MyIDCardActivity.class));
        } else {
            showDoctorAuthTipBottomPopup();
        }
    }

    /**
     * The dialog and its confirm listener are built once and only the text changes per call; the
     * content passed to the confirm listener is ignored.
     */
    private void openVisitingDialog(String tips) {
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mActivity);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String content) {
                    openVisiting();
                }
            });
        }
        mCommonTipsDialog.setTextView(tips);
        mCommonTipsDialog.show();
    }

    //切换接诊状态，登录或退出IM并更新在线标识
    private void openVisiting() {
        // setVisitingStatus flips startVisits first, so the branch below acts on the new state. If
        // visiting was on, it is now off: the user is logged out of IM, reported offline and the
        // saved flag is cleared. Otherwise the flag is saved as true and loginIM runs, and its
        // success later reports status 1.
        setVisitingStatus();

        if (!startVisits) {
            ToastUtils.showShort(mActivity, "结束接诊");
            logOutIM();
            updateOnlineStatus(0);
            SPUtils.getInstance(mActivity).putBoolean("im_online_status", false);
        } else {
            startVisits = true;
            SPUtils.getInstance(mActivity).putBoolean("im_online_status", true);
            loginIM();
        }
    }

    /**
     * Flips startVisits and updates the button text, colour and icon to the new state: on reads
     * 结束接诊, off reads 开始接诊.
     */
    private void setVisitingStatus() {
        if (startVisits) {//设置下线
            startVisits = false;
            tv_open_visiting.setText("开始接诊");
            tv_open_visiting.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            iv_open_visiting.setImageResource(R.drawable.weijiezhen);
        } else {//设置上线
            startVisits = true;
            tv_open_visiting.setText("结束接诊");
            iv_open_visiting.setImageResource(R.drawable.jiezhen);
            tv_open_visiting.setTextColor(APPUtil.getColor(mActivity, R.color.main_color));
        }
    }

    //升级版本提示
    private void showVersionBuyTipBottomPopup() {
        // Built once with upgrade text; pressing its button starts upDataVersion.
        if (versionBuyTipBottomPopup == null) {
            versionBuyTipBottomPopup = new DoctorAuthTipBottomPopup(mActivity);
            versionBuyTipBottomPopup.setTitle("升级豪华版后可以使用");
            versionBuyTipBottomPopup.setContent("使用线上问诊、线上开方功能需要升级为豪华版，升级为豪华版后可以使用更多功能！");
            versionBuyTipBottomPopup.setBtnContent("立即升级豪华版");
            versionBuyTipBottomPopup.setStateSelectListener(new DoctorAuthTipBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    upDataVersion();
                }
            });
        }
        versionBuyTipBottomPopup.showPopupWindow();
    }

    //升级版本功能
    private void upDataVersion() {
        // The loading dialog is dismissed in onEndNetwork rather than in the success handler.
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mActivity, "", "加载中...");
        loadingDialog.show();
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.version = 3;
        HttpUtils.getInstance().loadOrgVersionPrice(3, baseReqBody, new BaseObserver<OrgVersionResultBean>(mActivity) {
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

            @Override
            protected void onHandleSuccess(OrgVersionResultBean mOrgVersionResultBean) {
                if (mOrgVersionResultBean != null) {
                    int state = 0;
                    // state is 1 when the organisation has a version end time and
                    // isVersionEndTime() is false, otherwise 0; it is passed to
                    // SelectVersionBuyActivity.opan along with the price reply.
                    if (!TextUtils.isEmpty(UserDataUtils.getInstance().getOrgInfo().getVersionEndTime()) && !UserDataUtils.getInstance().isVersionEndTime()) {
                        state = 1;
                    }
                    //跳转选择版本界面
                    SelectVersionBuyActivity.opan(mActivity, state, mOrgVersionResultBean);

                }
            }
        });
    }

    /**
     * Built on first use and reused afterwards.
     */
    private void showBuyCourseBottomPopup() {
        if (mBuyVersionBottomPopup == null) {
            mBuyVersionBottomPopup = new BuyVersionBottomPopup(mActivity);
        }
        mBuyVersionBottomPopup.showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // A successful payment reloads IM credentials through refreshShopPage, the same as event
        // code 642.
        if (event.isSuccess()) {
            ToastUtils.showShort(mActivity, "支付成功！");
            refreshShopPage();
        } else {
            ToastUtils.showShort(mActivity, "支付失败请重试！");
        }
    }

    /**
     * 重新获取IM账号信息
     */
    public void refreshShopPage() {
        // Besides reloading credentials, this can trigger the automatic login through
        // loginIMCheck.
        getLoginID();
    }

    //显示医师资格认证提示
    private void showDoctorAuthTipsBottomPopup() {
        // Popup with a certification title, built once; the permission gate and event code 716 use
        // it.
        if (doctorAuthTipsBottomPopup == null) {
            doctorAuthTipsBottomPopup = new DoctorAuthTipBottomPopup(mActivity);
            doctorAuthTipsBottomPopup.setTitle("医师资格认证后可以使用");
            doctorAuthTipsBottomPopup.setContent("使用线上问诊功能需要进行医师资格认证！");
            doctorAuthTipsBottomPopup.setStateSelectListener(new DoctorAuthTipBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    go2Aut();
                }
            });
        }
        doctorAuthTipsBottomPopup.showPopupWindow();
    }


    /**
     * A separate popup with no custom title, used by invite.
     */
    DoctorAuthTipBottomPopup doctorAuthTipBottomPopup;

    private void showDoctorAuthTipBottomPopup() {
        if (doctorAuthTipBottomPopup == null) {
            doctorAuthTipBottomPopup = new DoctorAuthTipBottomPopup(mActivity);
            doctorAuthTipBottomPopup.setStateSelectListener(new DoctorAuthTipBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    go2Aut();
                }
            });
        }
        doctorAuthTipBottomPopup.showPopupWindow();
    }


    /**
     * 更新状态
     *
     * @param type 1 上线，0 下线
     */
    public void updateOnlineStatus(int type) {
        // Sends 1 for online or 0 for offline for the current user; the reply body is ignored.
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().updateOnlineStatus(userId, type, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }

    /**
     * 获取认证状态
     */
    public void getDoctorAutState() {
        // Asks for auth type 1. Status 1 marks the doctor certified, 0 shows 认证中 as pending, and 2
        // offers recertification; 1 and 0 also post code 715 with that value. A null body counts
        // as uncertified, and any other status leaves doctorAut unchanged. Every successful reply
        // then calls getLoginID, so credential loading follows the certification check.
        int userId = UserDataUtils.getInstance().getUserInfo().getId();
        HttpUtils.getInstance().loadByAuthType(userId, 1, new BaseObserver<DoctorAutBean>(mActivity) {
            @Override
            protected void onHandleSuccess(DoctorAutBean doctorAutBean) {
                if (doctorAutBean != null) {
                    mDoctorAutBean = doctorAutBean;

                    if (doctorAutBean.getAuditStatus() == 1) {
                        doctorAut = true;//的认证状态
                        APPUtil.post(new EventCenter(715, 1));
                        setDoctorAutStatus(true);
                    } else if (doctorAutBean.getAuditStatus() == 0) {
                        doctorAut = false;//的认证状态
                        setDoctorAutStatus(false);
                        // In the pending case the address line shows 认证中 in place of the earlier
                        // placeholder.
                        tv_address.setText("认证中");
                        tv_identification.setText("认证中");
                        APPUtil.post(new EventCenter(715, 0));
                    } else if (doctorAutBean.getAuditStatus() == 2) {
                        doctorAut = false;//的认证状态
                        setDoctorAutStatus(false);
                        tv_identification.setText("重新认证 >");
                    }
                } else {
                    doctorAut = false;//的认证状态
                    setDoctorAutStatus(false);
                }
                getLoginID();
            }
        });
    }

    /**
     * Pending status 0 skips the dialog and opens the authentication screen directly. Status 1 or
     * 2 relabels the dialog button, and no reply yet or any other status shows the dialog
     * unchanged.
     */
    private void go2Aut() {
        DoctorAutTipsDialog tipsDialog = new DoctorAutTipsDialog(mActivity);
        if (mDoctorAutBean != null) {
            if (mDoctorAutBean.getAuditStatus() == 1) {
                tipsDialog.setBtnText("认证通过，可重新认证");
            } else if (mDoctorAutBean.getAuditStatus() == 0) {
                mActivity.startActivity(new Intent(mActivity, UserAuthenticationActivity.class));
                return;
            } else if (mDoctorAutBean.getAuditStatus() == 2) {
                tipsDialog.setBtnText("认证失败，请重新认证");
            }
        }
        tipsDialog.show();
    }

    @Override
    public void onDestroy() {
        // Posts code 609 and unbinds the IM service before the base class tears down.
        APPUtil.post(new EventCenter(609));
        imServiceConnector.disconnect(mActivity);
        super.onDestroy();
    }

    private void onSocketFailure(SocketEvent event) {
        // Failures during automatic reconnects stay silent; only the first failure after a manual
        // relogin tap toasts, because the flag is cleared here.
        if (!isManualMConnect) {
            return;
        }
        isManualMConnect = false;

        String errorTip = getString(IMUIHelper.getSocketErrorTip(event));
        logger.d("login#errorTip:%s", errorTip);
        Toast.makeText(getActivity(), errorTip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理服务端断开的情况
     */
    private void handleServerDisconnected() {
        logger.d("chatfragment#handleServerDisconnected");

        // The banner is shown even when imService is null, but its text is only updated when the
        // service is bound.
        rl_identification.setVisibility(View.VISIBLE);
        if (imService != null) {
            // When kicked out, the banner shows the kickout string and openVisiting toggles
            // visiting, which turns it off when it was on. With a network the text becomes
            // 当前用户已下线！, which onClick treats as a relogin; without one it shows the no-network
            // string.
            if (imService.getLoginManager().isKickout()) {
                disconnect_text.setText(R.string.disconnect_kickout);
                openVisiting();
            } else if (NetworkUtil.isNetWorkAvalible(getActivity())) {
                disconnect_text.setText("当前用户已下线！");
            } else {
                disconnect_text.setText(R.string.no_network);
            }
        }
    }

}
