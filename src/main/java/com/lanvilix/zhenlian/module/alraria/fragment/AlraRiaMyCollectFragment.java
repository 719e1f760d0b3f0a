/*
 * Lists the user's favourited goods with paging that works the same way as the attention list,
 * plus a counter showing the server's total. The Cancel button gathers the ids of every item whose
 * isAppSelected flag is set and passes them to the presenter's cancelCollectionAlraRia. The list
 * field is shared with the adapter made in initRv, so fillData changes it in place and notifies
 * the adapter.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaMyCollectPresent;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaMyCollectFragment extends XLazyFragment<AlraRiaMyCollectPresent> implements View.OnClickListener {
    RecyclerView mRecyclerView;
    AlraRiaAdapter mListAdapter;
    SmartRefreshLayout refresh;
    /**
     * Shows the total reported by the server, not the number of rows loaded so far.
     */
    TextView tv_num;
    /**
     * Passed to AlraRiaAdapter in initRv and mutated in place by fillData, so the adapter always
     * renders this list.
     */
    List<MedGoodsInfo> list = new ArrayList<>();

    @Override
    public AlraRiaMyCollectPresent newP() {
        return new AlraRiaMyCollectPresent();
    }
    
    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_my_collect;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        tv_num = (TextView) rootView.findViewById(R.id.tv_num);
        // The adapter is created as soon as the RecyclerView has been found, before any data
        // arrives.
        initRv();
    }

    private void  initRv() {
        mListAdapter = new AlraRiaAdapter(list);
        // cancelCollect later reads isAppSelected on each item to decide which ones to send.
        mListAdapter.setShowCheck(true);
        mRecyclerView.setAdapter(mListAdapter);
        // Binds the adapter's empty view, which shows while list has no items.
        APPUtil.onBindEmptyView(mActivity,mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }
    
    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_clean_history).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // back closes the host activity and tv_cancel starts cancelCollect; any other view id
        // falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_cancel:
                cancelCollect();
                break;
                default:
                    break;
        }
    }

    /**
     * Two guards each show a toast and return: one for an empty list and one for no selected item.
     * For example, with 5 loaded items of which 2 are selected, two ids are sent to the presenter.
     * The list itself is not changed here.
     */
    private void cancelCollect() {
        if (list.isEmpty()) {
            ToastUtils.showLong(mActivity,"暂无收藏商品！");
            return;
        }
        // Holds each selected item's getId value, in list order.
        List<Object> mList = new ArrayList<>();
        for(MedGoodsInfo info : list) {
            if (info.isAppSelected()) {
                mList.add(info.getId());
            }
        }
        if (mList.isEmpty()) {
            ToastUtils.showLong(mActivity,"请选择需要取消收藏的商品！");
            return;
        }
        getP().cancelCollectionAlraRia(mList);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first page is requested as a refresh, so the list starts empty and is filled from
        // the first page.
        refreshData(true);
    }

    /**
     * true asks for the first page and false for the next one.
     */
    protected void refreshData(boolean isReFresh) {
        getP().loadData(isReFresh);
    }

    /**
     * Same paging rules as the attention list; the counter shows the server total rather than the
     * number of loaded rows, and it is reset to 0 when a refreshed page comes back empty.
     */
    public void fillData(MedListResultBean data, boolean isReFresh) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            // Set on every non-empty page, including a load-more page that is dropped below
            // because the list already holds the total.
            tv_num.setText(data.getTotal()+"");
            if (isReFresh) {
                list.clear();
                list.addAll(data.getList());
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                refresh.setNoMoreData(false);
            }else {
                if (list.size() >= data.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();

                } else {
                    list.addAll(data.getList());
                }
            }
            // Required because the adapter's list was changed directly.
            mListAdapter.notifyDataSetChanged();
        } else if (isReFresh) {
            list.clear();
            mListAdapter.notifyDataSetChanged();
            // An empty refresh also resets the counter, so it cannot go on showing a total from an
            // earlier page.
            tv_num.setText("0");
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        } else {
            refresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Does nothing until bindUI has found refresh; otherwise both indicators finish after 1 ms.
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
