/*
 * Shows a two-tab travel screen. init sets the title, then calls setupTabs to build the tab titles
 * and the fragment list. It hands both lists to a BaseFragmentPagerAdapter on the ViewPager and
 * finally links the tab bar to the pager. Titles and fragments are matched by position: index 0
 * pairs the shunfeng title with TravelFragment, and index 1 pairs the hotel title with
 * HotelFragment.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.fragment.HotelFragment;
import com.lanvilix.zhenlian.user.setting.fragment.TravelFragment;
import com.lanvilix.zhenlian.utils.view.AutoTableLayout;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;

import app.util2.AppUtils2;

public class UserTravelActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.travel_table)
    public AutoTableLayout table;
    @BindView(R.id.travel_viewpager)
    public ViewPager viewPager;

    /**
     * Cleared and refilled by setupTabs; the adapter is given this same list object.
     */
    private List<String> tabTitles = new ArrayList<>();
    private BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Null until setupTabs runs, so init must call setupTabs before building the adapter that
     * takes this list.
     */
    private List<Fragment> fragments;

    @Override
    public int getView() {
        return R.layout.activity_user_travel;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {

        //------初始化设置标题--------
        tvTitle.setText(AppUtils2.getString2(this, R.string.my_travel));
        setupTabs();
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        table.setupWithViewPager(viewPager);
    }

    public void setupTabs() {
        // Clearing first keeps the title list at exactly two entries if setupTabs runs again.
        tabTitles.clear();
        tabTitles.add(AppUtils2.getString2(this, R.string.shunfeng));
        tabTitles.add(AppUtils2.getString2(this, R.string.hotel));
        for (int i = 0; i < tabTitles.size(); i++) {
            table.addTab(table.newTab().setText(tabTitles.get(i)));
        }
        fragments = new ArrayList<>();

        // Fragments must be added in the same order as the titles above, since the adapter pairs
        // them by index.
        Fragment travelFragment = new TravelFragment();
        fragments.add(travelFragment);

        Fragment hotelFragment = new HotelFragment();
        fragments.add(hotelFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
