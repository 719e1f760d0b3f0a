/*
 * Builds a four-tab store screen in which a bottom tab bar and a ViewPager of fragments stay in
 * step. bindUI finds the two views, initView calls setupTabs to fill both from the titles list and
 * the two icon arrays by shared index, and initData sends tracking codes. Resume and pause report
 * the page start and end under one fixed name. Tab clicks move the pager, and page changes move
 * the tab bar.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.alraria.AlraRiaHomeFragment;
import app.alraria.AlraRiaMyFragment;
import app.alraria.AlraRiaTypeFragment;
import app.alraria.ShopCarFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MedicineStoreActivity extends XActivity implements View.OnClickListener {

    public BaseFragmentPagerAdapter pagerAdapter;
    public CommonTabLayout tabLayout;
    public BaseViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    /**
     * Icons for the selected state, read by index in setupTabs; there must be at least as many
     * entries as titles (four), or the loop throws ArrayIndexOutOfBoundsException.
     */
    public int[] tabIconsActive = {
            R.drawable.souye,
            R.drawable.fenlei,
            R.drawable.gouwuc,
            R.drawable.ic_shop_wode
    };

    /**
     * Unselected-state icons, matched to tabIconsActive and titles by the same index.
     */
    public int[] tabIconsInactive = {
            R.drawable.wsouye,
            R.drawable.wfenlei,
            R.drawable.wgouwuc,
            R.drawable.wwode
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)     //状态栏颜色，不写默认透明色
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start here and the end in onPause use the same page name "MedicineStore", so each
        // visible stretch is one start/end pair; changing the name in only one place breaks the
        // pairing.
        PageTracker.onPageStart(context, "MedicineStore");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MedicineStore");
    }
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // setupTabs dereferences both views, so they must be assigned here before initView runs.
        tabLayout = findViewById(R.id.common_tab_layout);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    public void initView() {
        super.initView();
        setupTabs();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        trackPageEvents();

    }

    public void trackPageEvents() {
        // Both tracking codes are sent once per creation from initData, not on every resume.
        AppUtils2.submitCode("201904100", activity);
        AppUtils2.submitCodeNoActivity("500019019");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends to the titles field, so this must run once; a second call would leave eight titles
     * and the icon lookup would fail at index 4.
     */
    private void setupTabs() {

        titles.add("首页");
        titles.add("分类");
        titles.add("购物车");
        titles.add("我的");

        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate the fragments.
        viewPager.setOffscreenPageLimit(titles.size());

        List<Fragment> mFragment = new ArrayList<>();
        mFragment.add(new AlraRiaHomeFragment());
        mFragment.add(new AlraRiaTypeFragment());
        mFragment.add(new ShopCarFragment());
        mFragment.add(new AlraRiaMyFragment());

        // Titles and fragments are passed in the same order: index i is both title i and fragment
        // i.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Each tab entry pairs title i with active icon i and inactive icon i.
            customTabEntities.add(new TabEntity(titles.get(i), tabIconsActive[i], tabIconsInactive[i]));
        }

        tabLayout.setTabData(customTabEntities);
        // This listener, together with the page-change listener below, keeps the bar and the pager
        // in step in both directions.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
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
        // Starts on the first tab, which matches the pager's default first page.
        tabLayout.setCurrentTab(0);
        viewPager.setCanScroll(false);
    }

}
