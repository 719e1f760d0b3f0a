/*
 * Runs a pharmacy management screen with two tabs, titled 中药房 and 成药房. Each tab has a
 * DrugStoreFragment in a ViewPager, and the ViewPager is kept in step with a CommonTabLayout. The
 * title-bar add button opens a different add screen depending on the selected tab. For tab 0 it
 * also passes currentTab, which changes only when an EventBus event with code 676 arrives. Page
 * start and end are reported to PageTracker on resume and pause.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 药房管理
 */
public class DrugStoreManagementAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.live_sliding_tab) public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    /**
     * Built in initView from the titles and fragment lists, which are in the same order.
     */
    public BaseFragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * This is not the tab strip's selected index. It is a value taken from event 676 and passed to
     * AddMedicineChineseActivity. It stays 0 until such an event arrives.
     */
    public int currentTab = 0;

    @Override
    public int getView() {
        // Reuses the activity_reception layout, so that layout must contain every id bound in the
        // ViewBinding class.
        return R.layout.activity_reception;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart(mContext, "DrugStoreManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd(mContext, "DrugStoreManagement");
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
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            switch (center.getEventCode()) {
                case 676:
                    currentTab = center.getEventPosition();
                    break;
            }
        }
    }

    @OnClick({R.id.tv_title_left})
    public void onViewClicked(View view) {
        // A click that follows too soon after the previous one is dropped without doing anything.
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_title_left:
                // The first tab opens AddMedicineChineseActivity with currentTab and an empty
                // string. Any other tab opens AddMedicineActivity.
                if (liveSlidingTab.getCurrentTab() == 0) {
                    AddMedicineChineseActivity.start(mActivity, currentTab, "");
                } else {
                    startActivity(AddMedicineActivity.class);
                }
                break;
        }
    }

    private void initView() {
        mTvTitle.setText("药房管理");

        titles.add("中药房");
        titles.add("成药房");
        // The limit equals the tab count (2), so both fragments stay alive while the user switches
        // tabs.
        liveViewpager.setOffscreenPageLimit(titles.size());

        List<Fragment> mFragment = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // The loop index i tells the fragments apart. The null and -1 arguments are the same
            // for both tabs.
            mFragment.add(DrugStoreFragment.newInstance(null, i, -1));
        }

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            customTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(customTabEntities);
        // Tapping a tab moves the pager. The page listener below moves the tab strip when the user
        // swipes, so the two stay in step whichever one is touched.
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
        // Selects the first tab to match the pager, which starts on its first page.
        liveSlidingTab.setCurrentTab(0);

        Drawable drawable2 = AppUtils2.getDrawable2(mContext, R.drawable.add_icon);
        // Scales the icon to two fifths of its minimum size; for example, 60x60 becomes 2*60/5 =
        // 24, so 24x24. The multiply comes before the integer divide so the result does not
        // truncate to 0.
        drawable2.setBounds(0, 0, 2 * drawable2.getMinimumWidth() / 5, 2 * drawable2.getMinimumHeight() / 5);
        // setCompoundDrawables needs the bounds set above. The icon goes on the right of the left
        // title text.
        tv_title_left.setCompoundDrawables(null, null, drawable2, null);
        tv_title_left.setVisibility(View.VISIBLE);
    }
}
