/*
 * Hosts four ReceptionFragment pages under a tab bar, one per entry in titles, and keeps the tabs
 * and the swipeable pager on the same page. init builds one fragment and one tab entry per title
 * in a single loop, so tab i, page i and newInstance(i) always match. onResume and onPause report
 * the page to PageTracker.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.widget.ReceptionFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import app.util2.PageTracker;

/**
 * 收银管理：订单按收款状态分页（0 待收款、1 已收款、2 欠款、3 退款），每页一个 ReceptionFragment
 */
public class ReceptionAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public BaseViewPager liveViewpager;

    public BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Order matters: the list index is the value each ReceptionFragment receives.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Start and end use the same "Reception" key so each visit is paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "Reception");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "Reception");
    }

    @Override
    public void init() {
        mTvTitle.setText("收银管理");
        titles.add("待收款");
        titles.add("已收款");
        titles.add("欠款");
        titles.add("退款");
        // A limit of 4 with four pages keeps every page created, so switching tabs does not
        // recreate a fragment.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragments = new ArrayList<>();
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(ReceptionFragment.newInstance(i));
            // Zero icon ids give text-only tabs.
            tabs.add(new TabEntity(titles.get(i), 0, 0));
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        liveViewpager.setAdapter(pagerAdapter);
        liveSlidingTab.setTabData(tabs);
        // Tab taps move the pager, and the page listener below moves the tab on swipes, so the two
        // stay in step. Reselecting a tab does nothing.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        liveViewpager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }
        });
    }
}
