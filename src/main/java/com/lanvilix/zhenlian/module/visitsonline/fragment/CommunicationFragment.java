/*
 * A lazily loaded fragment that shows OrderResultBean rows in a one-column RecyclerView, with
 * pull-to-refresh and load-more. newInstance stores a function code in the arguments. initData
 * reads that code and asks the presenter for the first page. The refresh and load-more gestures
 * call refreshData with true or false. fillData and endRefreshList are the public entry points
 * that merge a page into the shared list and stop the refresh animations. bindEvent uses the views
 * that bindUI finds, so bindUI has to run first.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.present.CommunicationPresent;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class CommunicationFragment extends XLazyFragment<CommunicationPresent> {
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    /**
     * The adapter's backing list; fillData changes this same instance in place and then notifies
     * the adapter, so it must not be reassigned.
     */
    List<OrderResultBean.ListBean> list = new ArrayList<>();
    BaseAdapter mListAdapter;
    /**
     * Stays 0 until initData reads it from the arguments; every presenter load receives it.
     */
    int function = 0;

    /**
     * Stores the code under the "function" key, which initData reads back with a default of 0.
     */
    public static CommunicationFragment newInstance(int function) {
        CommunicationFragment fragment = new CommunicationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    @Override
    public CommunicationPresent newP() {
        return new CommunicationPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // convert binds no item fields; it only registers item_content so the child-click listener
        // below receives taps on it.
        mListAdapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, list) {
            @Override
            protected void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);
            }
        };
        AppUtils2.setEmptyView(mActivity, mListAdapter);
        // A GridLayoutManager with a span count of 1 lays the rows out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only item_content is handled; the activity opens without the tapped item or its
                // position.
                switch (view.getId()) {
                    case R.id.item_content:/*跳转详情*/
                        startActivity(new Intent(mActivity, PersonalVisitsOnlineActivity.class));
                        break;
                }
            }
        });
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
        // Load-more starts by itself when the list is scrolled to the bottom, which leads to
        // refreshData(false).
        refresh.setEnableAutoLoadMore(true);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    /**
     * true asks for a fresh first page and false for the next page; inside this method the
     * parameter shadows the SmartRefreshLayout field of the same name.
     */
    protected void refreshData(boolean refresh) {
        getP().loadData(function,refresh);
    }

    public void fillData(OrderResultBean infoBean, boolean isRefresh) {
        // An empty or null page clears everything already shown only on refresh; on load-more it
        // ends paging and keeps the rows.
        if (infoBean != null && infoBean.getList() != null && infoBean.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                list.addAll(infoBean.getList());
                // Turns load-more back on after an earlier finishLoadMoreWithNoMoreData, so paging
                // works again after a refresh.
                refresh.setNoMoreData(false);
            } else {
                // The check uses the rows already held, before the new page is added. With a total
                // of 30 and pages of 10: refresh gives 10 rows, load-more gives 20 and then 30,
                // and the next non-empty page finds 30 >= 30, so it is dropped and paging ends.
                if (list.size() >= infoBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(infoBean.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            if (!isRefresh) {
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity,"没有查询到相关信息！");
        }
    }

    public void endRefreshList(){
        // Returns quietly when the refresh view has not been bound yet.
        if (refresh==null)return;
        // Both animations are stopped after a 1 ms delay, whichever one is running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
