/*
 * Hosts a two-page case screen: lazyInitData builds two YiAnTabFragment pages (indices 0 and 1) in
 * a pager and keeps a CommonTabLayout and the pager on the same index in both directions. Header
 * clicks go through onViewClicked to search, to publishing (gated by checkOrgStatus) or to the
 * message list. A badge on the title shows the size of the static HomeActivity.circleMessageList
 * each time an EventCenter with code 522 arrives. initView stores the title and tab heights in the
 * static titleHight, which YiAnTabFragment.initView then adds to, and setUMPageStartBool starts or
 * ends page analytics under one tag.
 */
package com.lanvilix.zhenlian.module.message.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import circledemo.utils.CircleDatasUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.CircleMessageListActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.DisplayUtil;
import q.rorbin.badgeview.QBadgeView;

/**
 *  有难题
 */

public class YiAnFragment extends BaseFragment {
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.live_sliding_tab)
    CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    private List<String> mTilte = new ArrayList<>();
    /**
     * Static so that YiAnTabFragment can read it; it holds whatever the most recent initView of
     * any instance computed.
     */
    public static int titleHight;

    /**
     * Receives posts because isBindEventBusHere returns true; null events and every code except
     * 522 are ignored, and 522 refreshes the title badge from the shared message list.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 522:
                    setMessageCicle();
                    if (hasFetchData) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initView() {
        // Sum of the title bar and tab strip heights in pixels, e.g. 48 + 40 = 88; the cast on the
        // next line needs the layout's pager to be a BaseViewPager, or it throws
        // ClassCastException.
        titleHight = rl_title.getHeight()+liveSlidingTab.getHeight();
        ((BaseViewPager) liveViewpager).setCanScroll(false);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
        mTilte.add("病例互助");
        mTilte.add("我的发布");
        CircleDatasUtil.initCurUser();
        // A limit equal to the page count (2) keeps both tab pages alive instead of recreating
        // them when the user switches.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> mFragments = new ArrayList<>();
        // Index i becomes the position argument that YiAnTabFragment.lazyInitData reads: 0 builds
        // the replied/unreplied split, and 1 builds the single list.
        for (int i = 0; i < mTilte.size(); i++) {
            YiAnTabFragment tabFragment = YiAnTabFragment.getInstance(i);
            mFragments.add(tabFragment);
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, mFragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        String[] arr = new String[mTilte.size()];
        String[] titles = mTilte.toArray(arr);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // A tab click moves the pager without animation, and the page listener below sets the tab
        // from the pager, so either control keeps the other on the same index.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position, false);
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        liveViewpager.setCurrentItem(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * All three header views reach this method through the view binding, and the back view opens
     * the search screen rather than leaving.
     */
    @OnClick({R.id.confirm, R.id.back,R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                //去发表难题
                go2FaYiAnAcitivity();
                break;
            case R.id.back:
                searchYiAn();
                break;
            case R.id.tv_title:
                //去消息列表
                go2CircleMessageListActivity();

        }
    }

    /**
     * 搜索病例
     */
    private void searchYiAn() {
        // Logged-out users get no response here; logged-in users open YiAnQuanActivity with
        // function 0.
        if (UserDataUtils.getInstance().isLogin()) {
            Intent intent = new Intent(mContext, YiAnQuanActivity.class);
            intent.putExtra("function", 0);
            startActivity(intent);
        }
    }

    Badge badge;

    /**
     * A null or empty list yields 0, which hides the badge; a list of 3 messages shows 3.
     */
    private void setMessageCicle() {
        if (HomeActivity.circleMessageList != null && HomeActivity.circleMessageList.size() > 0) {
            showBadge(HomeActivity.circleMessageList.size());
        }else {
            showBadge(0);
        }
    }

    /**
     * The badge is created only on the first call and bound to tv_title in the fragment's view, so
     * getView() must be non-null then; later calls only change the number.
     */
    private void showBadge(int badgeNumber) {
        if (badge == null) {
            TextView tv_title = (TextView) getView().findViewById(R.id.tv_title);
            badge = new QBadgeView(mContext).bindTarget(tv_title);
            badge.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL)
                    .setBadgeNumber(badgeNumber);
            badge.setGravityOffset(DisplayUtil.dp2px(mContext, 2), DisplayUtil.dp2px(mContext, -1), true);// 设置偏移
        }
        // A zero count sets the number and then hides the badge; any other count only sets the
        // number.
        if (badgeNumber == 0) {
            badge.setBadgeNumber(badgeNumber);
            badge.hide(true);
        } else {
            badge.setBadgeNumber(badgeNumber);
        }
    }


    /**
     * 去发表难题
     */
    private void go2FaYiAnAcitivity() {
        // Returns early when checkOrgStatus fails, because that method has already redirected the
        // user or posted its own event.
        if (!checkOrgStatus()) {
            return;
        }
        startActivityForResult(new Intent(mActivity, FaYiAnAcitivity.class), 9527);
    }

    /**
     * 如果发表难题的状态有问题，那么不让发
     *
     * @return boolean
     */
    protected boolean checkOrgStatus() {
        // The login check comes first: a logged-out user is sent to Login and the host activity is
        // finished before any doctor or organisation data is read.
        if (!UserDataUtils.getInstance().isLogin()) {
            startActivity(new Intent(mActivity, Login.class));
            mActivity.finish();
            return false;
        }
        // Either doctor flag allows publishing whatever the organisation's approval status is.
        if (UserDataUtils.getInstance().isDoctorVisits()) {
            return true;
        }
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            return true;
        }
        /*机构认证状态，1为已认证*/
        if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() != 1) {
            // Any approval status other than 1 posts EventCenter 710 with false and blocks
            // publishing.
            APPUtil.post(new EventCenter(710, false));
            return false;
        }
        return true;
    }

    /**
     * 消息列表
     */
    private void go2CircleMessageListActivity() {
        // Opens the message list only when the shared list holds at least one message; a null or
        // an empty list does nothing.
        if (HomeActivity.circleMessageList == null) {
            return;
        }
        if (HomeActivity.circleMessageList.size() <= 0) {
            return;
        }
        startActivityForResult(new Intent(mActivity, CircleMessageListActivity.class), 9528);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the publish screen (request 9527) broadcasts EventCenter
        // 531; every other request code, including 9528, gets only the base class handling.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            APPUtil.post(new EventCenter(531));
        }
    }

    /**
     * true starts the analytics page and false ends it, both under TAG, so each start should be
     * matched by one end.
     */
    public void setUMPageStartBool(boolean b) {
        if (b) {
            umengPageStart();
        } else {
            umengPageEnd();
        }
    }

    private final String TAG = "ModuleHelp";

    @Override
    public void umengPageStart() {
        UMengUtil.onPageStart(mContext, TAG);
    }

    @Override
    public void umengPageEnd() {
        UMengUtil.onPageEnd(mContext, TAG);
    }
}
