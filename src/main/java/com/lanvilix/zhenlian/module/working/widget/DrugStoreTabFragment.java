/*
 * Builds a tabbed pager of drug-store lists for one drug category, chosen by the position
 * argument. newInstance stores the position, and initData reads it back, creates the tab titles
 * and one DrugStoreFragment per title, and links the pager to the sliding tab strip. Once the tabs
 * are set up, the fragment checks the user's permission for that category and covers its view with
 * a no-permission view when the permission is missing.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.session.UserManager;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class DrugStoreTabFragment extends BaseFragment {
    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;

    /**
     * Filled only by initData; its size decides both the page count and the number of pages kept
     * alive.
     */
    private List<String> tabTitles = new ArrayList<String>();
    public BaseFragmentPagerAdapter fragmentAdapter;

    public int tabPosition;

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * @param position 0：中药   1：西药
     */
    public static DrugStoreTabFragment newInstance(int position) {
        DrugStoreTabFragment tabFragment = new DrugStoreTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian_tab;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public void initData() {
        // Any position other than 0 or 1 leaves tabTitles empty, so the pager gets no pages and
        // showNoPermissionView adds nothing.
        int position = getArguments().getInt("position");
        tabPosition = position;
        if (position == 0) {
            tabTitles.add("中药饮片");
            tabTitles.add("中药颗粒袋装");
            tabTitles.add("中药颗粒瓶装");
        } else if (position == 1) {
            tabTitles.add("处方药");
            tabTitles.add("非处方药");
        }
        // Keeping as many offscreen pages as there are tabs means, for example, that all three
        // pages of position 0 stay created while the user switches tabs.
        liveViewpager.setOffscreenPageLimit(tabTitles.size());
        List<Fragment> mFragment = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            String type = String.valueOf(tabTitles.get(i));
            // The second argument is 1 for the two titles of position 1 and 0 for the three titles
            // of position 0; the loop index is passed as the third argument.
            mFragment.add(DrugStoreFragment.newInstance(type, "处方药".equals(type) || "非处方药".equals(type) ? 1 : 0, i));
        }
        fragmentAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), tabTitles, mFragment);
        fragmentAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(fragmentAdapter);
        String[] mTitles = new String[tabTitles.size()];
        // toArray fills mTitles, which is sized to match, so the strip shows the same titles in
        // the same order as the adapter's pages.
        liveSlidingTab.setViewPager(liveViewpager, tabTitles.toArray(mTitles));
        liveSlidingTab.setCurrentTab(0);

        showNoPermissionView();
    }

    /**
     * Appends the overlay on top of the fragment's root view, which must be a ViewGroup, and
     * getView() must be non-null when this runs.
     */
    public void showNoPermissionView() {
        if (tabPosition == 0 && !UserManager.getInstance().getPermissions().contains("chinese_medicine")) {
            View view = AppUtils2.getNoPermissionView(mContext);
            ((ViewGroup)getView()).addView(view);
        } else if(tabPosition == 1 && !UserManager.getInstance().getPermissions().contains("western_medicine")) {
            View view = AppUtils2.getNoPermissionView(mContext);
            ((ViewGroup)getView()).addView(view);
        }
    }
}
