/*
 * Lazy fragment titled "促销优惠" that pages CouponBean rows from AlraRiaMessageOnsaleFragmentPresent
 * into a RecyclerView built on fragment_alraria_common. newInstance saves the int function as an
 * argument, initData restores it and triggers the first load, and refreshData sends function + 1
 * and an isRefresh flag to the presenter for every pull or load-more. fillData either replaces the
 * shared list or appends a page, and stops paging when the list size reaches the reported total.
 * Tapping a row's cl_content opens a usage dialog whose confirm button closes the host activity.
 * endRefreshList stops the refresh and load-more spinners.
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
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaMessageOnsaleFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class AlraRiaMessageOnsaleFragment extends XLazyFragment<AlraRiaMessageOnsaleFragmentPresent> {

    /**
     * Bound in bindUI; bindEvent, fillData and endRefreshList read them afterwards.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;
    /**
     * Shared with the adapter by reference, so fillData edits it and then calls
     * notifyDataSetChanged.
     */
    List<CouponBean> list = new ArrayList<>();
    /**
     * 0 until initData copies in the "function" argument.
     */
    int function = 0;
    TextView tv_title;

    /**
     * @param function 传进来的值
     */
    public static AlraRiaMessageOnsaleFragment newInstance(int function) {
        AlraRiaMessageOnsaleFragment fragment = new AlraRiaMessageOnsaleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AlraRiaMessageOnsaleFragmentPresent newP() {
        return new AlraRiaMessageOnsaleFragmentPresent();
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
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();

            }
        });
        tv_title.setText("促销优惠");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The holder type is OrderListViewHolder, and convert only registers the row click, so the
        // rows otherwise stay unbound templates.
        mListAdapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_alraria_message_youhui, list) {

            @Override
            protected void convert(OrderListViewHolder helper, CouponBean item) {
                // Registering cl_content here is what routes taps on that view to the item-child
                // listener below.
                helper.addOnClickListener(R.id.cl_content);
            }
        };
        // Connects the empty view before the adapter is set on the RecyclerView.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));
        // Only cl_content taps open the usage dialog.
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The positive button both dismisses the dialog and finishes the
                            // activity; other buttons do neither.
                            if (which.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    }).show();
                }
            }
        });
        // Refresh uses isRefresh true and load-more uses false, matching the branches in fillData.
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
        // Load-more fires automatically at the end of the list.
        refresh.setEnableAutoLoadMore(true);

    }

    @Override
    public void initData(Bundle bundle) {
        // Restores the value from newInstance, with 0 if the key is missing, then loads page one.
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        // Sends the stored value plus one, for example 0 becomes 1, with the refresh flag
        // unchanged.
        getP().loadData(function + 1, isRefresh);
    }

    public void fillData(CouponResultBean bean, boolean isRefresh) {
        // An empty page on refresh clears the list, shows the empty view and toasts
        // "没有查询到相关信息！". During load-more it ends paging and keeps the list.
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
        // Replacing the rows also resets the no-more-data flag, because a previous
        // finishLoadMoreWithNoMoreData would otherwise keep load-more disabled after the refresh.
        if (isRefresh) {
            list.clear();
            list.addAll(bean.getList());
            refresh.setNoMoreData(false);//使能够加载更多
        } else {
            // Compares the rows already held with the total before appending, for example 10 held
            // with total 10 drops the new page and ends paging, while 10 held with total 15
            // appends it.
            if (list.size() >= bean.getTotal()) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
            } else {
                list.addAll(bean.getList());
            }
        }
        // Notifies once for whichever branch ran above.
        mListAdapter.notifyDataSetChanged();
    }

    public void endRefreshList() {
        // Returns early if bindUI has not assigned refresh yet.
        if (refresh == null) {
            return;
        }
        // Ends both spinners after 1 ms, since this is called without saying which request
        // finished.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
