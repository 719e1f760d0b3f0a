/*
 * Drives a home screen made of a collapsing header with an image banner, a four-item shortcut grid
 * and balance figures. Below the header sit a class tab strip and a content list, which
 * pull-to-refresh and load-more fill through a ContentListPresenter. bindUI looks up views and
 * builds the list, banner and grid; bindEvent wires the refresh, load-more and click listeners;
 * initData asks the presenter for the first load. Class data arrives through setClassData, which
 * rebuilds the tabs. Picking a tab, from the strip or the popup, goes through applyTab, which
 * stores selectedTab and triggers a refresh that ends in loadData. Several entry points wait until
 * a user token or user data exists.
 */
package app.brimedex.home;

import android.app.Activity;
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
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexBalanceActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexInvitedActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexReadGetMoneyActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexSearchActivity;
import com.lanvilix.zhenlian.module.medknowledge.activity.BrimeDexShareGetMoneyActivity;
import com.lanvilix.zhenlian.module.medknowledge.adapter.BrimeDexShowAdapter;
import com.lanvilix.zhenlian.module.medknowledge.bean.ClassDataBean;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import app.dialog2.TitlePagerAdapter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import content.ContentListPresenter;

import com.lanvilix.zhenlian.module.medknowledge.utils.BrimeDexUserDataUtils;
import app.util2.MoneyFormatter;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import lib.itkr.comm.mvp.XPresent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.lanvilix.zhenlian.module.medknowledge.widget.AppBarStateChangeListener;
import app.popup3.ClassTabPopup;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * medknow首页
 */
public class BrimeDexHomeFragment extends XLazyFragment<ContentListPresenter> implements View.OnClickListener {

    public AppBarLayout appBar;
    public RelativeLayout titleBar;
    public CollapsingToolbarLayout collapsingToolbar;
    public RecyclerView functionList;
    public RecyclerView contentList;
    public View divider;
    public BGABanner banner;
    public SlidingTabLayout tabLayout;
    public BaseViewPager contentPager;
    public LinearLayout recommendLayout;
    public TextView changeText;

    public TextView totalMoneyText;
    public TextView todayIncomeText;

    public SmartRefreshLayout refreshLayout;
    public LinearLayout backButton;

    public BGABanner.Adapter bannerAdapter;

    public BaseAdapter contentAdapter;
    public FuncitonAdapter functionAdapter;
    public BaseFragmentPagerAdapter filterHelper;
    public ClassTabPopup classPopup;

    /**
     * Display names of the classes, rebuilt from classDataList by initTabs; they label the tab
     * strip, the pager and the class popup, and an empty list keeps the popup from opening.
     */
    private List<String> classTypeNames = new ArrayList<>();
    /**
     * Index into classDataList and the tab strip; loadData reads it to pick the class, and 0 is
     * special-cased for the content-change request and the recommend row.
     */
    public int selectedTab = 0;

    public ArrayList<FunctionBean> functionItems = new ArrayList<>();
    /**
     * Parallel to functionIcons by index and also used as click keys: the grid listener matches an
     * item's name against these entries, so the titles must stay distinct.
     */
    public String[] functionTitles = {"分享赚钱", "视频教程", "会议", "直播"};
    public int[] functionIcons = {R.drawable.ic_brimedex_home_get_money,
            R.drawable.ic_brimedex_home_video,
            R.drawable.ic_brimedex_home_meeting,
            R.drawable.ic_brimedex_home_live};

