/*
 * Shows the user's orders in five tabs (全部, 待付款, 待发货, 待收货, 待评价), each backed by a
 * ShopOrderFragment created with its tab index. bindUI looks up the views, and initView builds the
 * titles, fragments, pager adapter and tab strip. initData then selects the starting tab from the
 * "function" extra. The tab strip and the ViewPager each move the other: picking a tab sets the
 * pager item, and a page change sets the current tab.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.alraria.ShopOrderFragment;
import app.ui2.FragmentTabsAdapter;
import app.util2.PageTracker;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 订单列表主页
 */
public class AlraRiaOrderMyActivity extends XActivity implements View.OnClickListener {
    public TextView titleView;
    public LinearLayout backView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabsAdapter pagerAdapter;
    public TextView titleLeftView;
    /**
     * Tab titles in display order. Each title's index is also the index passed to
     * ShopOrderFragment.newInstance and the position used for the starting tab.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_tab_common;
    }

    /**
     * function is the starting tab index; for example, start(activity, 2) opens on 待发货.
     */
    public static void start(Activity tActivity, int function) {
        Intent intent = new Intent(tActivity, AlraRiaOrderMyActivity.class);
        intent.putExtra("function", function);
        tActivity.startActivity(intent);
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
        PageTracker.onPageStart(context, "AlraRiaOrderMyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "AlraRiaOrderMyActivity");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        titleLeftView = findViewById(R.id.tv_title_left);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);

        // The layout's search bar is hidden on this screen.
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("我的订单");
        titleLeftView.setText("搜索");
        // The left title gets a label but is hidden, and onClick has no case for it, so a tap on
        // it would do nothing.
        titleLeftView.setVisibility(View.GONE);

        tabTitles.add("全部");
        tabTitles.add("待付款");
        tabTitles.add("待发货");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        // A limit equal to the tab count (5) keeps every order page alive instead of recreating
        // pages as the user swipes.
        viewPager.setOffscreenPageLimit(tabTitles.size());

        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            fragmentList.add(ShopOrderFragment.newInstance(i));
        }
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        final String[] titles = new String[tabTitles.size()];
        tabTitles.toArray(titles);
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Entries follow tabTitles order, so tab positions and page positions match one to
            // one.
            mTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        // Picking a tab moves the pager; the page listener below handles the other direction.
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

        backView.setOnClickListener(this);
        titleLeftView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectInitialTab();
    }

    public void selectInitialTab() {
        // A missing extra gives 0, the 全部 tab. The value is applied to both the tab strip and the
        // pager so they start in step.
        int function = getIntent().getIntExtra("function", 0);//默认首页
        tabLayout.setCurrentTab(function);
        viewPager.setCurrentItem(function);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
