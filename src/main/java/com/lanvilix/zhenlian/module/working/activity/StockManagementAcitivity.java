/*
 * Hosts three stock pages in a ViewPager linked to a CommonTabLayout: a medicine stock-in
 * fragment, a stock history list and a stock history detail fragment. initView sets the title,
 * builds one fragment per entry in titles, sets up the pager adapter and tab entries, and then
 * links the two widgets so that a tab click moves the pager and a page change moves the tab
 * highlight. onEventMainThread, a @Subscribe handler, returns both widgets to the first page when
 * it gets an EventCenter with code 551. The view fields are filled by the matching _ViewBinding
 * class.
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
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryDetailFragment;
import com.lanvilix.zhenlian.module.working.widget.StockHistoryFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.popup.MedicineStockFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.util2.PageTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @description  药品入库管理
 */
public class StockManagementAcitivity extends BaseActivity {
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
     * The size of this list sets the number of pages, the offscreen limit and the number of tabs,
     * so pages and tabs always match in count.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext,"StockManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext,"StockManagement");
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter){
        if (eventCenter != null){
            // switch back to the first tab
            if (eventCenter.getEventCode() == 551){
                liveSlidingTab.setCurrentTab(0);
                liveViewpager.setCurrentItem(0);
            }
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    private void initView() {
        mTvTitle.setText("入库管理");
        titles.add("药品入库");
        titles.add("入库历史");
        titles.add("药品入库详情");
        // The offscreen limit equals the page count (3), so all three fragments stay alive while
        // the user switches between them.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> mFragment = new ArrayList<>();
        // Index 0 gets MedicineStockFragment, 1 gets StockHistoryFragment, and 2 or any later
        // index gets StockHistoryDetailFragment, each built with its own index.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0){
                mFragment.add(MedicineStockFragment.newInstance(i));
            }else if (i == 1){
                mFragment.add(StockHistoryFragment.newInstance(i));
            }else{
                mFragment.add(StockHistoryDetailFragment.newInstance(i));
            }
        }
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);

        String[] titleArr = new String[titles.size()];
        String[] prePostTitles = titles.toArray(titleArr);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Each tab uses only its title text; both icon arguments are 0.
            tabs.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabs);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab click moves the pager, and the page listener below then sets the same tab
                // again, keeping the two in step.
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects the first tab to match the pager, which also starts on page 0.
        liveSlidingTab.setCurrentTab(0);
        // The pager is set to not scroll, so in this class pages change through tab clicks and the
        // 551 event.
        liveViewpager.setCanScroll(false);
    }
}
