/*
 * Pager adapter backed by a fragment list and an optional title list. Item ids and positions come
 * from the fragment objects themselves, so replacing the list makes the pager drop pages that are
 * no longer present.
 */
package com.lanvilix.zhenlian.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public void addFragment(Fragment fragment) {
        this.fragmentList.add(fragment);
    }
    public void addFragmentList(List<Fragment> list) {
        // Clears the stored list in place, so a list that was passed to a constructor is emptied
        // too.
        this.fragmentList.clear();
        fragmentList.addAll(list);
        notifyDataSetChanged();
    }

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this(fm, new ArrayList<>());
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        this(fm, new ArrayList<>(), fragmentList);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a title for every position; the constructors that take no titleList start with an
        // empty list.
        return titleList.get(position);
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each fragment's hashCode, so a fragment keeps its id even when its
        // position changes.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragmentList.indexOf(object);
        // POSITION_NONE tells the pager to remove a fragment that is no longer in the list.
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
