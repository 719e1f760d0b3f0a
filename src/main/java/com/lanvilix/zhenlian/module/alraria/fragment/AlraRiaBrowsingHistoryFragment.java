/*
 * Shows a paged browsing-history list with pull-to-refresh, auto load-more, a total counter and a
 * clear-history button. initData and the refresh gesture call refreshData(true), and load-more
 * calls refreshData(false); both forward the flag to the presenter's loadData. Results arrive
 * through the public fillData and endRefreshList, which update the shared `list`, the tv_num
 * counter and the refresh layout's no-more-data state. Clear-history reaches the presenter only
 * when the list already holds items.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaBrowsingHistoryPresent;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaBrowsingHistoryFragment extends XLazyFragment<AlraRiaBrowsingHistoryPresent> implements View.OnClickListener {

    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    TextView tv_num;

    List<MedGoodsInfo> list = new ArrayList<>();

    @Override
    public AlraRiaBrowsingHistoryPresent newP() {
        return new AlraRiaBrowsingHistoryPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
        tv_num = rootView.findViewById(R.id.tv_num);
        initRv();
    }

    private void initRv() {
        // The adapter wraps the `list` field, so fillData changes rows by editing that list and
        // calling notifyDataSetChanged.
        mListAdapter = new AlraRiaAdapter(list);
        mRecyclerView.setAdapter(mListAdapter);
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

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

        // Load-more fires on its own once the user scrolls to the last row.
        refresh.setEnableAutoLoadMore(true);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_clean_history:
                // With nothing loaded, the user only gets a toast and no clear request is sent.
                if (list.isEmpty()){
                    ToastUtils.showLong(mActivity,"没有浏览历史需要清除！");
                    return;
                }
                    getP().cleanCollectionAlraRia();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_browsing_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData(true);
    }

    /**
     * The parameter shadows the `refresh` layout field: true asks for the first page, false for
     * the next one.
     */
    protected void refreshData(boolean refresh) {
        getP().loadData(refresh);
    }

    /**
     * A null or empty first page clears the list and sets the count to 0; an empty later page
     * ends load more and keeps the earlier pages.
     */
    public void fillData(MedListResultBean MedListResultBean, boolean refresh) {
        if (null == MedListResultBean
                || null == MedListResultBean.getList()
                || MedListResultBean.getList().size() <= 0) {
            if (!refresh) {
                this.refresh.finishLoadMoreWithNoMoreData(); // 停止加载更多
                return;
            }
            tv_num.setText("0");
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            return;
        }

        // The server total drives both the counter and the end-of-data check below.
        tv_num.setText(MedListResultBean.getTotal()+"");
        if (refresh) {
            list.clear();
            list.addAll(MedListResultBean.getList());
            // Clears any earlier no-more-data state, so load-more works again after a
            // pull-to-refresh.
            this.refresh.setNoMoreData(false);
        } else {
            // For example, with a total of 25 and 20 items held, the next page of 5 is appended.
            // At 25 held, a further load-more page is discarded and load-more is marked finished.
            if (list.size() >= MedListResultBean.getTotal()) {
                mListAdapter.loadMoreEnd();
                this.refresh.finishLoadMoreWithNoMoreData(); // 停止加载更多
            } else {
                list.addAll(MedListResultBean.getList());
            }
        }
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        if (null == refresh) {
            return;
        }
        // Called with a 1 ms delay. The null check guards calls made before bindUI has run.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

}