    /**
     * Class list that defines the tabs; setClassData replaces its contents, and an empty list
     * makes loadData only end the refresh animations.
     */
    public List<ClassDataBean> classDataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brimedex_home;
    }

    @Override
    public void bindUI(View rootView) {
        // Views are looked up before the init calls below, since initContentList, initBanner and
        // initFunctionList use them.
        super.bindUI(rootView);
        appBar = rootView.findViewById(R.id.app_bar);
        titleBar = rootView.findViewById(R.id.rl_title);
        collapsingToolbar = rootView.findViewById(R.id.toolbar_layout);
        functionList = rootView.findViewById(R.id.rv_function);
        contentList = rootView.findViewById(R.id.rv_content);
        divider = rootView.findViewById(R.id.v_line);
        banner = rootView.findViewById(R.id.banner);
        tabLayout = rootView.findViewById(R.id.stl_title);
        contentPager = rootView.findViewById(R.id.bvp_line);
        recommendLayout = rootView.findViewById(R.id.ll_recommend);
        changeText = rootView.findViewById(R.id.tv_change);

        totalMoneyText = rootView.findViewById(R.id.tv_total_money);
        todayIncomeText = rootView.findViewById(R.id.tv_today_income);

        refreshLayout = rootView.findViewById(R.id.refresh);
        backButton = rootView.findViewById(R.id.back);

        initContentList();
        initBanner();
        initFunctionList();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    titleBar.setBackgroundResource(R.color.red_brimedex);
                } else if (state == State.COLLAPSED) {
                    titleBar.setBackgroundResource(R.color.red_brimedex);
                } else {
                    titleBar.setBackgroundResource(R.color.red_brimedex);
                }
            }
        });

        // Pull-down refresh reloads with showMsg true; load-more in the next listener passes
        // false, and loadData forwards the flag to the presenter.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadData(false);
            }
        });

        backButton.setOnClickListener(this);
        // Search has three touch targets, and all of them lead to the same token check in onClick.
        rootView.findViewById(R.id.ll_search).setOnClickListener(this);
        rootView.findViewById(R.id.et_search).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search).setOnClickListener(this);
        rootView.findViewById(R.id.tv_change).setOnClickListener(this);
        rootView.findViewById(R.id.iv_title).setOnClickListener(this);
        rootView.findViewById(R.id.tv_tixian).setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadData(0, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.ll_search:
            case R.id.iv_search:
            case R.id.et_search:
                // Search opens only after a user token exists; until then a short toast asks the
                // user to wait.
                if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                    ToastUtils.show(mActivity, "请稍等");
                    return;
                }
                startActivity(new Intent(mActivity, BrimeDexSearchActivity.class));
                break;
            case R.id.iv_title:
                showClassPopup(divider);
                break;
            case R.id.tv_change:
                if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                    ToastUtils.show(mActivity, "请稍等");
                    return;
                }
                // autoRefresh runs the refresh listener set in bindEvent, so this reloads the
                // current tab through loadData(true).
                refreshLayout.autoRefresh();
                break;
            case R.id.tv_tixian:
                // The balance screen takes the balance from the loaded user data, so it is blocked
                // until that data exists.
                if (BrimeDexUserDataUtils.getInstance().getUserData() == null) {
                    ToastUtils.show(mActivity, "请稍等");
                    return;
                }
                BrimeDexBalanceActivity.start(mActivity, "", "", BrimeDexUserDataUtils.getInstance().getUserData().getBalance());
                break;
        }
    }

    private void showClassPopup(View view) {
        // Nothing to show before setClassData has produced class names.
        if (classTypeNames.isEmpty()) {
            return;
        }
        // Built once and reused; its item list is set only at creation, while the highlighted row
        // is refreshed from selectedTab on every show.
        if (classPopup == null) {
            classPopup = new ClassTabPopup(mActivity);
            classPopup.setItems(classTypeNames);
            classPopup.setOnCompleteCallback(new ClassTabPopup.OnCompleteCallback() {
                @Override
                public void onComplete(int position) {
                    // Moves the strip to the picked tab and applies it, which collapses the header
                    // and refreshes the list.
                    tabLayout.setCurrentTab(position);
                    selectTabOf(BrimeDexHomeFragment.this, position);

                }
            });
        }
        classPopup.setSelectedPosition(selectedTab);
        classPopup.showPopupWindow(view);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * eventbus 用于与其他页面联动
     */
    @Subscribe
    public void onEventMainThread(final EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        // Only event code 500 is handled: user info is reloaded through the presenter after a 500
        // ms delay, and new Handler() binds to the calling thread's Looper.
        if (eventCenter.getEventCode() == 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ContentListPresenter) presenterOf(BrimeDexHomeFragment.this)).loadUserInfo();
                }
            }, 500L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ContentListPresenter newP() {
        return new ContentListPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setBannerPlaying(boolean play) {
        // Starting is refused while the fragment is not resumed or not visible, but stopping is
        // always allowed; the null check covers calls made before bindUI.
        if (play && (!isResumed() || !isVisible())) {
            return;
        }
        if (banner != null) {
            if (play)
                banner.startAutoPlay();
            else
                banner.stopAutoPlay();
        }
    }

    private void initContentList() {

        // The adapter is given the list returned by getP().getContentList(), so the presenter must
        // exist by the time bindUI runs.
        contentAdapter = new BrimeDexShowAdapter(mActivity, R.layout.item_brimedex, getP().getContentList());
        AppUtils2.setEmptyViewRes(mActivity, contentAdapter, R.layout.no_data_brimedex);
        // A one-column vertical grid, which lays the items out as a plain vertical list.
        GridLayoutManager mgr = new GridLayoutManager(mActivity, 1);
        mgr.setOrientation(GridLayoutManager.VERTICAL);
        contentList.setLayoutManager(mgr);
        contentList.addItemDecoration(new DeflateItemDecoration(
                1, 1, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));

        contentList.setAdapter(contentAdapter);
    }


    private void initFunctionList() {

        // Builds one FunctionBean per title, paired with the icon at the same index, so
        // functionIcons must be at least as long as functionTitles.
        for (int i = 0; i < functionTitles.length; i++) {
            FunctionBean item = new FunctionBean(functionTitles[i], functionIcons[i]);
            functionItems.add(item);
        }

        functionAdapter = new FuncitonAdapter(R.layout.item_working_main_function, functionItems);

        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped before dispatch.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                FunctionBean item = functionAdapter.getItem(position);
                String itemName = item.getName();
                // Dispatch is by name: the first title needs a user token and opens the share
                // screen, while the next three open StudyAcitivity with 0, 1 and 2 in title order.
                if (itemName.equals(functionTitles[0])) {
                    if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                        ToastUtils.show(activityForShareClick(BrimeDexHomeFragment.this), "请稍等");
                        return;
                    }
                    BrimeDexShareGetMoneyActivity.start(activityForShareStart(BrimeDexHomeFragment.this));
                } else if (itemName.equals(functionTitles[1])) {
                    StudyAcitivity.start(activityForStudyVideo(BrimeDexHomeFragment.this), 0);
                } else if (itemName.equals(functionTitles[2])) {
                    StudyAcitivity.start(activityForStudyMeeting(BrimeDexHomeFragment.this), 1);
                } else if (itemName.equals(functionTitles[3])) {
                    StudyAcitivity.start(activityForStudyLive(BrimeDexHomeFragment.this), 2);
                }
            }
        });
        // Four columns, so the four shortcuts sit in one row.
        FullyGridLayoutManager mgr = new FullyGridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
        functionList.setLayoutManager(mgr);
        functionList.setAdapter(functionAdapter);

        functionAdapter.notifyDataSetChanged();
    }

    private void initBanner() {
        bannerAdapter = new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable Integer model, int position) {
                // Each banner model is a drawable resource id from the list set in initBanner.
                itemView.setImageResource(model);
            }
        };
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // Every banner click waits for a user token.
                if (BrimeDexUserDataUtils.getInstance().getUserToken().isEmpty()) {
                    ToastUtils.show(activityForBannerCheck(BrimeDexHomeFragment.this), "请稍等");
                    return;
                }
                // Positions follow the order of bannerDrawables below: 0 and 1 open
                // BrimeDexInvitedActivity with that index, and 2 opens the read screen.
                if (position == 0) {
                    BrimeDexInvitedActivity.start(activityForInvite(BrimeDexHomeFragment.this), 0);
                } else if (position == 1) {
                    BrimeDexInvitedActivity.start(activityForInviteRead(BrimeDexHomeFragment.this), 1);
                } else if (position == 2) {
                    BrimeDexReadGetMoneyActivity.start(activityForBanner(BrimeDexHomeFragment.this));
                }
            }
        });
        banner.setAdapter(bannerAdapter);
        banner.setAutoPlayAble(true);
        List<Integer> bannerDrawables = new ArrayList<>();
        bannerDrawables.add(R.drawable.ic_brimedex_banner_share);
        bannerDrawables.add(R.drawable.ic_brimedex_banner_doctor);
        bannerDrawables.add(R.drawable.ic_brimedex_banner_read);

        // Three slides whose order must match the click positions handled in the delegate; no tip
        // texts are passed.
        banner.setData(bannerDrawables, null);
    }

    private void initTabs() {
        // Rebuilds the names from classDataList in order, so tab index i refers to
        // classDataList.get(i), which loadData relies on.
        classTypeNames.clear();
        for (ClassDataBean classDataBean : classDataList) {
            classTypeNames.add(classDataBean.getClassTypeCn());
        }

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < classTypeNames.size(); i++) {
            tabs.add(new TabEntity(classTypeNames.get(i), 0, 0));
        }
        //创建TabPager适配器
        TitlePagerAdapter mTabPagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), classTypeNames);
        // Swiping between pages is turned off, so pages change only through the tab strip or the
        // class popup, and both of those go through applyTab.
        contentPager.setCanScroll(false);
        contentPager.setAdapter(mTabPagerAdapter);
        // Keeps every class page alive; with 5 classes the limit is 5.
        contentPager.setOffscreenPageLimit(classTypeNames.size());
        mTabPagerAdapter.notifyDataSetChanged();

        String[] strings = new String[classTypeNames.size()];
        for (int j = 0; j < classTypeNames.size(); j++) {
            strings[j] = classTypeNames.get(j);
        }
        // Each tab selection applies the tab; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTabOf(BrimeDexHomeFragment.this, position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setViewPager(contentPager, strings);
    }

    private void applyTab(int tab) {
        // selectedTab is set before autoRefresh so that the refresh listener's loadData reads the
        // new tab; the header then collapses with animation and the recommend row stays hidden.
        selectedTab = tab;
        recommendLayout.setVisibility(View.GONE);

        appBar.setExpanded(false, true);

        refreshLayout.autoRefresh();
    }

    /**
     * Shows the recommend row only when selectedTab is 0.
     */
    public void updateRecommendVisibility() {
        recommendLayout.setVisibility(View.GONE);
        if (selectedTab == 0) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    public void loadData(boolean showMsg) {
        if (classDataList.isEmpty()) {
            showEmptyState();
            return;
        }

        // Requires selectedTab < classDataList.size(), since a larger index throws. Tab 0 asks the
        // presenter for the content-change list without a class type; any other tab, e.g. 2, sends
        // classDataList.get(2).getClassType().
        ClassDataBean currentClassDataBean = classDataList.get(selectedTab);
        String currentClassType = currentClassDataBean.getClassType();
        if (selectedTab == 0) {
            getP().loadContentChange(showMsg);

        } else {
            getP().loadContentList(currentClassType, showMsg);
        }
    }

    public void notifyContentChanged() {
        contentAdapter.notifyDataSetChanged();
    }

    public void notifyContentRangeChanged(int start, int count) {
        contentAdapter.notifyItemRangeChanged(start, count);
    }

    public void finishLoadMore() {
        contentAdapter.loadMoreEnd();
    }

    public void setRefreshEnabled(boolean enable) {
        refreshLayout.setNoMoreData(enable);
    }

    public void finishRefreshing() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void showEmptyState() {
        if (refreshLayout == null) {
            return;
        }
        // Ends both the refresh and the load-more animations after 1 ms; the null check above
        // covers calls made before bindUI.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 更新余额
     */
    public void updateMoneyInfo() {
        // Requires loaded user data; today's income is shown with a leading plus sign.
        totalMoneyText.setText(MoneyFormatter.format(BrimeDexUserDataUtils.getInstance().getUserData().getAmount()));
        todayIncomeText.setText("+ " + MoneyFormatter.format(BrimeDexUserDataUtils.getInstance().getUserData().getTodayIncome()));
    }

    /**
     * Replaces the class list and rebuilds the tabs; selectedTab is kept as is, so it must still
     * index into the new list before the next loadData.
     */
    public void setClassData(List<ClassDataBean> data) {
        classDataList.clear();
        classDataList.addAll(data);

        initTabs();
    }

    /**
     * Static bridge that the anonymous listeners above use to apply a tab on the given fragment.
     */
    public static void selectTabOf(BrimeDexHomeFragment fragmentSelf, int tab) {
        fragmentSelf.applyTab(tab);
    }

    /**
     * Returns the presenter typed as XPresent, and the event handler casts it back to
     * ContentListPresenter.
     */
    public static XPresent presenterOf(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.getP();
    }

    /**
     * Each activityFor helper from here on returns the given fragment's host activity, which the
     * listeners use as context to start screens or show toasts.
     */
    public static Activity activityForBanner(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForShareClick(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForShareStart(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForStudyVideo(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForStudyMeeting(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForStudyLive(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForBannerCheck(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForInvite(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }

    public static Activity activityForInviteRead(BrimeDexHomeFragment fragmentSelf) {
        return fragmentSelf.mActivity;
    }
}
