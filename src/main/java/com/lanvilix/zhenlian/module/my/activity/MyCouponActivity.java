/*
 * Shows the user's coupons on three tabs (unused, used, expired), each a CouponListFragment
 * created with its tab index. bindUI looks up the title bar, tab strip and pager. initView uses
 * those views: it fills the titles, builds the pager adapter and keeps the tab strip and pager in
 * step through one listener on each. initData then selects the first tab. The back view closes the
 * screen, and the left title text opens the coupon center.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import java.util.ArrayList;
import java.util.List;

import app.dialog.CouponListFragment;

import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

import app.ui2.FragmentTabsAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyCouponActivity extends XActivity implements View.OnClickListener {


    public LinearLayout backView;
    public TextView titleView, titleLeftView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabsAdapter pagerAdapter;
    /**
     * The list order fixes each fragment's index and tab position.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Reuses an order-list layout; bindUI hides its search bar.
        return R.layout.activity_shop_my_order;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page start and end are reported under the same fixed name, paired across resume and
        // pause.
        PageTracker.onPageStart(this.context, "MyCouponActivity");
    }

    @Override
    public void onPause() {
        super.onPause();

        PageTracker.onPageEnd(this.context, "MyCouponActivity");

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
        titleLeftView = (TextView) findViewById(R.id.tv_title_left);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();

        titleView.setText("我的卡券");
        titleLeftView.setText("去领券中心");

        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");

        // Keeping as many offscreen pages as there are tabs keeps all three fragments alive while
        // switching.
        viewPager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Each fragment gets its tab position i, matching the title at the same index.
            fragmentList.add(CouponListFragment.newInstance(i));
        }
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(),
                titles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        String[] strings = new String[titles.size()];
        String[] mTitles = titles.toArray(strings);
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            tabList.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabList);

        // Tab clicks move the pager, and the page listener below moves the tab strip back, so each
        // control keeps the other in step; reselecting a tab does nothing.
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
            public void onPageScrolled(int position, float positionOffset
                    , int positionOffsetPixels) {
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
        // Only the tab strip is set here; the pager starts on page 0 anyway, so the two already
        // agree.
        selectFirstTab();
    }

    public void selectFirstTab() {
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title_left:
                AlraRiaCouponCenterActivity.start(this.activity, 0);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
