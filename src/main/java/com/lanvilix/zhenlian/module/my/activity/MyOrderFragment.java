/*
 * Shows the user's orders as five ShopOrderFragment pages, for all, awaiting payment, awaiting
 * shipment, awaiting receipt and refund, in a BaseViewPager under a CommonTabLayout. Picking a tab
 * moves the pager, and swiping the pager moves the tab. newInstance stores a function value and a
 * starting tab in the arguments, and initView reads both once the pages and listeners are set up.
 * An EventCenter with code 647 and a position equal to this instance's function refreshes the page
 * on screen.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.shop.fragment.ShopOrderFragment;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import app.util2.AppUtils2;

/**
 * 我的订单
 */

public class MyOrderFragment extends BaseFragment {

    CommonTabLayout mCommonTabLayout;
    BaseViewPager mViewPager;

    /**
     * Only code 647 is acted on, and only when the event's position equals this fragment's
     * function, so instances opened with another function ignore it. The cast of the current page
     * is sound because every page added in initView is a ShopOrderFragment.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 647:
                    if(eventCenter.getEventPosition()==function){
                        ShopOrderFragment shopOrderFragment =
                                (ShopOrderFragment) mTabPagerAdapter.getItem(mViewPager.getCurrentItem());
                        shopOrderFragment.refreshList();
                    }
                    break;
            }
        }
    }

    BaseFragmentPagerAdapter mTabPagerAdapter;
    // 标题数据
    private List<String> mTilte = new ArrayList<>();
    /**
     * Stays 0 until initView reads the "function" argument, so events that arrive earlier are
     * matched against 0.
     */
    int function=0;



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_order;
    }

    @Override
    public void initView() {
        mCommonTabLayout = (CommonTabLayout) getView().findViewById(R.id.common_tab_layout);
        mViewPager = (BaseViewPager) getView().findViewById(R.id.base_view_pager);
        mTilte.add("全部");
        mTilte.add("待付款");
        mTilte.add("待发货");
        mTilte.add("待收货");
        mTilte.add("退款");
        // A limit equal to the page count (5) keeps every order page alive, so switching tabs does
        // not rebuild a list.
        mViewPager.setOffscreenPageLimit(mTilte.size());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // Page i gets filter index i, so pager positions, titles and tab positions all share
            // the order of mTilte.
            fragments.add(ShopOrderFragment.getInstance(i));
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, fragments);
        mTabPagerAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mTabPagerAdapter);
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            // The tab strip is built from the same titles in the same order, which keeps tab index
            // equal to page index for the two listeners below.
            customTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        mCommonTabLayout.setTabData(customTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // This and onPageSelected mirror each other, so a selection made on either view is
                // copied to the other.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is read after the listeners are attached, so the starting position set below
        // reaches both the tab strip and the pager.
        function=getArguments().getInt("function", 0);
        // The key is spelled "showPositon" here and in newInstance, and the two must stay
        // identical or the default tab 0 is used.
        int showPosition=getArguments().getInt("showPositon", 0);
        mCommonTabLayout.setCurrentTab(showPosition);
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * This is the intended constructor path. initView calls getArguments() without a null check,
     * so an instance made without these arguments cannot get through initView.
     */
    public static MyOrderFragment newInstance(int function, int showPosition) {
        MyOrderFragment myRegisterFragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        args.putInt("showPositon", showPosition);
        myRegisterFragment.setArguments(args);
        return myRegisterFragment;
    }

    @Override
    protected void lazyInitData() {
        AppUtils2.submitCode("201703800", mActivity);
    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }


}
