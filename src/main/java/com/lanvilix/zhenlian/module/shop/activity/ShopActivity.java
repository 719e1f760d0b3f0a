/*
 * Hosts the mall home page: initData calls loadMallFragment, which places a ShopHomeFragment into
 * the fl_container frame unless one is already attached, and the EventBus subscriber ends the
 * screen on event 605. Resume and pause report the start and end of the same "MallModule" page to
 * PageTracker.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

import com.lanvilix.zhenlian.module.shop.fragment.ShopHomeFragment;

/**
 * Mall host screen: shows one ShopHomeFragment in fl_container and closes itself when event 605
 * arrives.
 */
public class ShopActivity extends XActivity implements View.OnClickListener {
    public FrameLayout flContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause; both use the same page name so the start and
        // end reports match up.
        PageTracker.onPageStart(this.context, "MallModule");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this.context, "MallModule");
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        flContainer = findViewById(R.id.fl_container);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadMallFragment();
    }

    /**
     * Puts a new ShopHomeFragment into fl_container when it holds none yet. It runs once, from initData.
     */
    public void loadMallFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager restores the earlier fragment into
        // this container, so this check keeps a second copy from being stacked over it.
        if (fm.findFragmentById(R.id.fl_container) == null) {
            ShopHomeFragment orderFragment = new ShopHomeFragment();
            fm.beginTransaction().add(R.id.fl_container, orderFragment).commit();
        }
        AppUtils2.submitCode("202404900", activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Codes other than 605 are ignored, and the activity null check guards the base-class
        // field before finish is called.
        if (event != null) {
            // 605: close the mall screen
            if (activity != null && event.getEventCode() == 605) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
