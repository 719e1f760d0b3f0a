/*
 * Pager adapter that builds one fragment per title in the constructor and keeps those instances
 * for the adapter's lifetime. The page count and titles come straight from the title array.
 * Position 0 gets the introduction fragment and position 1 the course fragment; every later
 * position gets a comment fragment, all built from the same course object.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveComment;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveCourse;
import com.lanvilix.zhenlian.module.study.widget.FragmentLiveIntroduce;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private VideoCourseInfo videoListBean;
    private String[] mTiltle;
    private FragmentManager mFragmentManager;

    /**
     * Fragments are created eagerly, so `getItem` returns the same instance for a position each
     * time. The title array must be non-null, because its length drives both the loop and
     * `getCount`.
     */
    public LiveVideoPagerAdapter(FragmentManager fm, VideoCourseInfo videoListBean, String[] mTiltle) {
        super(fm);
        mFragmentManager = fm;
        this.videoListBean = videoListBean;
        this.mTiltle = mTiltle;
        for (int i = 0; i < this.mTiltle.length; i++) {
            Fragment fragment;
            if (i == 0) {
                fragment = FragmentLiveIntroduce.newInstance(videoListBean);
            } else if (i == 1) {
                fragment = FragmentLiveCourse.newInstance(videoListBean);
            } else {
                fragment = FragmentLiveComment.newInstance(videoListBean);
            }
            mFragmentList.add(fragment);
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return mTiltle[position];
    }
    @Override
    public int getCount() {
        return mTiltle.length;
    }
    @Override
    public Fragment getItem(int i) {
        return mFragmentList.get(i);
    }

}
