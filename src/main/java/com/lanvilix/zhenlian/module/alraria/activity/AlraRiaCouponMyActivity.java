/*
 * Shows the user's own coupons on two tabs, where each page is a MyCouponListFragment given only
 * its tab index. The wiring matches AlraRiaCouponCenterActivity: bindUI looks up the views,
 * initView builds one fragment per title and links tabs and pages both ways, and initData selects
 * the first tab. This screen reads no Intent extras. A left-hand title link opens the coupon
 * center with function 1.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.alraria.MyCouponListFragment;
import app.ui2.FragmentTabsAdapter;
import app.util2.PageTracker;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class AlraRiaCouponMyActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backButton;
    public TextView titleView;
    public TextView titleLeftView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabsAdapter pagerAdapter;
    /**
     * Two titles, which set both the page count and the tab count. initView appends them and never
     * clears the list.
     */
    private List<String> titles = new ArrayList<String>();//标题数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_tab_common;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "AlraRiaCouponCenterActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "AlraRiaCouponCenterActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.tv_title);
        // The extra left title view is looked up here so that initView can set its text and
        // register it for clicks.
        titleLeftView = (TextView) findViewById(R.id.tv_title_left);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        // The shared tab layout includes a search bar, and this screen hides it.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("优惠券");
        titleLeftView.setText("去领券中心");
        titles.add("未使用");
        titles.add("已失效");


        // A limit of 2 with two pages keeps both fragments alive across tab switches.
        viewPager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Page 0 gets newInstance(0) and page 1 gets newInstance(1). The index is the only
            // thing that tells the two lists apart.
            fragmentList.add(MyCouponListFragment.newInstance(i));
        }
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), titles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        String[] strings = new String[titles.size()];
        String[] tabTitles = titles.toArray(strings);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // The tabs have titles only. The zero arguments are icon resources, so no icons are
            // drawn.
            mTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(mTabEntities);

        // A tab tap moves the pager, and onPageSelected below moves the tab strip after a swipe,
        // so both stay on the same index.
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
        backButton.setOnClickListener(this);
        // Both clickable views share this activity as their listener, and onClick tells them apart
        // by view id.
        titleLeftView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sets tab 0 explicitly so the indicator matches the pager's starting item 0.
        selectFirstTab();
    }

    public void selectFirstTab() {
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_title_left) {
            // Opens the coupon center with function 1. That screen passes the value to each of its
            // ShopCouponListFragment pages.
            AlraRiaCouponCenterActivity.start(activity, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
