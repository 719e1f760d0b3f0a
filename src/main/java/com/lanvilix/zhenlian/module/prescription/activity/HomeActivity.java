package com.lanvilix.zhenlian.module.prescription.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.ImageWatcherEvent;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.CircleMessageBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodySystemMessage;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageResultBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseHomeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.dialog.MyFragment;
import app.popup.WorkTableFragment;
import app.popup2.LiveStudyFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.visits.ConsultationHomeFragment;
import image.GlideBitmapTarget;
import ui.popup.SafetyFragment;

/**
 * 首页：工作台（在线医生、审方药师为问诊首页）、学习、医案圈、我的
 */
public class HomeActivity extends BaseActivity {

    /** 未读的系统消息、门店解绑申请（工作台消息角标与消息列表用） */
    public static List<SystemMessageBean> systemMessages;
    public static List<RetailShopResultBean.ListBean> retailShops;
    /** 未读的医案圈消息（医案圈页角标与消息列表用；消息列表读后置空） */
    public static List<CircleMessageBean> circleMessages;

    private static final int TAB_WORK = 0;
    private static final int TAB_STUDY = 1;
    private static final int TAB_CIRCLE = 2;
    private static final int TAB_MY = 3;
    /** 采购首页：工作台的采购管理打开，底部没有它的标签 */
    private static final int PAGE_PURCHASE = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Fragment[] fragments = new Fragment[5];
    private CommonTabLayout tabLayout;
    private int currentTab = -1;
    /** 医案圈图片的全屏查看（事件 523） */
    private ImageWatcher imageWatcher;

    @Override
    public int getView() {
        return R.layout.activity_home;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        UserManager user = UserManager.getInstance();
        // 在线问诊医生、审方药师没有机构时，首页是问诊首页
        fragments[TAB_WORK] = user.isOnlineDoctorUnbound() || user.isCheckDoctor()
                ? new ConsultationHomeFragment() : new WorkTableFragment();
        fragments[TAB_STUDY] = LiveStudyFragment.newInstanceByTab(-1);
        fragments[TAB_CIRCLE] = new SafetyFragment();
        fragments[TAB_MY] = MyFragment.newInstance();
        fragments[PAGE_PURCHASE] = new PurchaseHomeFragment();

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("工作台", R.drawable.ic_tab_work_select, R.drawable.ic_tab_work));
        tabs.add(new TabEntity("学习", R.drawable.ic_tab_study_select, R.drawable.ic_tab_study));
        tabs.add(new TabEntity("医案圈", R.drawable.ic_tab_circle_select, R.drawable.ic_tab_circle));
        tabs.add(new TabEntity("我的", R.drawable.ic_tab_my_select, R.drawable.ic_tab_my));
        tabLayout = findViewById(R.id.home_tabs);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                showTab(position); // 从采购首页回到标签所在页
            }
        });
        showTab(TAB_WORK);
        // 用户信息（存入切换账号的账号列表）与机构信息，取到后工作台刷新（事件 703）
        getUserInfo();
        Looper.myQueue().addIdleHandler(new DeferredLayoutHandler(this, R.color.white));
        // NPS 调查的编号（字典 nps），取到后延迟发出调查事件
        ApiRepository.getInstance().getTypeList("nps", new NpsMeterCallback(this, this));
    }

    private void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fragments[i];
            if (i == position) {
                if (f.isAdded()) {
                    ft.show(f);
                } else {
                    ft.add(R.id.home_container, f, "tab" + i);
                }
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitNow();
        currentTab = position;
        if (position != PAGE_PURCHASE) {
            tabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 医案圈未读消息：取到后医案圈页刷新角标（事件 522），点角标打开消息列表
        ApiRepository.getInstance().getCircleMessages(new ApiObserver<List<CircleMessageBean>>(this) {
            @Override
            public void onHandleSuccess(List<CircleMessageBean> data) {
                circleMessages = data;
                AppUtils2.postEvent(new EventCenter(522));
            }
        });
        if (fragments[TAB_WORK] instanceof WorkTableFragment) {
            ((WorkTableFragment) fragments[TAB_WORK]).checkDoctorAuth();
            loadSystemMessages();
        }
    }

    /** 未读的系统消息与分店解绑申请：取到后工作台刷新消息角标（事件 532） */
    private void loadSystemMessages() {
        ApiRepository.getInstance().loadSystemMessages(1, 2000, new ReqBodySystemMessage(0), new ApiObserver<SystemMessageResultBean>(this) {
            @Override
            public void onHandleSuccess(SystemMessageResultBean data) {
                systemMessages = data == null ? null : data.getList();
                AppUtils2.postEvent(new EventCenter(532));
            }
        });
        if (UserManager.getInstance().getOrgInfo().getVersion() == 4) {
            ApiRepository.getInstance().loadRetailShopPage(1, 2000, new ApiObserver<RetailShopResultBean>(this) {
                @Override
                public void onHandleSuccess(RetailShopResultBean data) {
                    retailShops = data == null ? null : data.getList();
                    AppUtils2.postEvent(new EventCenter(532));
                }
            });
        }
    }

    /** 切到“我的”页（工作台的医师认证提示） */
    public void switchToMyTab() {
        showTab(TAB_MY);
    }

    /** 切到学习页的某个分页：0 课程、1 会议、2 直播；-1 为采购首页（工作台的采购管理） */
    public void switchToStudyTab(int tab) {
        if (tab == -1) {
            showTab(PAGE_PURCHASE);
            return;
        }
        showTab(TAB_STUDY);
        ((LiveStudyFragment) fragments[TAB_STUDY]).selectTab(Math.max(tab, 0));
    }

    public static void applyStatusBarColor(Activity activity, int colorRes) {
        ImmersionBar.with(activity).statusBarColor(colorRes).statusBarDarkFont(true).init();
    }

    public static Handler mainHandlerOf(HomeActivity activity) {
        return activity.mainHandler;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(EventCenter event) {
        switch (event.getEventCode()) {
            case 606: // 游客、受限账号
                ToastUtils.show(mContext, "当前账号无此权限，请联系机构管理员");
                break;
            case 710: // 未认证：去“我的”页认证
                ToastUtils.show(mContext, "请先完成认证");
                switchToMyTab();
                break;
            case 559: // 退出登录
                finish();
                break;
            case 544: // 医案圈页的评论框：打开时（false）收起底部标签栏，关闭时（true）再显示；搜索页等其它页的评论框不管
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    tabLayout.setVisibility((Boolean) event.getData() ? View.VISIBLE : View.GONE);
                }
                break;
            case 523: // 医案圈图片：全屏查看
                ImageWatcherEvent pictures = (ImageWatcherEvent) event.getData();
                if (imageWatcher == null) {
                    imageWatcher = new ImageWatcher(this);
                    imageWatcher.setLoader((context, url, callback) -> Glide.with(context).asBitmap().load(url).into(new GlideBitmapTarget(callback)));
                    ((ViewGroup) findViewById(android.R.id.content)).addView(imageWatcher);
                }
                imageWatcher.show(pictures.thumbnail, pictures.imageGroupList, pictures.urlList);
                break;
            default:
                break;
        }
    }

    /** 会员开通、续费由“我的”页以本页打开（请求码 9595），结果交给它重新加载会员与优惠券 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9595) {
            fragments[TAB_MY].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (imageWatcher != null && imageWatcher.handleBackPressed()) {
            return;
        }
        onCilck2ExitApp();
    }
}
