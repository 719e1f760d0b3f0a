/*
 * Shows one patient's consultation page as three swipeable tabs (医案, 交流, 开方), with a ViewPager
 * kept in sync with a CommonTabLayout. The patient comes from the "patient" intent extra and also
 * supplies the page title. bindUI must run before initView, because initView uses the views that
 * bindUI looks up. The 交流 tab is selected once initial data is loaded, and again whenever
 * onNewIntent delivers a chat session key that differs from the stored one.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.util2.PageTracker;
import com.lanvilix.zhenlian.module.visitsonline.fragment.CommunicationFragment;
import app.visits.OpenPrescriptionFragment;
import app.visits.PersonalConsiliaFragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 会诊内页
 */
public class PersonalVisitsOnlineActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backButton;
    public TextView titleText;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    public BaseFragmentPagerAdapter pagerAdapter;
    private Logger logger = Logger.getLogger(PersonalVisitsOnlineActivity.class);
    /**
     * Last chat session key seen. Only a change in this value makes onNewIntent move back to the
     * 交流 tab.
     */
    private String sessionKey;
    public OnlineResultBean.ListBean listBean;
    public OnlineResultBean.ListBean.TpatientUserBean patientUserBean;

    @Override
    public void onNewIntent(Intent intent) {
        logger.d("message_activity#onNewIntent:%s", this);
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent call below reads the new extras and not the
        // ones the activity was first started with.
        setIntent(intent);
        if (intent == null) {
            return;
        }
        String newSessionKey = getIntent().getStringExtra("chat_session_key");
        if (newSessionKey == null) {
            return;
        }
        logger.d("chat#newSessionInfo:%s", newSessionKey);
        // Re-delivering the same session key does nothing, so a repeated notification for one chat
        // does not pull the user off their current tab.
        if (!newSessionKey.equals(sessionKey)) {
            sessionKey = newSessionKey;
            selectConsultTab();
        }
    }

    @Override
    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        super.reSetSaveInstanceState(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens, so the tab pages
        // keep their height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, which pairs the start and end
        // calls for the tracker.
        PageTracker.onPageStart(context, "VisitsOnlineActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "VisitsOnlineActivity");
    }

    @Override
    public Object createPresenter() {
        // This screen has no presenter; all of its data comes from the intent extras.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.tv_title);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
    }

    @Override
    public void initView() {
        super.initView();

        // May be null; onNewIntent compares a new key against it.
        sessionKey = getIntent().getStringExtra("chat_session_key");

        // The "patient" extra is required, because getTpatientUser is called on it with no null
        // check and its user name becomes the title.
        listBean = getIntent().getParcelableExtra("patient");
        patientUserBean = listBean.getTpatientUser();


        titleText.setText(patientUserBean.getUserName());

        tabTitles.add("医案");
        tabTitles.add("交流");
        tabTitles.add("开方");

        // A limit equal to the tab count keeps all three fragments alive, so switching tabs does
        // not recreate them or lose their state.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        // 添加Fragment到List集合里
        List<Fragment> mFragment = new ArrayList<>();
        // Fragment order must match tabTitles; selectConsultTab relies on index 1 being
        // CommunicationFragment ("交流").
        mFragment.add(PersonalConsiliaFragment.newInstance(0, patientUserBean));
        mFragment.add(CommunicationFragment.newInstance(1));
        mFragment.add(OpenPrescriptionFragment.newInstance(3, patientUserBean));
        // 初始化适配器
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        // 把适配器设置到ViewPager中
        viewPager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(customTabEntities);
        // Tab taps move the pager, and the page listener below moves the tab indicator on swipes,
        // so the two stay in step in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // 设置页面滑动监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        backButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Opens on the 交流 tab instead of the pager's default first page.
        selectConsultTab();
    }

    /**
     * 选中交流界面
     */
    public void selectConsultTab() {
        // Index 1 must be set on both widgets. Setting only the pager would still sync the tab
        // through the page listener, but only if the page actually changes.
        tabLayout.setCurrentTab(1);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
