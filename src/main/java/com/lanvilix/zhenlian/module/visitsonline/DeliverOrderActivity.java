/*
 * Shows a doctor's consultation orders as tabbed pages: bindUI finds the views, initView builds
 * the tab titles, one ConsultOrderFragment per tab and two-way syncing between the tab strip and
 * the pager, and initData then opens the default tab. An online doctor gets an extra second tab
 * (待录药), so every hard-coded index is chosen by that same isOnlineDoctor check. EventBus events
 * with code 557 toggle a badge on the 待付款 tab, which is index 2 with the extra tab and index 1
 * without it.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.session.UserManager;
import app.util2.PageTracker;
import app.visits.ConsultOrderFragment;
import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * @Description: 接诊订单
 */
public class DeliverOrderActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backView;
    public CommonTabLayout tabLayout;
    public TextView titleView;
    public ViewPager viewPager;
    public BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Filled only by initView and read for tab count and titles; it starts empty, so running
     * initView a second time would duplicate every tab.
     */
    private List<String> tabTitles = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal;
    }

    /**
     * Acts only on events whose code is 557, passing the event position as the count to
     * updateTabMessage; a null event or any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 557) {
                if (UserManager.getInstance().isOnlineDoctor()) {
                    updateTabMessage(2, eventCenter.getEventPosition());
                } else {
                    updateTabMessage(1, eventCenter.getEventPosition());
                }
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "DeliverOrderActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "DeliverOrderActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        titleView.setText("接诊订单");
    }

    @Override
    public void initView() {
        super.initView();
        tabTitles.add("全部");
        if (UserManager.getInstance().isOnlineDoctor()) {
            tabTitles.add("待录药");
        }
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("已完成");
        // A limit equal to the tab count keeps every order page alive (6 pages for an online
        // doctor, 5 otherwise), so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> mFragment = new ArrayList();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each fragment receives only its position in the tab list.
            mFragment.add(ConsultOrderFragment.newInstance(i));
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(customTabEntities);
        // The tab listener and the page listener below drive each other, keeping strip and pager
        // on the same index whichever one the user touches.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }
        });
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
        backView.setOnClickListener(this);
        // Starts with the badge hidden on the 待付款 tab until an event reports a count.
        if (UserManager.getInstance().isOnlineDoctor()) {
            updateTabMessage(2, 0);
        } else {
            updateTabMessage(1, 0);
        }
    }

    /**
     * A num of 1 or more shows the badge, but showMsg receives 0 instead of num, so the count
     * itself is not displayed; zero or negative hides it.
     */
    public void updateTabMessage(int position, int num) {
        if (num < 1) {
            tabLayout.hideMsg(position);
        } else {
            tabLayout.showMsg(position, 0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectDefaultTab();
    }

    /**
     * Opens the same tab the badge uses; strip and pager are both set directly so neither depends
     * on the listeners.
     */
    public void selectDefaultTab() {
        if (UserManager.getInstance().isOnlineDoctor()) {
            tabLayout.setCurrentTab(2);
            viewPager.setCurrentItem(2);
        } else {
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
