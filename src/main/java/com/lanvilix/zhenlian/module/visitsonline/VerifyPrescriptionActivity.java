/*
 * Shows a three-page pager of prescription-review fragments under a matching tab strip, and keeps
 * the tab, the page and the event bus in step. A tab tap moves the pager, and a swipe moves the
 * tab. Both paths call postTabEvent, which posts a distinct event code for page 0, 1 or 2 with the
 * index as its data. An incoming bus event with code 719 jumps the pager to the index it carries.
 * updateTabBadge lets other code show or hide a dot on one tab.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.util2.AppUtils2;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.visits.PrescriptionVerifyFragment;
import app.visits.PrescriptionVerifyFragment2;
import app.visits.PrescriptionVerifyFragment3;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 人工审核
 */
public class VerifyPrescriptionActivity extends XActivity {

    private ImageView backButton;
    private TextView titleView;
    private CommonTabLayout tabLayout;
    private BaseViewPager viewPager;
    /**
     * Tab labels, also handed to the pager adapter. Their order must match the fragment order
     * built in bindUI, so that label i sits over fragment i.
     */
    private List<String> titles = new ArrayList<>();

    public static void start(Activity context) {
        Intent it = new Intent(context, VerifyPrescriptionActivity.class);
        context.startActivity(it);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_prescription;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 719:
                // The payload is cast to int, so it must be a boxed Integer; any other type throws
                // ClassCastException. It should be 0 to 2, the three pages.
                int index = (int) eventCenter.getData();
                // false switches without the scroll animation. onPageSelected still runs when the
                // page changes, so the tab follows and the page event is posted.
                viewPager.setCurrentItem(index, false);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-posts the page-0 event when the activity is brought back with a new intent. It does
        // not move the pager, so the shown page stays where it was.
        postTabEvent(0);
    }

    @Override
    public void bindUI(View rootView) {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.verify_sliding_tab);
        viewPager = findViewById(R.id.verify_viewpager);

        backButton.setOnClickListener(v -> onBackClicked(v));

        titleView.setText("人工审方");

        titles.add("抢单列表");
        titles.add("待审核");
        titles.add("已完成");
        List<Fragment> mFragment = new ArrayList<>();
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            customTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        // The index given to each fragment equals its pager position (0, 1, 2) and matches the
        // titles added above.
        mFragment.add(PrescriptionVerifyFragment2.newInstance(0));
        mFragment.add(PrescriptionVerifyFragment3.newInstance(1));
        mFragment.add(PrescriptionVerifyFragment.newInstance(2));

        BaseFragmentPagerAdapter mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        mTabPagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(mTabPagerAdapter);
        // A limit equal to the page count (3) keeps every fragment alive, so switching tabs does
        // not rebuild pages.
        viewPager.setOffscreenPageLimit(mFragment.size());
        tabLayout.setTabData(customTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // If this changes the page, onPageSelected below also runs and posts an event for
                // the same index.
                viewPager.setCurrentItem(position);
                postTabEvent(position);
            }
        });

        //ViewPager监听
        //页-切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            /**
             * 页面变化时的回调
             * @param position 页面对应的位置.
             */
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in sync when the page changes by swipe or by code rather
                // than by a tab tap.
                tabLayout.setCurrentTab(position);
                postTabEvent(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    //发送事件
    private void postTabEvent(int pos) {
        // Each of the three pages has its own event code, and each event carries the page index.
        // Any other position posts nothing.
        if(pos == 0) {
            AppUtils2.postEvent(new EventCenter(722, 0));
        } else if(pos == 1) {
            AppUtils2.postEvent(new EventCenter(720, 1));
        } else if(pos == 2) {
            AppUtils2.postEvent(new EventCenter(721, 2));
        }
    }

    //更新tab的小红点
    public void updateTabBadge(int pageIndex, int num) {
        // Zero and negative counts hide the badge. Any count of 1 or more shows it, but 0 is
        // passed in place of num, so the badge does not display the count itself.
        if (num<1){
            tabLayout.hideMsg(pageIndex);
        }else {
            tabLayout.showMsg(pageIndex, 0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object createPresenter() {
        return null;
    }
}
