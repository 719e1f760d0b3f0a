/*
 * Hosts a single fragment in the shared container layout. start passes a "function" int, and init
 * uses it to pick the fragment, add it to R.id.content and then report a fixed code through
 * AppUtils2.submitCode. The status bar is set up in onImmersionBar, and no toolbar is supplied.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.widget.MakeMoneyFragment;

import app.util2.AppUtils2;

import app.dialog2.TextItemView;

public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {


    public static void start(Activity tActivity, int function) {
        tActivity.startActivity(new Intent(tActivity, MakeMoneyActivity.class).putExtra("function", function));
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.orange_bg_t_shallow)
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public int getView() {
        return R.layout.activity_container;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void init() {
        showFragment();
    }

    /**
     * 展示fragment
     */
    public void showFragment() {
        // The default fragment is kept for any function other than 0, and a missing extra reads as
        // 0, so starting without it shows MakeMoneyFragment.
        Fragment mFragment = new TextItemView();
        if (getIntent().getIntExtra("function", 0) == 0) {
            mFragment = new MakeMoneyFragment();
        }

        // The transaction is added and committed asynchronously, so the fragment appears after the
        // current frame rather than immediately.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content, mFragment)
                .commit();

        AppUtils2.submitCode("202204700", mActivity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


}
