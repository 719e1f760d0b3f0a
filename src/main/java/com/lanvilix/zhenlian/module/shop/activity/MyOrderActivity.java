/*
 * Shows the user's orders in two swipeable tabs, product orders and video orders, with a search
 * box above them. The tab bar and the ViewPager are kept in step by two listeners, each driving
 * the other. Searching, resetting and clearing the box all post an EventCenter with code 647,
 * carrying the keyword and the current tab index, through AppUtils2.postEvent. The titles list
 * filled in initView is handed to the adapter in initFragments, so the adapter's titles depend on
 * initView having run first.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.MyBuyedVideoFragment;

import java.util.ArrayList;
import java.util.List;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.my.activity.MyOrderFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.PageTracker;

import lib.itkr.comm.mvp.XActivity;

/**
 * 我的订单
 */

public class MyOrderActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backButton;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public BaseFragmentPagerAdapter adapter;
    public EditText searchInput;

    private List<String> titles = new ArrayList<>();

    public String searchKeyword = "";
    public int currentPosition = 0;

    /**
     * Logged-out users are sent to Login and the calling activity is finished, so it is not left
     * on the back stack. Otherwise the function value travels as an extra that initFragments reads
     * to pick the filter and the starting tab.
     */
    public static void start(Activity tActivity, int function) {
        if (!UserManager.getInstance().isLoggedIn()) {
            tActivity.startActivity(new Intent(tActivity, Login.class));
            tActivity.finish();
        } else {
            Intent intent = new Intent(tActivity, MyOrderActivity.class);
            intent.putExtra("function", function);
            tActivity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_my_order;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onResume and onPause, so each start is paired with a
        // matching end.
        PageTracker.pageStart(context, "MallMyOrderList");
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd(context, "MallMyOrderList");
    }

    @Override
    public Object createPresenter() {
        // The screen uses no presenter, so null is returned.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = findViewById(R.id.back);
        tabLayout = findViewById(R.id.live_sliding_tab);
        viewPager = findViewById(R.id.live_viewpager);
        searchInput = findViewById(R.id.et_search);
    }

    @Override
    public void initView() {
        super.initView();
        titles.add("商品订单");
        titles.add("视频订单");

        // With the limit set to the tab count (2), both fragments stay alive and keep their state
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();

        for (int i = 0; i < titles.size(); i++) {
            customTabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        tabLayout.setTabData(customTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap moves the pager, and onPageSelected then sets the tab. Swipes reach the
                // tab bar through that same path.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // currentPosition is recorded here, but search() reads the tab index from
                // tabLayout instead.
                currentPosition = position;
                // The hint follows the selected page. Positions other than 0 and 1 leave the hint
                // as it was.
                if (position == 0) {
                    searchInput.setHint("商品名称/订单号");
                } else if (position == 1) {
                    searchInput.setHint("请输入搜索内容/关键字");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is taken on key-up only, so a search runs once per Enter
                // press rather than on both down and up. Returning false still lets the EditText
                // handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // clearing the input resets the order lists to an empty keyword
                if (s == null || "".equals(s.toString())) {
                    searchKeyword = "";
                    AppUtils2.postEvent(new EventCenter<>(647, "", tabLayout.getCurrentTab()));
                }
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragments();
    }

    public void initFragments() {
        // A missing extra defaults to 0. Only values 1–4 reach MyOrderFragment as the filter, for
        // example function=3 gives newInstance(0, 3). Everything else, including 0 and 5, gives
        // newInstance(0, 0).
        int function = getIntent().getIntExtra("function",0);
        List<Fragment> mFragment = new ArrayList<>();
        if (function > 0 && function < 5)
            mFragment.add(MyOrderFragment.newInstance(0, function));
        else {
            mFragment.add(MyOrderFragment.newInstance(0, 0));
        }
        mFragment.add(MyBuyedVideoFragment.newInstance(1));
        adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), titles, mFragment);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        // function 5 opens the video orders tab
        if (function == 5){
            // The tab and the pager are set together so the highlight and the shown page agree
            // from the first frame.
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
        }
        else {
            tabLayout.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                // Back closes only this screen. The previous activity remains.
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                resetSearch();
                break;
        }
    }

    public void search() {
        AppUtils2.hideKeyboardFromFocus(activity);
        // The text is taken as typed, with no trimming. Searching with an empty box therefore
        // posts the same empty-keyword event that clearing does.
        searchKeyword = searchInput.getText().toString();
        AppUtils2.postEvent(new EventCenter<>(647, searchKeyword, tabLayout.getCurrentTab()));
    }

    private void resetSearch() {
        AppUtils2.hideKeyboardFromFocus(activity);
        // Clearing the text fires the TextWatcher above, which resets searchKeyword and posts the
        // empty-keyword event. That is why resetSearch posts nothing itself.
        searchInput.setText("");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
