/*
 * Shows a coupon screen with three tabs, where each page is a ShopCouponListFragment built from
 * the launch "function" value and its own tab index. start() puts that value into the Intent.
 * initView reads it back, makes one fragment per title and links the tab strip and the ViewPager
 * so that each follows the other. bindUI has to run before initView, because initView uses the
 * views that bindUI looks up. onResume and onPause report the visible period to PageTracker under
 * one page name.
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

import app.alraria.ShopCouponListFragment;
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

public class AlraRiaCouponCenterActivity extends XActivity implements View.OnClickListener {
    public LinearLayout backButton;
    public TextView titleView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabsAdapter pagerAdapter;
    /**
     * Sets the number of pages and the number of tabs. initView only appends to it and nothing
     * clears it, so the list holds the three titles once per call to initView.
     */
    private List<String> titles = new ArrayList<String>();//标题数据
    /**
     * Copied from the "function" extra in initView (0 when the extra is absent) and passed
     * unchanged to every page fragment.
     */
    public int function;

    /**
     * "function" is the only extra this screen reads. AlraRiaCouponMyActivity opens it with the
     * value 1.
     */
    public static void start(Activity tActivity, int function) {
        Intent it = new Intent(tActivity, AlraRiaCouponCenterActivity.class);
        it.putExtra("function", function);
        tActivity.startActivity(it);
    }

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
        // Uses the same page name as onPageEnd in onPause, so the start and end reports for this
        // screen pair up.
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
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        // The shared tab layout includes a search bar, and this screen hides it.
        findViewById(R.id.ll_search).setVisibility(View.GONE);

    }

    @Override
    public void initView() {
        super.initView();
        titleView.setText("领券中心");
        titles.add("全部");
        titles.add("商家券");
        titles.add("平台券");

        // Read here rather than in bindUI, and before the fragments below are built, because each
        // fragment receives it.
        function = getIntent().getIntExtra("function", 0);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not destroy and rebuild them.
        viewPager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Fragment i gets tab index i. For example, the second tab with function 1 gets
            // newInstance(1, 1).
            fragmentList.add(ShopCouponListFragment.newInstance(function, i));
        }
        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), titles, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        String[] strings = new String[titles.size()];
        String[] tabTitles = titles.toArray(strings);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Each tab carries only a title. The two zeros are the icon resources, so no icons are
            // shown.
            mTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(mTabEntities);

        // A tab tap moves the pager, and a swipe (onPageSelected below) moves the tab indicator.
        // Together the two listeners keep both showing the same position.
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
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Selects tab 0 so that the tab indicator starts on the same page as the ViewPager, which
        // starts at item 0.
        selectFirstTab();
    }

    public void selectFirstTab() {
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, and a click on it closes the
        // screen.
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
