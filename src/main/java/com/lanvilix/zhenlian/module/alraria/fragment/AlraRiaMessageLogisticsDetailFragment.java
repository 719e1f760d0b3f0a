/*
 * Lazy fragment that lists LogisticsDeatilBean rows through AlraRiaLogisticsDetailAdapter inside
 * the shared fragment_alraria_common layout, with a back button, a fixed title and a confirm
 * dialog on row taps. newInstance stores the int function in the arguments, initData reads it back
 * and starts the first load, and every load goes through refreshData to the presenter's loadData
 * with function + 1. Pull-to-refresh asks for a reload and load-more asks for the next page.
 * endRefreshList stops both spinners, and fillData takes a CouponResultBean but leaves the list
 * unchanged.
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
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaMessageLogDetailFragmentPresent;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

/**
 * Shows one page of logistics detail rows from AlraRiaLogisticsDetailAdapter over the list field,
 * with pull-to-refresh and load-more sent to the presenter.
 */
public class AlraRiaMessageLogisticsDetailFragment extends XLazyFragment<AlraRiaMessageLogDetailFragmentPresent> {

    /**
     * Views found in bindUI; bindEvent and endRefreshList use them, so they must be bound first.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;
    BaseAdapter mListAdapter;
    /**
     * Backing list handed to the adapter by reference, so changes to it appear after a notify
     * call.
     */
    List<LogisticsDeatilBean> list = new ArrayList<>();
    /**
     * Value taken from the "function" argument; it stays 0 until initData reads it.
     */
    int function = 0;
    TextView tv_title;

    /**
     * @param function 传进来的值
     */
    public static AlraRiaMessageLogisticsDetailFragment newInstance(int function) {
        AlraRiaMessageLogisticsDetailFragment fragment = new AlraRiaMessageLogisticsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AlraRiaMessageLogDetailFragmentPresent newP() {
        return new AlraRiaMessageLogDetailFragmentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // All three views come from fragment_alraria_common, which the other fragments of this
        // module also inflate.
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        // Back closes the host activity rather than popping the fragment.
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
        mListAdapter = new AlraRiaLogisticsDetailAdapter(list);
        // Hooks the empty view to the adapter before it is attached, so an empty list shows it
        // rather than a blank area.
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));
        // Only taps on the cl_content child open the dialog; other child clicks are ignored.
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    APPUtil.getConfirmDialog(mActivity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Confirming closes both the dialog and the host activity; any other
                            // button leaves them open.
                            if (which.equals(DialogAction.POSITIVE)) {
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }
                    }).show();
                }
            }
        });
        // Pull-to-refresh reloads with isRefresh true, and load-more asks for the next page with
        // false.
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
        // Load-more fires on its own when the list is scrolled to the end, with no extra pull.
        refresh.setEnableAutoLoadMore(true);

    }

    @Override
    public void initData(Bundle bundle) {
        // Reads back the value newInstance stored, falling back to 0 if the key is absent, then
        // starts the first load.
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    protected void refreshData(boolean isRefresh) {
        // The presenter receives the stored value plus one, for example function 0 becomes 1.
        getP().loadData(function + 1, isRefresh);
    }

    public void fillData(CouponResultBean bean, boolean isRefresh) {

    }

    public void endRefreshList() {
        // refresh is only assigned in bindUI, so a call before the views exist returns without
        // effect.
        if (refresh == null) {
            return;
        }
        // Both spinners are finished with a 1 ms delay, because the caller does not say whether a
        // refresh or a load-more was running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
