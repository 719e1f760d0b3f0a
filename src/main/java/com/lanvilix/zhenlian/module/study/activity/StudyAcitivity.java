/*
 * Hosts a single LiveStudyFragment in a container, with its starting tab taken from the "tab"
 * extra that start puts in the intent. It colours the status bar red through ImmersionBar and lets
 * a full-screen video player handle back first.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.popup2.LiveStudyFragment;

import androidx.fragment.app.FragmentManager;

public class StudyAcitivity extends BaseActivity {

    private FragmentManager fragmentManager;

    /**
     * Launch helper that stores the tab index under "tab", which init reads.
     */
    public static void start(Activity tActivity, int tab) {
        Intent intent = new Intent(tActivity, StudyAcitivity.class);
        intent.putExtra("tab", tab);
        tActivity.startActivity(intent);
    }

    @Override
    public int getView() {

        return R.layout.activity_on_fragment;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.red_brimedex)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {

        return null;
    }

    @Override
    public void init() {
        fragmentManager = this.getSupportFragmentManager();

        // A missing "tab" extra defaults to tab 0.
        Fragment tFragment = LiveStudyFragment.newInstanceByTab(getIntent().getIntExtra("tab", 0));

        // The fragment goes into fl_container of the activity_on_fragment layout.
        fragmentManager.beginTransaction()
                .add(R.id.fl_container, tFragment)
                .commit();

    }
    @Override
    public void onBackPressed() {
        //返回事件已被处理时不再执行默认返回
       if(GSYVideoManager.backFromWindowFull(this)){
           return;
       }
        super.onBackPressed();
    }
}
