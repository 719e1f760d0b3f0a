/*
 * Shows a screen with a transparent status bar, requests live info when its data is initialised,
 * and closes when any of its three clickable views is tapped. initView registers this activity as
 * the click listener and initData starts the request, whose callback passes only a non-null result
 * on to updateViews. Page tracking starts in onResume and ends in onPause under the same page
 * name.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.ApiRepository;
import app.net.ApiObserver;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;

import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

/**
 * @instruction 精读挣现首页
 **/
public class BrimeDexReadGetMoneyActivity extends XActivity implements View.OnClickListener {

    /**
     * Launches the screen from the given activity with no extras.
     */
    public static void start(Activity tActivity) {
        Intent intent = new Intent(tActivity, BrimeDexReadGetMoneyActivity.class);
        tActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_read_get_money;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackPageStart(this.context, "BrimeDexReadGetMoneyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.trackPageEnd(this.context, "BrimeDexReadGetMoneyActivity");
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.tv_read).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadLiveInfo();
    }


    /**
     * 获取信息
     */
    public void loadLiveInfo() {
        // The request is made with an empty string argument, and a null result is ignored.
        ApiRepository.getInstance().getLiveInfo("", new ApiObserver<LiveInfo>(activity) {
            //成功处理
            @Override
            public void onHandleSuccess(LiveInfo rootBean) {
                if (rootBean != null) {
                    updateViews();
                }
            }
        });
    }

    private void updateViews() {

    }

    @Override
    public Object createPresenter() {
        // No presenter; the request goes directly through ApiRepository.
        return null;
    }

    @Override
    public void onClick(View v) {
        // Returns early when AppUtils2 reports a repeat click within 1000 ms.
        if (AppUtils2.isFastClickWithin(1000L)) {
            return;
        }
        switch (v.getId()) {
            // All three ids, including the read button, only close the screen.
            case R.id.left_btn:
            case R.id.left_txt:
            case R.id.tv_read:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
