/*
 * Shows the study home screen from fragment_study_home and turns taps on its five entry views into
 * navigation to the matching activity. The lifecycle hooks initView, initData and initListener do
 * nothing here, and swipe-back is turned off for this fragment.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.activity.MyCollectCommentActivity;
import com.lanvilix.zhenlian.module.study.activity.MyCollectVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;

import com.lanvilix.zhenlian.base.BaseFragment;

public class StudyHomeFragment extends BaseFragment {

    @BindView(R.id.fl_search)
    public FrameLayout flSearch;
    @BindView(R.id.ll_online_tv)
    public LinearLayout ll_online_tv;

    /**
     * Attaches an empty argument bundle; nothing here reads from it.
     */
    public static StudyHomeFragment newInstance() {
        StudyHomeFragment fragment = new StudyHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_home;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
    }

    /**
     * StudyHomeFragment_ViewBinding wires clicks for these five ids and calls this method with the
     * tapped view; an id not listed in the switch does nothing.
     */
    @OnClick({R.id.fl_search, R.id.ll_my_collect, R.id.ll_my_comment, R.id.ll_online_tv, R.id.ll_yiaq})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_search:
                openActivity(SearchLiveActivity.class);
                break;
            case R.id.ll_my_comment:
                openActivity(MyCollectCommentActivity.class);
                break;
            case R.id.ll_my_collect:
                openActivity(MyCollectVideoActivity.class);
                break;
            case R.id.ll_online_tv:
                openActivity(StudyAcitivity.class);
                break;
            case R.id.ll_yiaq:
                // Unlike the other entries, this one builds the Intent directly from mActivity and
                // calls startActivity itself instead of going through openActivity.
                startActivity(new Intent(mActivity, YiAnQuanActivity.class));
                break;
        }
    }
}
