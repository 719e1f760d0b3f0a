/*
 * Shows a paged list of invitation records for one chosen month, filtered by a two-tab selector,
 * with a friend-count and reward summary above it. init reads the list mode from the launching
 * intent, sets the current month, then builds the tabs and the list. onResume, a tab switch and a
 * month picked in the bottom-sheet picker each call refresh.autoRefresh, whose listeners call
 * requestList. requestList builds its query from the shared fields month, selectedTab, pageNo and
 * listMode, and its callback edits inviteList in place, which the adapter renders directly. month
 * is null until setMonth runs, so a request needs setMonth to have run first.
 */
package com.lanvilix.zhenlian.module.medknowledge.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.MoneyFormatter;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.medknowledge.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.medknowledge.bean.InviteListDataBean;
import com.lanvilix.zhenlian.module.medknowledge.widget.TimeWheelPickerLayout;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import app.api.ApiRepository;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.util2.PageTracker;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @instruction 我的邀请记录
 **/
public class BrimeDexMyInvitedRecordActivity extends BaseActivity implements TimeWheelPickerLayout.WheelPickerClickListener{
    /**
     * Set in init from the "function" intent extra, and 0 when the extra is absent.
     */
    public int listMode = 0;//0-销售邀请列表  其它-医生邀请列表

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    @BindView(R.id.ctl_title)
    public CommonTabLayout ctl_title;
    /**
     * Filled once in setupTabs; a title's index is the selectedTab value its tab sends to the
     * server.
     */
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;
    /**
     * Sent as the monthTime query value in yyyy-MM form and always written together with the
     * tv_order_time label text.
     */
    public String month;
    @BindView(R.id.tv_all_money)
    public TextView tv_all_money;

    public BaseAdapter adapter;
    /**
     * 1-based index of the last requested page; requestList sets it to 1 on refresh and increments
     * it before a load-more request is sent.
     */
    public int pageNo = 1;
    /**
     * The adapter is built on this same list object, so requestList must mutate it in place and
     * then notify the adapter rather than assign a new list.
     */
    public List<InviteListDataBean.ListBean> inviteList = new ArrayList<>();
    /**
     * Sent as the "type" query parameter; the tab listener updates it before triggering a refresh.
     */
    public int selectedTab = 0;//0 全部邀请、1 成功邀请
    public Integer count;

