/*
 * Shows a paged ledger list for one medicine, whose id arrives as the MedicineId intent extra.
 * init builds the adapter over the bills list and hooks pull-to-refresh and load-more to
 * requestBills. It then starts an automatic refresh, which makes the first request. Each response
 * either replaces or extends bills, with pageNum tracking the last page loaded, and the end of
 * every request stops both loading indicators.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.BillAdapter;
import com.lanvilix.zhenlian.module.my.bean.TledgerInfoRootBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class StandingBookActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Last page merged into bills; reset to 1 by a non-empty refresh and raised by each successful
     * load-more.
     */
    public int pageNum = 1;
    public BillAdapter adapter;
    /**
     * The adapter draws from this same list, so changes made here appear after
     * notifyDataSetChanged.
     */
    public List<TledgerInfoRootBean.ListBean> bills = new ArrayList<>();

    public String medicineId;

    @Override
    public int getView() {
        return R.layout.activity_bill;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("台账");
        adapter = new BillAdapter(R.layout.item_bill, bills);
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout1) {
                requestBills(true);
                Log.e("llllllll", "OnRefreshListener onRefresh");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout1) {
                requestBills(false);
                Log.e("llllllll", "OnRefreshListener onLoadMore");
            }
        });
        readIntentAndStartRefresh();
    }

    private void readIntentAndStartRefresh() {
        medicineId = getIntent().getStringExtra("MedicineId");
        // Starts the refresh animation, which fires the refresh listener and so the first page
        // request; medicineId must be read before this line.
        refresh.autoRefresh();
    }

    public void requestBills(boolean refreshBool) {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.medicineId = medicineId;
        // Load-more asks for the page after pageNum and advances it only once the request
        // succeeds, so an empty page still advances it; a refresh asks for page 1.
        ApiRepository.getInstance().loadLedger(refreshBool ? 1 : pageNum + 1, baseReqBody, new ApiObserver<TledgerInfoRootBean>(mActivity) {
            @Override
            public void onHandleSuccess(TledgerInfoRootBean videoList) {
                if (!refreshBool) {
                    pageNum++;
                }
                // Only a non-empty list changes anything; an empty or missing response leaves
                // bills and the no-more-data flag as they were.
                if (videoList != null) {
                    if (videoList.getList() != null && videoList.getList().size() > 0) {
                        if (refreshBool) {
                            pageNum = 1;
                            bills.clear();
                            bills.addAll(videoList.getList());
                            refresh.setNoMoreData(false);
                        } else {
                            // The end check compares the count already held against the server
                            // total before appending. With a total of 25 and 20 held, a page of 5
                            // is added; the next load-more finds 25 of 25, marks no more data and
                            // does not add what that page returned.
                            if (bills.size() >= videoList.getTotal()) {
                                adapter.loadMoreEnd();
                                refresh.setNoMoreData(true);
                                refresh.finishLoadMoreWithNoMoreData();
                            } else {
                                bills.addAll(videoList.getList());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                // Runs once the call has finished, so both indicators stop whatever the result.
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }

    private void resetRefreshState() {
        // The view binding's unbind sets refresh to null, so a response that arrives after that
        // must not touch it.
        if (refresh == null) return;
        // Both finishers take a delay in milliseconds; calling both covers whichever gesture
        // started the request.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }
}
