/*
 * Lazy fragment that pages CouponBean rows from AlraRiaMessageLogFragmentPresent into a
 * RecyclerView under the title "物流信息". newInstance puts the int function in the arguments,
 * initData reads it and starts the first load, and refreshData always sends function + 1 with an
 * isRefresh flag to the presenter. fillData merges a returned page into the shared list, either
 * replacing it on refresh or appending on load-more, and stops paging once the total is reached.
 * endRefreshList stops whichever spinner is running, and a confirmed row dialog closes the host
 * activity.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaMessageLogFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaMessageLogisticsFragment extends XLazyFragment<AlraRiaMessageLogFragmentPresent> {

    /**
     * Found in bindUI; bindEvent, fillData and endRefreshList all depend on these views.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;
    /**
     * Backing list shared with the adapter; fillData changes it in place and then notifies the
     * adapter.
     */
    List<CouponBean> list = new ArrayList<>();
    /**
     * Holds the "function" argument once initData has run, and is 0 before that.
     */
    int function = 0;
    TextView tv_title;

    /**
     * @param function 传进来的值
     */
    public static AlraRiaMessageLogisticsFragment newInstance(int function) {
        AlraRiaMessageLogisticsFragment fragment = new AlraRiaMessageLogisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AlraRiaMessageLogFragmentPresent newP() {
        return new AlraRiaMessageLogFragmentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        // Back finishes the whole host activity.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();

            }
        });
        tv_title.setText("物流信息");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // convert is empty, so rows inflate item_alraria_message_youhui but no CouponBean fields
        // are bound to them.
        mListAdapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_alraria_message_youhui, list) {

            @Override
            protected void convert(BaseViewHolder helper, CouponBean item) {

            }
        };
        // Gives the adapter its empty view, which is visible after a refresh that clears the list.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));
        // Reacts only to the cl_content child and shows the usage dialog for it.
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only the positive button dismisses the dialog and finishes the
                            // activity.
                            if (which.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    }).show();
                }
            }
        });
        // A pull sends isRefresh true and a load-more sends false, and fillData branches on that
        // same flag.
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
        // Load-more starts by itself once the user scrolls to the bottom.
        refresh.setEnableAutoLoadMore(true);

    }

    @Override
    public void initData(Bundle bundle) {
        // Reads the value stored by newInstance, using 0 if it is missing, then loads the first
        // page.
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        // Every request passes the stored value plus one, for example 2 becomes 3.
        getP().loadData(function + 1, isRefresh);
    }

    public void fillData(CouponResultBean bean, boolean isRefresh) {
        // A null bean, null list or empty page clears everything on refresh; on load-more it keeps
        // the rows already shown and ends paging.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (isRefresh) {
                list.clear();
                mListAdapter.notifyDataSetChanged();
                ToastUtils.showLong(mActivity, "没有查询到相关信息！");
            } else {
                refresh.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        // A refresh replaces the rows and clears the no-more-data state, which an earlier
        // finishLoadMoreWithNoMoreData would otherwise keep, so paging works again.
        if (isRefresh) {
            list.clear();
            list.addAll(bean.getList());
            refresh.setNoMoreData(false);//使能够加载更多
        } else {
            // The check uses the size before appending, for example with total 25, 20 rows plus a
            // page of 5 gives 25, and the next load-more sees 25 >= 25, drops that page and ends
            // paging.
            if (list.size() >= bean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                list.addAll(bean.getList());
            }
        }
        // One notify covers both the replace and the append paths.
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        // refresh is assigned in bindUI, so this guard covers calls made before the views exist.
        if (refresh == null) {
            return;
        }
        // Finishes both refresh and load-more with a 1 ms delay, since either one may be in
        // progress.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
