/*
 * Shows a screen with three tabs, each backed by its own fragment in a ViewPager, and records page
 * start and end on resume and pause. init runs initView, which relies on the @BindView fields
 * already being populated. initView builds the titles, the fragments and the adapter in matching
 * order, so index i names the same page everywhere. Two listeners keep the tab strip and the pager
 * in step: a tapped tab moves the pager, and a newly selected page moves the tab highlight.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.widget.RetailShopDataStatisticsFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopFinancialStatisticsFragment;
import com.lanvilix.zhenlian.module.working.widget.RetailShopListFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util2.PageTracker;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class RetailShopManagementAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public BaseViewPager liveViewpager;
    /**
     * Created in initView from titles and the fragment list, whose positions must line up one to
     * one.
     */
    public BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Tab labels, appended in initView and never cleared.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getView() {
        // This layout must contain every id bound above, or binding throws when the screen opens.
        return R.layout.activity_reception;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported under the same canonical class name, so each resume pairs
        // with the following pause.
        PageTracker.onPageStart(mContext, RetailShopManagementAcitivity.class.getCanonicalName());
    }
    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, RetailShopManagementAcitivity.class.getCanonicalName());
    }
    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    private void initView() {
        mTvTitle.setText("门店管理");
        titles.add("门店列表");
        titles.add("财务统计");
        titles.add("数据统计");
        // The limit equals the page count (3), so the pager keeps all three fragments instead of
        // recreating them on each tab switch.
        liveViewpager.setOffscreenPageLimit(titles.size());
        liveViewpager.setCanScroll(false);
        // The order here matches titles: position 0 is RetailShopListFragment under the first
        // label, then financial statistics, then data statistics.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new RetailShopListFragment());
        mFragmentList.add(new RetailShopFinancialStatisticsFragment());
        mFragmentList.add(new RetailShopDataStatisticsFragment());
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragmentList);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);
        String[] tabTitles = new String[titles.size()];
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        // One tab entity per title, so the strip shows as many tabs as the pager has pages.
        for (int i = 0; i < titles.size(); i++) {
            tabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        // A tapped tab selects the pager page at the same index; reselecting the current tab does
        // nothing.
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
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                liveSlidingTab.setCurrentTab(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the first tab, which matches the pager's default first page.
        liveSlidingTab.setCurrentTab(0);
    }
}
