/*
 * Shows a paged list of orders whose rows bind nothing but a click target, so tapping any row
 * opens PersonalVisitsOnlineActivity without passing the order. bindUI finds the list and refresh
 * views, bindEvent builds the adapter and the refresh and load-more listeners, and initData reads
 * functionType and asks for the first page. Every request goes through loadOrders to the
 * presenter. onOrdersLoaded applies a page to the shared orders list and ends paging once the list
 * is empty or reaches the server total.
 */
package app.visits;

import app.consult.presenter.OrderListPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalVisitsOnlineActivity;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils2;
import app.util2.ToastUtils;
import lib.itkr.comm.mvp.XLazyFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PersonalOrderFragment extends XLazyFragment<OrderListPresenter> {
    public RecyclerView recyclerView;
    public BaseAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public List<OrderResultBean.ListBean> orders = new ArrayList<>();

    /**
     * Read from the "function" argument in initData and forwarded on every load.
     */
    public int functionType = 0;

    public static PersonalOrderFragment newInstance(int functionType) {
        PersonalOrderFragment fragment = new PersonalOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", functionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    @Override
    public OrderListPresenter newP() {
        return new OrderListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        adapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, orders) {
            @Override
            public void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                // No item fields are bound to the row; item_content is its only click target.
                helper.addOnClickListener(R.id.item_content);
            }
        };

        AppUtils2.setEmptyView(mActivity, adapter);

        // A grid with a single column lays the rows out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    startActivity(new Intent(mActivity, PersonalVisitsOnlineActivity.class));
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is read without a null check, so the fragment must come from newInstance.
        functionType = getArguments().getInt("function", 0);
        loadOrders(true);
    }

    public void loadOrders(boolean refreshBool) {
        getP().loadOrderList(functionType, refreshBool);
    }

    public void onOrdersLoaded(OrderResultBean rootBean, boolean refreshBool) {
        // A refresh clears the list and re-enables load-more before the response is checked, so a
        // null or empty refresh leaves an empty list.
        if (refreshBool) {
            orders.clear();
            refreshLayout.setNoMoreData(false);
        }

        if (rootBean != null && rootBean.getList() != null
                && rootBean.getList().size() > 0) {
            orders.addAll(rootBean.getList());
        } else {
            ToastUtils.show(mActivity, "\u6ca1\u6709\u67e5\u8be2\u5230\u76f8\u5173\u4fe1\u606f\uff01");
        }
        // rootBean.getTotal() is read only when rootBean is non-null and orders is not empty.
        // Example: total 25 with 25 loaded ends paging.
        if (orders.size() == 0
                || (rootBean != null && orders.size() >= rootBean.getTotal())
        ) {
            // Example: a refresh that returns nothing leaves 0 orders, which also ends paging so
            // no further load-more requests are made.
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns early before bindUI has found the refresh layout; otherwise closes both indicators,
     * passing 1 as the delay.
     */
    public void resetRefreshState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
