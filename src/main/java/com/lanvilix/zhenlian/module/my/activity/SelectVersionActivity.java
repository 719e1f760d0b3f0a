/*
 * Shows each organization version from the server as a tab with a detail page, and preselects the
 * tab that matches the signed-in organization's version. startForResult opens it with request code
 * 9596, or sends a logged-out user to Login instead. The tab strip and the ViewPager follow each
 * other through their listeners. An event with code 673 on the bus sets RESULT_OK and closes the
 * screen.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiRepository;
import app.dialog.VersionDetailFragment;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.session.UserManager;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * 机构版本选择
 */
public class SelectVersionActivity extends XActivity implements View.OnClickListener {
    public BaseFragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    public ViewPager viewPager;
    public CommonTabLayout tabLayout;
    public LinearLayout backButton;

    public static void startForResult(Activity tActivity,int function) {
        // Logged-out callers are sent to Login and the calling activity is finished, so in that
        // case no 9596 result comes back.
        if (!UserManager.getInstance().isLoggedIn()) {
            tActivity.startActivity(new Intent(tActivity, Login.class));
            tActivity.finish();
            return;
        }
        Intent intent = new Intent(tActivity, SelectVersionActivity.class);
        intent.putExtra("function",function);
        tActivity.startActivityForResult(intent,9596);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Ignores null events, and events that arrive once activity is null.
        if (null == event || activity == null) {
            return;
        }
        if (event.getEventCode() == 673){
            setResult(RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_version;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "SelectVersionActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "SelectVersionActivity");
    }
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = findViewById(R.id.back);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);

    }

    @Override
    public void initView() {
        super.initView();
        // Tapping a tab moves the pager, and swiping a page moves the tab strip. Reselecting a tab
        // does nothing.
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
        loadVersions();
    }

    private void loadVersions() {
        ApiRepository.getInstance().loadOrgVersionList(new ApiObserver<List<OrgVersionResultBean>>((Activity) context) {
            @Override
            public void onHandleSuccess(List<OrgVersionResultBean> rootList) {
                // A null or empty list leaves both the tab strip and the pager without data.
                if (rootList!=null&&!rootList.isEmpty()){
                    setupTabs(rootList);
                }
            }
        });
    }

    public void setupTabs(List<OrgVersionResultBean> tList) {
        getIntent().getIntExtra("function", 0);
        // Org info must be present; its version decides which tab starts selected.
        int version = UserManager.getInstance().getOrgInfo().getVersion();
        int defoultIndex = 0;
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        List<Fragment> mFragment = new ArrayList<>();
        // Each version gets a title, a VersionDetailFragment built with its index, and a tab
        // entity. Only tabs whose version equals the organization's get the check icon.
        for (int i = 0; i < tList.size(); i++) {
            OrgVersionResultBean orgVersionResultBean = tList.get(i);
            titles.add(orgVersionResultBean.getName());
            mFragment.add(VersionDetailFragment.newInstance(i,orgVersionResultBean));
            if (orgVersionResultBean.getVersion() == version){
                customTabEntities.add(new TabEntity(orgVersionResultBean.getName(), R.drawable.ic_check_version, R.drawable.ic_check_version));
                // If several versions match, the last one wins; with no match, index 0 stays the
                // default.
                defoultIndex = i;
            }else{
                customTabEntities.add(new TabEntity(orgVersionResultBean.getName(), 0, 0));
            }
        }

        // A limit equal to the page count keeps every detail fragment alive while swiping. For
        // example, three versions give a limit of 3.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setTabData(customTabEntities);
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // Tab and pager are both set to the default index, so the strip and the visible page agree
        // from the start.
        tabLayout.setCurrentTab(defoultIndex);
        viewPager.setCurrentItem(defoultIndex);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Back only finishes without setting a result, so the caller does not get RESULT_OK.
            finish();
        }
    }
}
