/*
 * Fills a pager with one EmptyFragment per title, so the tabs show the titles while every page is
 * blank. The page count and the titles are read from the title list.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NullPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragment = new ArrayList<>();
    private List<String> mTiltle;

    public NullPagerAdapter(FragmentManager fm, List<String> titile) {
        super(fm);
        this.mTiltle = titile;
        // Fragments are built once here, one for each title present at construction.
        for (int i = 0; i < mTiltle.size(); i++) {
            mFragment.add(new EmptyFragment());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTiltle.get(position);
    }

    @Override
    public int getCount() {
        return mTiltle.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }
}