    @OnClick({R.id.back, R.id.tv_order_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order_time:
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    @Override
    public int getView() {
        return R.layout.activity_brimedex_invited_record;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        listMode =  getIntent().getIntExtra("function", 0);
        // The list starts on the current month.
        long millis = System.currentTimeMillis();
        setMonth(millis);
        setupTabs();
        setupList();
    }

    private void setupTabs() {
        tabTitles.add("全部邀请");
        tabTitles.add("成功邀请");
        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        // One tab entity per title, in the same order as tabTitles.
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        ctl_title.setTabData(customTabEntities);
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Store the new filter before autoRefresh so the refresh listener's
                // requestList(true) reads it; onTabReselect does nothing, so tapping the current
                // tab does not reload.
                selectedTab = position;
                refresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void setMonth(long millis) {
        // Same instant formatted twice: a display text for the label and the yyyy-MM form used as
        // the query value.
        tv_order_time.setText(AppUtils2.formatTime("yyyy年MM月", Long.valueOf(millis)));
        month = AppUtils2.formatTime("yyyy-MM", millis);
    }

    public void setupList() {
        // Each row shows the description, a label built from the user name and the register time.
        adapter = new BaseAdapter<InviteListDataBean.ListBean, BaseViewHolder>(R.layout.item_brimedex_invited_record, inviteList) {
            @Override
            public void convert(BaseViewHolder helper, InviteListDataBean.ListBean item) {
                TextView tv_price = helper.getView(R.id.tv_price);
                tv_price.setText(item.getDesc());
                // Holders are recycled, so both branches must set a color; otherwise a red success
                // color would carry over to a reused row.
                if (item.getDesc().contains("邀请成功")) {
                    tv_price.setTextColor(AppUtils2.getColor2(mActivity, R.color.red));
                } else {
                    tv_price.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_333));
                }
                helper.setText(R.id.tv_type, String.format("邀请好友（%s）", item.getUserName()));
                helper.setText(R.id.tv_time, item.getRegisterTime());
                helper.addOnClickListener(R.id.tv_call_phone);
            }
        };
        AppUtils2.setEmptyView(this.mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pull-to-refresh requests page 1 and replaces the rows; load-more requests the next page
        // and appends.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestList(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackPageStart(mContext, "BrimeDexMyInvitedRecordActivity");
        // Reloads on every return to the page, so the list restarts from page 1 after each resume.
        refresh.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.trackPageEnd(mContext, "BrimeDexMyInvitedRecordActivity");
    }

    /**
     * Builds the query with a fixed page size of 10 and chooses the endpoint by listMode, 0 taking
     * the first URL and any other value the second. The callback either replaces, appends or
     * leaves the rows and updates the summary.
     */
    public void requestList(boolean refreshBool) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("monthTime", month);
        parms.put("type", String.valueOf(selectedTab));
        // Refresh always asks for page 1; load-more asks for the next page, e.g. pageNo 2 becomes
        // 3.
        pageNo = refreshBool ? 1 : (pageNo + 1);
        parms.put("pageNo", String.valueOf(pageNo));
        parms.put("pageSize", "10");
        String api;
        if(listMode == 0){
            api = "https://service.example/sharetest/sdk/invite/sale/list";
        } else {
            api = "https://service.example/sharetest/sdk/invite/doctor/list";
        }
        ApiRepository.getInstance().getByUrl(api, parms, new BaseObserverMK<String>(mActivity) {
            //成功处理
            @Override
            public void onHandleSuccess(String rootStr) {
                // An empty body changes neither the rows nor the summary.
                if (!TextUtils.isEmpty(rootStr)) {
                    InviteListDataBean contentDataBean = JsonUtils.fromJson(rootStr, InviteListDataBean.class);
                    // The summary is rewritten from every non-empty body, including load-more
                    // pages and pages with no rows.
                    showSummary(contentDataBean);

                    if (!contentDataBean.getList().isEmpty()) {
                        if (refreshBool) {
                            pageNo = 1;
                            inviteList.clear();
                            inviteList.addAll(contentDataBean.getList());
                            // Re-enables load-more, which reaching the last page may have switched
                            // off.
                            refresh.setNoMoreData(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Captured before addAll so the insertion notice starts at the first
                            // new row.
                            int startPosition = inviteList.size();
                            // Compares the rows already shown with the server total before
                            // appending. With total 25, pages 1 and 2 give 20 rows, page 3 adds 5
                            // for 25, and the next load-more finds 25 >= 25, drops that page and
                            // stops loading.
                            if (inviteList.size() >= contentDataBean.getTotal()) {
                                adapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                                adapter.notifyDataSetChanged();
                            } else {
                                inviteList.addAll(contentDataBean.getList());
                                // The second argument is the number of rows added by this page.
                                adapter.notifyItemRangeInserted(startPosition, contentDataBean.getList().size());
                            }
                        }

                    } else {
                        // An empty page on refresh clears old rows, while on load-more the shown
                        // rows stay; in both cases loading more is ended and a toast is shown.
                        if (refreshBool) {
                            inviteList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        adapter.loadMoreEnd();
                        refresh.finishLoadMoreWithNoMoreData();
                        ToastUtils.showToast(mContext, "没有查询到相关信息！");
                    }
                }
            }

            //结束请求
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both the refresh and the load-more indicator when the request ends.
                resetRefresh();
            }
        });

    }

    private void showSummary(InviteListDataBean rootBean) {
        // The server total is shown as the friend count, and money goes through MoneyFormatter.
        tv_all_money.setText(String.format("共%s个好友   奖励%s元", rootBean.getTotal(), MoneyFormatter.format(rootBean.getMoney())));
    }

    // 结束下拉刷新和上拉加载的状态
    private void resetRefresh() {
        // refresh is set to null when the view binding is cleared, so a callback that arrives
        // later returns here.
        if (refresh == null) {
            return;
        }
        // Both are finished, with a 1 ms delay argument, because the same request path serves
        // pull-to-refresh and load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
    /**
     * Created on the first opening and reused afterwards.
     */
    private BottomSheetDialog bottomDialog;
    private TimeWheelPickerLayout timePicker;
    private void showBottomDialog(long millis) {
        String birthformat = "yyyy-MM";
        // The first call builds the picker, with a range from a fixed start up to the current
        // minute and the day wheel hidden; later calls rebuild the existing picker instead.
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);
            timePicker = new TimeWheelPickerLayout(this);
            String now = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            timePicker.initWithSelection("2015-01-01 00:00:00", now, now, 0);
            timePicker.setTitle("请选择日期");
            timePicker.hideDayWheel();
            bottomDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(this);
        } else {
            timePicker.rebuildPickers();
        }

        // 只选年月，日和时间固定
        timePicker.setTime(AppUtils2.formatTime(birthformat, millis) + "-01 08:08:08");
        bottomDialog.show();
    }

    @Override
    public void onCancel() {
        // Only reachable after showBottomDialog has set this activity as listener, so bottomDialog
        // is already set.
        bottomDialog.dismiss();
    }

    @Override
    public void onSubmit(Long millis) {
        bottomDialog.dismiss();
        // Update month before autoRefresh so the reload queries the chosen month.
        setMonth(millis);
        refresh.autoRefresh();
    }
}
