/*
 * Builds one list fragment per tab title up front, picking four query parameters from the title's
 * length and text. Two-character titles are sort tabs, three-character titles are reply-state
 * tabs, and any other length is the current user's own tab. The constructor fills mFragmentList in
 * the same order as the titles, so getItem and getPageTitle line up by position and getCount
 * follows the title list's size.
 */
package com.lanvilix.zhenlian.module.message.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class YiAn2TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Titles supplied by the caller; their order fixes both the tab order and the fragment order.
     */
    private List<String> mTiltle;
    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;

    public YiAn2TabPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
        mTiltle = titles;
        mFragmentList = new ArrayList<>();
        int modeType = 0;
        int orderType1 = 1;
        int priority = -1;
        int fatherCircleId = -1;

        boolean isHOt;
        for (int i = 0; i < mTiltle.size(); i++) {
            // Length alone picks the mode, so a two-character title other than the two checked
            // words still lands here and gets orderType1 -1; "最新" gets 1 and "最热" gets 2.
            if (getPageTitle(i).length() == 2) {//最新,最热tab
                modeType = 0;
                if("最新".equals(getPageTitle(i))){
                    orderType1 = 1;
                    priority = -1;
                    fatherCircleId = -1;
                }else{
                    isHOt = "最热".equals(getPageTitle(i));
                    orderType1 = isHOt ? 2 : -1;
                    priority = -1;
                    fatherCircleId = -1;
                }
            } else if (getPageTitle(i).length() == 3) {
                modeType = 1;
                orderType1 = 1;
                // "未回复" gets priority 0, and every other three-character title gets priority 1.
                if("未回复".equals(getPageTitle(i))){
                    priority = 0;
                    fatherCircleId = -1;
                }else{
                    priority = 1;
                    fatherCircleId = -1;
                }
            } else {//我的tab
                modeType = 2;
                orderType1 = 1;
                priority = -1;
                // Without a logged-in user, fatherCircleId falls back to -1, as on the other tabs.
                if (UserDataUtils.getInstance().getUserInfo() != null) {
                    fatherCircleId = UserDataUtils.getInstance().getUserInfo().getId();
                } else {
                    fatherCircleId = -1;
                }
            }
            // The fifth argument is 1 and the last two are null for every tab.
            mFragmentList.add(YiAnQuanFragment
                    .newInstance(modeType, orderType1, priority, fatherCircleId, 1, null, null));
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

    /**
     * Returns the fragment prebuilt for that position rather than creating one here.
     */
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }
}
