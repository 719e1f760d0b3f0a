/*
 * Shows a paged list of paid medicine orders split into three tabs (not dispensed, dispensed,
 * all), with a keyword search and two counters for undispensed and dispensed orders. Tab taps,
 * search, reset and pull-to-refresh all end in loadOrders, which builds its request from the
 * shared fields searchKeyword and statusTab and then replaces or extends orderList, the list the
 * adapter renders. A first-page load also fetches the two counters through loadDispensingCounts.
 * Tapping a row opens the detail screen, and an OK result for the handled request code reloads the
 * first page.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.TitlePagerAdapter;
import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

/**
 * 发药管理页面
 */
public class MedDispensingManagementActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.et_search)
    public EditText et_search; //搜索条件
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_weifa)
    public TextView tv_weifa;//未发药订单数量
    @BindView(R.id.tv_yifa)
    public TextView tv_yifa;//已发药订单数量


    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    /**
     * Titles of the three tabs; their order fixes the tab index that statusTab and the request
     * use.
     */
    private List<String> tabTitles = new ArrayList<>();

    public TitlePagerAdapter pagerAdapter;
    public BaseAdapter orderAdapter;
    /**
     * Keyword sent with each request: null after a reset, otherwise the box text, which may be an
     * empty string.
     */
    public String searchKeyword = null;
    /**
     * Index of the selected tab, sent as the dispensing status: 0 and 1 are sent as they are, and
     * 2 means no status filter. Only initView and onTabSelect change it.
     */
    public int statusTab = 0;
    /**
     * This is the last page loaded, starting at 1. A load-more advances it once its page has
     * loaded, and a successful refresh sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Adapter position of the order last opened from the list, -1 until a row is tapped.
     */
    public int selectedPosition = -1;
    /**
     * Backing list shared with orderAdapter; loadOrders changes it in place and then notifies the
     * adapter, so it must not be replaced by a new list.
     */
    public List<ReceptionRootBean.ListBean> orderList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_med_dispensing_management;
    }

    @OnClick({R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                searchOrders();
                break;
        }
    }

    /**
     * Clears both the box and the stored keyword; autoRefresh then fires onRefresh, which loads
     * page 1 with no keyword.
     */
    private void resetSearch() {
        et_search.setText("");
        searchKeyword = null;
        refresh.autoRefresh();
    }

    /**
     * Typing alone does not filter: the keyword reaches requests only through this field, and the
     * refresh it triggers reloads page 1.
     */
    public void searchOrders() {
        AppUtils2.hideKeyboard(mActivity);
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
    }

    public void initView() {
        mTvTitle.setText("发药管理");
        tabTitles.add("未发药");
        tabTitles.add("已发药");
        tabTitles.add("全部");
        // Keeps all three pages alive so switching tabs does not recreate them.
        liveViewpager.setOffscreenPageLimit(tabTitles.size());
        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), tabTitles);
        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);

        String[] tabaNames = new String[tabTitles.size()];
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
        for (int i = 0; i < tabTitles.size(); i++) {
            TabEntity tabEntity = new TabEntity(tabTitles.get(i), 0, 0);
            tabEntities.add(tabEntity);
        }
        liveSlidingTab.setTabData(tabEntities);

        // A tab tap moves the pager, stores the status and resets the search, so each tab switch
        // reloads page 1 without a keyword.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
                statusTab = position;
                resetSearch();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // This listener only moves the tab highlight to match the pager; it does not itself change
        // statusTab or reload.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        liveSlidingTab.setCurrentTab(0);
        statusTab = 0;
        initRecyclerView();
    }

    public void initRecyclerView() {
        // One order per row. A missing name falls back to a placeholder, order types 1, 2 and 5
        // get a label, the male image is used only for the male value, and the state text is
        // colored by dispensing status 0 or 1.
        orderAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_med_disp, orderList) {
            @Override
            public void convert(final BaseViewHolder helper, final ReceptionRootBean.ListBean item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
                helper.setText(R.id.tv_num, item.getUserPhone());
                helper.setText(R.id.tv_time, !TextUtils.isEmpty(item.getCreateUserName()) ? item.getCreateUserName() : "佚名");
                helper.setText(R.id.tv_content, !TextUtils.isEmpty(item.getCreateTime()) && item.getCreateTime().length() > 10 ? item.getCreateTime().substring(0, 10) : "未知");
                helper.setText(R.id.tv_content, item.getCreateTime());
                if ("1".equals(item.getOrderType())) {
                    helper.setText(R.id.tv_type, "开处方订单");
                } else if ("2".equals(item.getOrderType())) {
                    helper.setText(R.id.tv_type, "售药订单");
                } else if ("5".equals(item.getOrderType())) {
                    helper.setText(R.id.tv_type, "共享药房采购订单");
                }

                ImageView iv_avatar = helper.getView(R.id.iv_avatar);
                if ("男".equals(item.getSex())) {
                    iv_avatar.setImageResource(R.drawable.huanzh_nan);
                } else {
                    iv_avatar.setImageResource(R.drawable.toux_nvz);
                }

                TextView tv_state = helper.getView(R.id.tv_state);
                if (item.getDispensStatus() == 0) {
                    tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
                    tv_state.setText("未发药");
                } else if (item.getDispensStatus() == 1) {
                    tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
                    tv_state.setText("已发药");
                }
                // The detail text and the whole row both report through onItemChildClick below,
                // which treats them the same.
                helper.addOnClickListener(R.id.tv_detil);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        AppUtils2.setEmptyView(mContext, orderAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mRecyclerView.setAdapter(orderAdapter);

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        // The adapter shares orderList, so the adapter position indexes it
                        // directly to get the order handed to the detail screen.
                        selectedPosition = position;
                        ReceptionRootBean.ListBean clickOrder = orderList.get(position);
                        MedDispensingDetailActivity.start(mActivity, clickOrder);
                        break;
                }
            }
        });
        orderAdapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches only on key release, so one press starts one search; returning
                // false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchOrders();
                }
                return false;
            }
        });

        // Pull-down reloads from page 1 and pull-up asks for the next page; both go through
        // loadOrders.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // First load at startup, called directly rather than through autoRefresh, so no refresh
        // animation is started for it.
        loadOrders(true);
    }


    /**
     * Requests one page of orders with payment status 1 or 2: page 1 on refresh, otherwise
     * pageIndex + 1. Example: with pageIndex 2, a load-more asks for page 3 and sets pageIndex to
     * 3 only when that reply succeeds, so after a failed load the next load-more asks for page 3
     * again.
     */
    public void loadOrders(boolean refreshBool) {
        if (refreshBool) {
            // Counters are fetched only with first-page loads, not with each appended page.
            loadDispensingCounts();
        }

        ReqBodyPrecriptionOrderList reqBody = new ReqBodyPrecriptionOrderList(null);
        reqBody.keyWord = searchKeyword;
        reqBody.payStatus = "1,2";
        reqBody.dispensStatus = String.valueOf(statusTab); //发药状态 0:未发药 1:已发药
        //全部：不按发药状态过滤
        if (statusTab == 2) reqBody.dispensStatus = null;
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().loadReceptionPage(page, reqBody, new ApiObserver<ReceptionRootBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean rootBean) {
                // unbind in the view binding nulls refresh, so a reply that arrives after the
                // views are released is dropped here.
                if (refresh == null) return;
                pageIndex = page;
                if (refreshBool) {
                    pageIndex = 1;
                    // Old rows are cleared only when the new first page succeeds, so a failed
                    // refresh keeps the previous list; no-more-data is cleared so load-more can
                    // run again.
                    orderList.clear();
                    refresh.setNoMoreData(false);
                }
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    orderList.addAll(rootBean.getList());
                } else {
                    // Also shown when a load-more returns an empty page.
                    ToastUtils.showToast(mContext, "没有查询到相关信息！");
                }
                // Paging stops when the list is empty, the reply is null or the list holds the
                // server total. Example: with a total of 25 and pages of 10, the third load brings
                // the size to 25 and ends load-more.
                if (orderList.size() == 0 || rootBean == null || orderList.size() >= rootBean.getTotal()) {
                    orderAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    //单独发送个请求
    public void loadDispensingCounts() {
        //总数接口
        ApiRepository.getInstance().loadDispensingCounts(
                new ApiObserver<List<OrderDispensingCount>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<OrderDispensingCount> rootBean) {
                        // Each entry pairs a status with a count: status 0 fills the undispensed
                        // counter, 1 the dispensed one, and other statuses are skipped. A status
                        // absent from the reply leaves its counter showing its previous text.
                        if (!rootBean.isEmpty()) {
                            for (OrderDispensingCount orderDispensingCount : rootBean) {
                                if (orderDispensingCount.getDispensStatus() == 0) {
                                    tv_weifa.setText(String.valueOf(orderDispensingCount.getOrderCount()));
                                } else if (orderDispensingCount.getDispensStatus() == 1) {
                                    tv_yifa.setText(String.valueOf(orderDispensingCount.getOrderCount()));
                                }
                            }
                        } else {
                            ToastUtils.showToast(mContext, "没有查询到相关信息！");
                        }
                    }
                });
    }

    /**
     * Ends both the refresh and the load-more indicator; SmartRefreshLayout takes the argument as
     * a delay in milliseconds.
     */
    private void finishRefresh() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported under the same page name, so the two strings must change
        // together.
        PageTracker.onPageStart(mContext, "UserManagement"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "UserManagement");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, and any other request code, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9599:
                    loadOrders(true);
                    loadDispensingCounts();
                    break;
            }
        }
    }
}
