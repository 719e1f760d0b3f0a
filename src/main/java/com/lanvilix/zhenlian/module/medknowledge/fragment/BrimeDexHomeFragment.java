/*
 * Runs a home screen with a collapsing header that shows balance figures, a three-image banner, a
 * four-entry shortcut grid, category tabs and a refreshable content list. The presenter does the
 * loading; the content adapter shares the presenter's own list, and the public fill, notify and
 * refresh-finishing methods at the end let results be pushed into the views. mClassList and
 * mTitlePosition together choose the query: tab 0 loads the recommendation list, and any other tab
 * loads by that class's type. bindUI must run before bindEvent and the data methods, because every
 * view field is null until it does.
 */
package com.lanvilix.zhenlian.module.medknowledge.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexBalanceActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexInvitedActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexReadGetMoneyActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexSearchActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexShareGetMoneyActivity;
import com.lanvilix.zhenlian.module.medknowledge.adapter.BrimeDexShowAdapter;
import com.lanvilix.zhenlian.module.medknowledge.bean.ClassDataBean;
import com.lanvilix.zhenlian.module.medknowledge.present.BrimeDexHomePresent;
import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import com.lanvilix.zhenlian.module.medknowledge.utils.StringUtils;
import com.lanvilix.zhenlian.module.medknowledge.widget.AppBarStateChangeListener;
import com.lanvilix.zhenlian.module.medknowledge.widget.SelectTypeTitlePopup;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.patients.widget.NullPagerAdapter;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class BrimeDexHomeFragment extends XLazyFragment<BrimeDexHomePresent> implements View.OnClickListener {
    AppBarLayout app_bar;
    RelativeLayout rl_title;
    TextView tv_today_income;
    TextView tv_change;
    TextView tv_total_money;
    SmartRefreshLayout refresh;
    /**
     * Tab titles, one per entry of mClassList, rebuilt by initTab; while empty, the category popup
     * refuses to open.
     */
    private List<String> mTilte = new ArrayList<>();
    BaseViewPager bvp_line;
    SlidingTabLayout stl_title;
    /**
     * Index of the selected category into both mClassList and mTilte; 0 is the recommendation tab,
     * which picks the recommend loader and is the only tab that shows ll_recommend.
     */
    int mTitlePosition = 0;
    BGABanner mBanner;
    BGABanner.Adapter mBannerAdapter;
    RecyclerView rv_module;
    View v_line;
    FuncitonAdapter mMainFuncitonAdapter;
    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();
    /**
     * Parallel to imgSrcArr: initModule reads both arrays with the same index, so both must keep
     * the same length and order, and the click handler dispatches by matching these exact strings.
     */
    String[] nameArr = {"分享赚钱", "视频教程", "会议", "直播"};
    int[] imgSrcArr = {R.drawable.ic_brimedex_home_get_money, R.drawable.ic_brimedex_home_video, R.drawable.ic_brimedex_home_meeting, R.drawable.ic_brimedex_home_live};
    SelectTypeTitlePopup circleStatePopup;
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    LinearLayout back;
    LinearLayout ll_recommend;
    CollapsingToolbarLayout toolbar_layout;
    BaseFragmentPagerAdapter mTabPagerAdapter;
    List<ClassDataBean> mClassList = new ArrayList<>();

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        app_bar = rootView.findViewById(R.id.app_bar);
        rl_title = rootView.findViewById(R.id.rl_title);
        toolbar_layout = rootView.findViewById(R.id.toolbar_layout);
        rv_module = rootView.findViewById(R.id.rv_function);
        mRecyclerView = rootView.findViewById(R.id.rv_content);
        v_line = rootView.findViewById(R.id.v_line);
        mBanner = rootView.findViewById(R.id.banner);
        stl_title = rootView.findViewById(R.id.stl_title);
        bvp_line = rootView.findViewById(R.id.bvp_line);
        ll_recommend = rootView.findViewById(R.id.ll_recommend);
        tv_change = rootView.findViewById(R.id.tv_change);
        tv_total_money = rootView.findViewById(R.id.tv_total_money);
        tv_today_income = rootView.findViewById(R.id.tv_today_income);
        refresh = rootView.findViewById(R.id.refresh);
        back = rootView.findViewById(R.id.back);
        // These three setup calls need the views found above, and initRv also needs the presenter,
        // because the list adapter is built on getP().getList().
        initRv();
        initBanner();
        initModule();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    rl_title.setBackgroundResource(R.color.red_brimedex);
                } else if (state == State.COLLAPSED) {
                    rl_title.setBackgroundResource(R.color.red_brimedex);
                } else {
                    rl_title.setBackgroundResource(R.color.red_brimedex);
                }
            }
        });
        // Pull-to-refresh and load-more both go through refreshData, which reads the current tab
        // at that moment, so either gesture always targets the selected category.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        back.setOnClickListener(this);
        // The search container, its text field and its icon share one handler branch, so a tap on
        // any of them opens the search screen.
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        findViewById(R.id.iv_title).setOnClickListener(this);
        findViewById(R.id.tv_tixian).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Asks the presenter for its initial load with arguments 0 and true; the category list and
        // balance arrive later through fillClassData and fillBalanceData.
        getP().loadData(0, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brimedex_home;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.ll_search:
            case R.id.et_search:
            case R.id.iv_search:
                // getUserToken() is dereferenced directly, so it must return a non-null string; an
                // empty token shows a toast and blocks navigation instead of opening search.
                if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                    ToastUtils.showLong(mActivity, "请稍等");
                    return;
                }
                Intent in = new Intent(mActivity, BrimeDexSearchActivity.class);
                startActivity(in);
                break;
            case R.id.tv_change:
                if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                    ToastUtils.showLong(mActivity, "请稍等");
                    return;
                }
                // autoRefresh fires the OnRefreshListener set in bindEvent, so this reloads the
                // current tab through refreshData(true).
                refresh.autoRefresh();
                break;
            case R.id.iv_title:
                showPop(v_line);
                break;
            case R.id.tv_tixian:
                // The balance screen is gated on user data being present, not on the token,
                // because the balance is read from that object.
                if (BrimeDexUserDataUtils.getInstance().getUserData() == null) {
                    ToastUtils.showLong(mActivity, "请稍等");
                    return;
                }
                BrimeDexBalanceActivity.open(mActivity, "", "", BrimeDexUserDataUtils.getInstance().getUserData().getBalance());
                break;
        }
    }

    private void showPop(View view) {
        // No titles means fillClassData has not delivered categories yet, so there is nothing to
        // pick.
        if (mTilte.isEmpty()) {
            return;
        }
        // The popup is built once on first use and reused afterwards; its selection callback moves
        // the tab strip and then runs the same path as a tab tap.
        if (circleStatePopup == null) {
            circleStatePopup = new SelectTypeTitlePopup(mActivity);
            circleStatePopup.setData(mTilte);
            circleStatePopup.setmOnCompeleteCallBack(new SelectTypeTitlePopup.OnCompeleteCallBack() {
                @Override
                public void onSelectResult(int position) {
                    stl_title.setCurrentTab(position);
                    setTitlePosition(position);
                }
            });
        }
        // Marks the current category before showing the popup anchored to v_line, so reopening it
        // reflects tab changes made from the strip.
        circleStatePopup.setSelectItem(mTitlePosition);
        circleStatePopup.showPopupWindow(view);
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only event code 500 is handled; the user info reload waits 500 ms, and new Handler()
        // binds to the looper of the thread delivering the event, which with the default Subscribe
        // mode is the posting thread.
        if (null != eventCenter && eventCenter.getEventCode() == 500) {
            // reload the user info shortly after the event
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getP().loadInfo();
                }
            }, 500L);
        }
    }

    @Override
    public boolean useEventBus() {

        // Returning true opts the fragment into the event bus so that onEventMainThread receives
        // EventCenter posts.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BrimeDexHomePresent newP() {
        return new BrimeDexHomePresent();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始/结束轮播
     *
     */
    private void bannerStartAutoPlay(boolean flag) {
        // Starting is refused unless the fragment is both resumed and visible, while stopping is
        // always allowed, so an off-screen banner can be halted but never started.
        if (flag) {
            if (!isResumed() || !isVisible())
                return;
        }
        if (mBanner != null) {
            if (flag) {
                mBanner.startAutoPlay();
            } else {
                mBanner.stopAutoPlay();
            }
        }
    }

    private void initRv() {
        // Backed by the presenter's list rather than a copy, so the presenter's changes to that
        // list become visible once one of the notify methods below is called.
        mListAdapter = new BrimeDexShowAdapter(mActivity, R.layout.item_brimedex, getP().getList());
        APPUtil.onBindEmptyView(mActivity, mListAdapter, R.layout.no_data_brimedex);
        // A grid with a span count of 1 behaves as a plain vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mActivity, 1);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
    }

    private void initModule() {
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean bean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            mainFunctionList.add(bean);
        }
        mMainFuncitonAdapter = new FuncitonAdapter(R.layout.item_working_main_function, mainFunctionList);
        mMainFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so one gesture cannot open the same screen twice.
                if (APPUtil.isDoubleClick()) {
                    return;
                }
                FunctionBean bean = mMainFuncitonAdapter.getItem(position);
                String name = bean.getName();
                // Dispatch compares the item's name against nameArr, so the first entry opens the
                // share screen only when a token exists, and the other three open the study screen
                // at tab indexes 0, 1 and 2.
                if (name.equals(nameArr[0])) {
                    if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                        ToastUtils.showLong(mActivity, "请稍等");
                        return;
                    }
                    BrimeDexShareGetMoneyActivity.opan(mActivity);
                } else if (name.equals(nameArr[1])) {
                    StudyAcitivity.opan(mActivity, 0);
                } else if (name.equals(nameArr[2])) {
                    StudyAcitivity.opan(mActivity, 1);
                } else if (name.equals(nameArr[3])) {
                    StudyAcitivity.opan(mActivity, 2);
                }
            }
        });

        // Four columns fit the four shortcut entries into one row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(
                mActivity, 4, GridLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(manager);
        rv_module.setAdapter(mMainFuncitonAdapter);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }

    private void initBanner() {
        mBannerAdapter = new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
                // Each banner model is a drawable resource id taken from the list built in
                // initBanner.
                itemView.setImageResource(model);
            }
        };

        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                    ToastUtils.showLong(mActivity, "请稍等");
                    return;
                }
                // Click positions follow the order of drawables added below: 0 and 1 open the
                // invite screen with mode 0 or 1, and 2 opens the read-to-earn screen, so
                // reordering that list means updating these branches.
                if (position == 0) {
                    BrimeDexInvitedActivity.opan(mActivity, 0);
                } else if (position == 1) {
                    BrimeDexInvitedActivity.opan(mActivity, 1);
                } else if (position == 2) {
                    BrimeDexReadGetMoneyActivity.opan(mActivity);
                }
            }
        });
        mBanner.setAdapter(mBannerAdapter);
        mBanner.setAutoPlayAble(true);
        List<Integer> ll = new ArrayList<>();
        ll.add(R.drawable.ic_brimedex_banner_share);
        ll.add(R.drawable.ic_brimedex_banner_doctor);
        ll.add(R.drawable.ic_brimedex_banner_read);
        // The null second argument gives the banner no tip texts, only the three images.
        mBanner.setData(ll, null);
    }


    private void initTab() {
        // Clears titles before rebuilding, so repeated category deliveries replace the tabs
        // instead of appending duplicates.
        mTilte.clear();
        for (ClassDataBean classData : mClassList) {
            mTilte.add(classData.getClassTypeCn());
        }
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            mTabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        // The pager is built from the title list only to drive the tab strip; swiping is disabled
        // so tabs change only by tapping, and the off-screen limit equal to the title count keeps
        // every page alive.
        NullPagerAdapter adapter = new NullPagerAdapter(getChildFragmentManager(), mTilte);
        bvp_line.setCanScroll(false);
        bvp_line.setAdapter(adapter);
        bvp_line.setOffscreenPageLimit(mTilte.size());
        adapter.notifyDataSetChanged();

        // SlidingTabLayout.setViewPager takes titles as an array whose length matches the pager's
        // page count, hence the copy from mTilte.
        String[] TitleList = new String[mTilte.size()];
        for (int i = 0; i < mTilte.size(); i++) {
            TitleList[i] = mTilte.get(i);
        }
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setTitlePosition(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stl_title.setViewPager(bvp_line, TitleList);
    }

    private void setTitlePosition(int position) {
        mTitlePosition = position;
        // The recommend bar is hidden on every switch and restored only by showChangeView when tab
        // 0 is selected.
        ll_recommend.setVisibility(View.GONE);

        // Collapses the header with animation, then autoRefresh triggers refreshData(true) with
        // the new position already stored.
        app_bar.setExpanded(false, true);
        refresh.autoRefresh();
    }

    public void showChangeView(){
        ll_recommend.setVisibility(View.GONE);
        // Hide first, then show only for tab 0, so a call after switching away leaves the bar
        // hidden.
        if (mTitlePosition == 0) {
            ll_recommend.setVisibility(View.VISIBLE);
        }
    }

    protected void refreshData(boolean isRefresh) {
        // With no categories there is nothing to query, so the refresh and load-more indicators
        // are ended right away instead of spinning forever.
        if (mClassList.isEmpty()) {
            endRefreshList();
            return;
        }
        // The type is read even for tab 0, so mTitlePosition must be below mClassList.size(); for
        // example, with classes A, B and C and position 2, this calls loadContentList with C's
        // type, while position 0 calls the recommend loader and ignores the type.
        String classType = mClassList.get(mTitlePosition).getClassType();
        if (mTitlePosition == 0) {
            getP().loadRecommendContentList(isRefresh);
        } else {
            getP().loadContentList(classType, isRefresh);
        }
    }

    public void ListAdapterNotifyDataSetChanged(){
        mListAdapter.notifyDataSetChanged();
    }

    public void ListAdapterNotifyItemRangeChanged(int start,int count){
        mListAdapter.notifyItemRangeChanged(start,count);
    }

    public void listAdapterloadMoreEnd(){
        mListAdapter.loadMoreEnd();
    }

    public void refreshSetNoMoreData(boolean data){
        refresh.setNoMoreData(data);
    }

    public void refreshFinishLoadMoreWithNoMoreData(){
        refresh.finishLoadMoreWithNoMoreData();
    }

    public void endRefreshList(){
        // The refresh layout can still be null before bindUI has run, so this returns early in
        // that case.
        if (refresh == null){
            return;
        }
        // The argument to both finish calls is a delay in milliseconds, so the indicators close
        // almost immediately.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void fillBalanceData(){
        // Assumes user data is already loaded; today's income is shown with a leading plus, so an
        // income of 12 displays as "+ 12" after StringUtils formatting.
        tv_total_money.setText(StringUtils.getString(BrimeDexUserDataUtils.getInstance().getUserData().getAmount()));
        tv_today_income.setText("+ " + StringUtils.getString(BrimeDexUserDataUtils.getInstance().getUserData().getTodayIncome()));
    }

    public void fillClassData(List<ClassDataBean> list){
        // Refills the same list object in place, then rebuilds the tabs; mTitlePosition is left
        // unchanged, so it must stay within the new size before the next refresh.
        mClassList.clear();
        mClassList.addAll(list);
        initTab();
    }
}
