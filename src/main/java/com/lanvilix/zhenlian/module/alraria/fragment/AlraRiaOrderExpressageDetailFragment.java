/*
 * Shows a shipment's tracking entries in a pull-to-refresh list. The entries come from one of two
 * places. If the fragment arguments hold a non-empty parcelable list, that list is shown directly.
 * Otherwise the arguments' courier company and tracking number go to the presenter to fetch the
 * entries. The adapter wraps the fragment's own list, so fillData changes that list in place and
 * then notifies, and each load ends by stopping the refresh animations.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.ExpressageDetailAdapter;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaOrderExpressageDetailPresent;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaOrderExpressageDetailFragment extends XLazyFragment<AlraRiaOrderExpressageDetailPresent> implements View.OnClickListener {
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;
    List<LogisticsDeatilBean> list = new ArrayList<>();

    /**
     * Opens the fragment in ContainerActivity with a ready-made list. The cast throws
     * ClassCastException unless the passed list really is an ArrayList, and the bundle key must
     * match the one refreshData reads.
     */
    public static void openActivity(Activity context, List<LogisticsDeatilBean> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("ExpressageDeatilList", (ArrayList<? extends Parcelable>) list);
        ContainerActivity.open(context, AlraRiaOrderExpressageDetailFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Opens the fragment with only the company and tracking number, so refreshData finds no list
     * argument and asks the presenter instead.
     */
    public static void openActivity(Activity context, String company, String no) {
        Bundle bundle = new Bundle();
        bundle.putString("ExpressageCompany", company);
        bundle.putString("ExpressageNo", no);
        ContainerActivity.open(context, AlraRiaOrderExpressageDetailFragment.class.getCanonicalName(), bundle);
    }

    @Override
    public AlraRiaOrderExpressageDetailPresent newP() {
        return new AlraRiaOrderExpressageDetailPresent();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);

        refresh = rootView.findViewById(R.id.refresh);
        initRv();

    }


    private void initRv() {
        // The adapter holds the same list object that fillData clears and refills, so
        // notifyDataSetChanged alone is enough to redraw it.
        mListAdapter = new ExpressageDetailAdapter(list);
        mRecyclerView.setAdapter((RecyclerView.Adapter) mListAdapter);
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);

        findViewById(R.id.back).setOnClickListener(this);

    }


    /**
     * 监听器
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the list argument when it is present and non-empty. Otherwise it falls back to the
     * company and number, and the presenter call passes true whatever isRefresh is.
     */
    protected void refreshData(boolean isRefresh) {
        final ArrayList<LogisticsDeatilBean> data = getArguments().getParcelableArrayList("ExpressageDeatilList");
        if (data != null && !data.isEmpty()) {
            fillData(data, isRefresh);
        } else {
            String company = getArguments().getString("ExpressageCompany");
            String no = getArguments().getString("ExpressageNo");
            getP().getDeliverGoodsList(true, company, no);

        }
    }

    /**
     * Replaces the whole list on every call, for refresh and load-more alike, because all the
     * entries arrive in one piece.
     */
    public void fillData(List<LogisticsDeatilBean> list, boolean isRefresh) {
        if (list != null && list.size() > 0) {
            this.list.clear();
            this.list.addAll(list);
            // Clears any earlier no-more-data flag and then sets it again, so a later pull-up
            // shows the end state instead of loading another page.
            refresh.setNoMoreData(false);
            mListAdapter.loadMoreEnd();
            refresh.finishLoadMoreWithNoMoreData();
            mListAdapter.notifyDataSetChanged();
        } else {
            this.list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
        endRefreshList();
    }

    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        // Stops both the refresh and load-more animations after a 1 ms delay, whichever gesture
        // started the load.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refreshData(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_order_expressage_detail;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

}
