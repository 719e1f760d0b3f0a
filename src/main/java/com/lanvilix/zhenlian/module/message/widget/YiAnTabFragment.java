/*
 * One page of YiAnFragment: getInstance stores a position argument, and lazyInitData reads it to
 * build either a two-tab sub-pager (position 0) or a single page with its tab strip and ll_tab row
 * hidden (any other position). The sub-pager is filled by YiAn2TabPagerAdapter and tied to a
 * SlidingTabLayout. The tv_select filter opens a popup whose choice is passed to the pager's first
 * page, so showPop depends on lazyInitData having created the adapter first.
 */
package com.lanvilix.zhenlian.module.message.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.module.message.adapter.YiAn2TabPagerAdapter;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 有难题
 */

public class YiAnTabFragment extends BaseFragment {
    /**
     * Holds the parent's stored height plus this fragment's tab strip height, e.g. 88 + 40 = 128.
     */
    public static int titleHight;
    @BindView(R.id.live_sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    ViewPager liveViewpager;
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.tv_select)
    TextView tv_select;

    private List<String> mTilte = new ArrayList<>();
    YiAn2TabPagerAdapter yiAn2TabPagerAdapter;

    public static YiAnTabFragment getInstance(int position) {
        YiAnTabFragment mainTabFragment2 = new YiAnTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        mainTabFragment2.setArguments(bundle);
        return mainTabFragment2;
    }

    @Override
    public void initView() {
        titleHight = YiAnFragment.titleHight + liveSlidingTab.getHeight();
        ((BaseViewPager) liveViewpager).setCanScroll(false);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(v);
            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the filter, and page 1 makes it INVISIBLE, which keeps its layout
                // space; other positions leave it unchanged.
                switch (position) {
                    case 0:
                        tv_select.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_select.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    SelectCircleStatePopup circleStatePopup;

    public void showPop(View view) {
        // The popup and its callback are built on first use and reused on later calls.
        if (circleStatePopup == null) {
            circleStatePopup = new SelectCircleStatePopup(mContext);
            circleStatePopup.setmOnCompeleteCallBack(new SelectCircleStatePopup.OnCompeleteCallBack() {
                @Override
                public void onSelectResult(int result) {
                    // Item 0 of the adapter must be a YiAnQuanFragment or the cast throws. The
                    // result is passed to it, and a negative result turns the filter text grey
                    // while zero or more uses the main colour.
                    YiAnQuanFragment yiAnQuanFragment = (YiAnQuanFragment) yiAn2TabPagerAdapter.getItem(0);
                    yiAnQuanFragment.setResult(result);
                    if (result < 0) {
                        tv_select.setTextColor(APPUtil.getColor(mContext, R.color.text_color_666));
                    } else {
                        tv_select.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    }
                }
            });
        }
        circleStatePopup.showPopupWindow(view);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInitData() {
        // getArguments() is non-null only for instances made through getInstance.
        if (getArguments().getInt("position") == 0) {
            mTilte.add("已回复");
            mTilte.add("未回复");
        } else {
            mTilte.add("我的发布");
            liveSlidingTab.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
        }
        // An offscreen limit equal to the page count (2 or 1) keeps every sub-page alive.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        yiAn2TabPagerAdapter = new YiAn2TabPagerAdapter(getChildFragmentManager(), mTilte);
        yiAn2TabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(yiAn2TabPagerAdapter);

        String[] arr = new String[mTilte.size()];
        String[] titles = mTilte.toArray(arr);
        // The tab strip takes its labels from the titles array; setSnapOnTabClick(true) makes tab
        // clicks switch pages without smooth scrolling.
        liveSlidingTab.setViewPager(liveViewpager, titles);
        liveSlidingTab.setCurrentTab(0);
        liveSlidingTab.setSnapOnTabClick(true);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_yian_tab;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Not registered on the event bus; only the parent fragment listens for events.
        return false;
    }
}
