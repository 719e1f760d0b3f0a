/*
 * Shows a paged, searchable list of inventory count records. The keyword and the filter values are
 * held in fields. loadRecords sends them with each request. A refresh fetches page 1 and replaces
 * the list. Load-more fetches page pageIndex+1 and appends it. Filter choices arrive through
 * EventBus code 515 and trigger a refresh. Each row shows a surplus, a loss or a balance, and
 * tapping a row opens the record's detail screen. The list reloads from page 1 on every resume.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.InventoryRecordResultBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetInventoryRecordList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.api.ApiRepository;
import app.dialog.FilterPopup;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 盘点记录
 */
public class EasyTakeStockRecordActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;

    /**
     * Wraps the records list directly, so changing records and then calling notifyDataSetChanged
     * updates the rows.
     */
    public BaseAdapter recordAdapter;
    /**
     * Null means no keyword is sent. search stores the box text, so an empty box gives "" instead
     * of null.
     */
    public String keyWord = null;//搜索关键字
    /**
     * The last page that loaded successfully. It changes only in onHandleSuccess.
     */
    public int pageIndex = 1;//联网请求的页数
    /**
     * The same instance is handed to the adapter, so it must be cleared and refilled in place,
     * never replaced.
     */
    public List<InventoryRecordResultBean.ListBean> records = new ArrayList<>();
    public FilterPopup filterPopup;//筛选弹窗

    /**
     * These filter fields are sent as they stand in every request. Null means that filter is not
     * set.
     */
    public Integer operateId = null;//操作人
    public String startTime = null;//开始时间
    public String endTime = null;//结束时间
    public Integer inventoryStatus = null;

    @OnClick({R.id.back, R.id.tv_shaixuan, R.id.tv_search, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_shaixuan:
                showFilterPopup();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * 重置搜索条件
     */
    private void resetSearch() {
        // Clears the box and the keyword first, so the refresh that follows fetches unfiltered
        // page 1.
        et_search.setText("");
        keyWord = null;
        resetFilterState();
        // Fires onRefresh, which calls loadRecords(true).
        refresh.autoRefresh();
    }

    /**
     * 搜索
     */
    public void search() {
        //隐藏键盘
        AppUtils2.hideKeyboard(mActivity);
        // The value is read only here and in resetSearch. Typing alone changes nothing until a
        // search is run.
        keyWord = et_search.getText().toString();
        refresh.autoRefresh();
    }

    private void setFilterSelected(boolean selected) {
        tv_shaixuan.setSelected(selected);
    }

    private void clearFilterValues() {
        // Also clears keyWord but leaves the search box text untouched, so resetSearch clears the
        // box itself.
        operateId = null;
        keyWord = null;
        startTime = null;
        endTime = null;
        inventoryStatus = null;
    }

    private void resetFilterState() {
        setFilterSelected(false);
        clearFilterValues();
        // The popup exists only after the filter view has been tapped once.
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }

    private void showFilterPopup() {
        // Created on first use and then reused, so its selections persist between openings until
        // resetFilters runs.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(mContext);
            filterPopup.setType(10);
        }
        // Marks the filter view as selected as soon as the popup opens, before any choice is made.
        setFilterSelected(true);
        filterPopup.showPopupWindow((View)tv_shaixuan.getParent());
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            switch (center.getEventCode()) {
                case 515:
                    // Event 515 carries the chosen filters. A null payload clears everything
                    // through resetSearch.
                    ReqBodyHistoryPrescriptionState reqBodyHistoryPrescriptionState = (ReqBodyHistoryPrescriptionState)center.getData();
                    if (reqBodyHistoryPrescriptionState != null) {
                        setFilterSelected(true);
                        startTime = reqBodyHistoryPrescriptionState.startTime;
                        endTime = reqBodyHistoryPrescriptionState.endTime;
                        if (TextUtils.isEmpty(reqBodyHistoryPrescriptionState.createUserId)) {
                            operateId = null;
                        } else {
                            // Parsed with Integer.valueOf, so the id must be numeric text.
                            operateId = Integer.valueOf(reqBodyHistoryPrescriptionState.createUserId);//操作人
                        }
                        // Maps the popup status to the request value: below 0 gives null
                        // (unfiltered), 0 gives 1, 1 gives -1 and 2 gives 0. For example, status 1
                        // sends inventoryStatus -1. A status of 3 or more leaves the previous
                        // value as it was.
                        if (reqBodyHistoryPrescriptionState.status < 0) {
                            inventoryStatus = null;
                        } else if (reqBodyHistoryPrescriptionState.status == 0) {
                            inventoryStatus = 1;
                        } else if (reqBodyHistoryPrescriptionState.status == 1) {
                            inventoryStatus = -1;
                        } else if (reqBodyHistoryPrescriptionState.status == 2) {
                            inventoryStatus = 0;
                        }
                        // Starts a refresh, so page 1 is fetched with the new filters.
                        refresh.autoRefresh();
                    } else {
                        resetSearch();
                    }
                    break;
            }
        }
    }


    @Override
    public int getView() {
        return R.layout.activity_easy_take_stock_record;
    }

    @Override
    public Toolbar getToolbar() {
        // There is no toolbar. The layout's own back view closes the screen through onViewClicked.
        return null;
    }

    @Override
    public void init() {
        setupRecycler();
    }

    public void setupRecycler() {
        recordAdapter = new BaseAdapter<InventoryRecordResultBean.ListBean, BaseViewHolder>(R.layout.item_take_stock_record, records) {
            @Override
            public void convert(BaseViewHolder helper, InventoryRecordResultBean.ListBean group) {
                helper.setText(R.id.tv_code, group.getInventoryNo());
                helper.setText(R.id.tv_time, group.getCreateTime());
                helper.setText(R.id.tv_user, group.getOperateName());
                helper.setText(R.id.tv_count, String.format("共%s种药品，", group.getTypeCount()));
                TextView tv_state = helper.getView(R.id.tv_state);
                // The sign of the count picks the label: positive shows 盈 with the price in
                // yellow, negative shows 亏 in red, and zero shows 平衡 in the main color.
                if (group.getMedicineCount() > 0) {
                    tv_state.setText(String.format("盈%s", group.getMedicinePrice()));
                    tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.yellow_deep_t));

                } else if (group.getMedicineCount() < 0) {
                    tv_state.setText(String.format("亏%s", group.getMedicinePrice()));
                    tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.red_deep_t));
                } else if (group.getMedicineCount() == 0) {
                    tv_state.setText("平衡");
                    tv_state.setTextColor(AppUtils2.getColor2(mContext, R.color.main_color));
                }
                // Registers cl_content so that tapping it reaches the child click listener below.
                helper.addOnClickListener(R.id.cl_content);
            }
        };
        AppUtils2.setEmptyView(mContext, recordAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(recordAdapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        //子项点击
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.cl_content:
                        // The adapter position is used directly as an index into records.
                        InventoryRecordResultBean.ListBean listBean = records.get(i);
                        Intent intent = new Intent();
                        // Passes the whole row under the key "InventoryRecordResultBean.ListBean".
                        intent.putExtra("InventoryRecordResultBean.ListBean", listBean);
                        startActivity(EasyTakeStockRecordDetailActivity.class, intent);
                        break;
                }
            }
        });
        recordAdapter.notifyDataSetChanged();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key's ACTION_UP runs the search, so one key press searches once.
                // Returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //回车键的操作
                    search();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadRecords(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords(false);
            }
        });
        // Load-more fires automatically when the list is scrolled to its end.
        refresh.setEnableAutoLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.pageStart(mContext, "EasyTakeStockRecordActivity");
        // Reloads page 1 each time the screen returns, for example after coming back from the
        // detail screen, using the filters still held in the fields.
        loadRecords(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.pageEnd(mContext, "EasyTakeStockRecordActivity");
    }

    public void loadRecords(final boolean refreshBool) {
        // Builds the request from the current field values at call time, so filters changed later
        // apply only to the next load.
        ReqBodyGetInventoryRecordList reqBodyGetClinicMedicineList = new ReqBodyGetInventoryRecordList();
        reqBodyGetClinicMedicineList.startTime = startTime;//开始时间
        reqBodyGetClinicMedicineList.endTime = endTime;//结束时间
        reqBodyGetClinicMedicineList.keyWord = keyWord;//关键字
        reqBodyGetClinicMedicineList.inventoryStatus = inventoryStatus;// 盘盈/盘亏
        reqBodyGetClinicMedicineList.operateId = operateId;//操作人
        // A refresh always asks for page 1. Load-more asks for the page after the last one loaded;
        // for example, with pageIndex 2 it requests page 3.
        final int page = refreshBool ? 1 : pageIndex + 1;
        ApiRepository.getInstance().listInventoryRecords(page, reqBodyGetClinicMedicineList, new ApiObserver<InventoryRecordResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(InventoryRecordResultBean rootBean) {
                // Advanced only on success, so a failed load-more asks for the same page again
                // next time.
                pageIndex = page;
                // On a refresh the old rows are cleared only when the reply arrives, so they stay
                // visible until then. The no-more-data state is also reset so load-more works
                // again.
                if (refreshBool) {
                    pageIndex = 1;
                    records.clear();
                    refresh.setNoMoreData(false);
                }
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    records.addAll(rootBean.getList());
                } else {
                    // The toast also appears when a load-more page comes back empty.
                    ToastUtils.show(EasyTakeStockRecordActivity.this.mContext, "没有查询到相关信息！");
                }
                // A null reply, no records or all rows loaded disables load-more.
                if (records.size() == 0 || rootBean == null || records.size() >= rootBean.getTotal()) {
                    // For example, with getTotal() of 25, load-more stays on at 10 or 20 rows and
                    // is switched off once records reaches 25.
                    recordAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                // Runs when the request ends, whether it succeeded or failed, so the spinners
                // always stop.
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }

    private void resetRefreshState() {
        // refresh is null after the bindings are cleared, so a reply that arrives late does
        // nothing.
        if (refresh == null) {
            return;
        }
        // Both are finished because the ending request may have been a refresh or a load-more.
        // Each gets a 1 ms delay.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
