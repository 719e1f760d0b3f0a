/*
 * User-permission screen with two tabs, users then roles, each backed by a fragment in a
 * ViewPager. Listeners in both directions keep the tab strip and the pager on the same index. The
 * title-bar "添加" button opens the add-user screen or AddPermissionsActivity, depending on the
 * current tab. Resume and pause report the start and end of the page to PageTracker under one
 * name.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.widget.RoleFragment;
import com.lanvilix.zhenlian.module.working.widget.UserFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.util2.PageTracker;

public class UserManagementActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;

    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;

    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    private List<String> titles = new ArrayList<>();//tab titles
    public BaseFragmentPagerAdapter pagerAdapter;

    @Override
    public int getView() {
        return R.layout.activity_user_management;
    }

    @OnClick({R.id.tv_title_left
    })
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_title_left:
                // Tab 0 is the users tab because "用户" is added to titles first; any other tab is
                // the roles tab.
                if (liveSlidingTab.getCurrentTab() == 0) {
                    startActivity(AddUserActivity.class);
                } else {
                    AddPermissionsActivity.start(mActivity,true,null);
                }
                break;
            default:
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    public void initView() {
        mTvTitle.setText("用户权限");
        tv_title_left.setText("添加");
        titles.add("用户");
        titles.add("角色");

        // The limit equals the number of tabs (2), so both fragments stay alive when switching
        // between them.
        liveViewpager.setOffscreenPageLimit(titles.size());

        //添加各fragment
        List<Fragment> mFragment = new ArrayList<>();
        // Fragment order must match the order of titles, since the pager, the adapter titles and
        // the tab entities are all matched by index.
        mFragment.add(new UserFragment());
        mFragment.add(new RoleFragment());

        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);

        String[] strings = new String[titles.size()];
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // Builds one tab entity per title in the same order, so tab position i maps to pager page
        // i.
        for (int i = 0; i < titles.size(); i++) {
            customTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(customTabEntities);

        // tab点击监听
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; the page listener below does the reverse for swipes.
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // viewPager滑动监听
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the users tab, matching the pager's initial page 0.
        liveSlidingTab.setCurrentTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same "UserManagement" name, so each visible
        // stretch is reported as one page view.
        PageTracker.onPageStart(mContext, "UserManagement");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "UserManagement");
    }
}
