/*
 * Lists the user's store orders under a filter value passed in the arguments, and lets the user
 * act on each order. initData reads the filter and asks the presenter for data. fillData then
 * receives a page and either replaces or extends the list that the adapter wraps. Each row shows
 * action buttons chosen by the order's compositive state, and tapping them opens other screens or
 * goes through a confirm dialog to the presenter. EventCenter posts with certain codes reload the
 * list when the current filter is one of those listed for that code.
 */
package com.lanvilix.zhenlian.module.alraria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCheckstandActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.alraria.adapter.StoreOrderViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.alraria.present.AlraRiaOrderMyFragmentPresent;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;

public class AlraRiaOrderMyFragment extends XLazyFragment<AlraRiaOrderMyFragmentPresent> {
    RecyclerView mRecyclerView;
    BaseAdapter mListAdapter;
    SmartRefreshLayout refresh;//刷新
    List<AlraRiaOrderListResultBean.ListBean> list = new ArrayList<>();
    /**
     * Filter value sent to the presenter, which also decides whether rows show their state label.
     * It stays 0 until initData reads the arguments.
     */
    int function = 0;

    /**
     * Stores the filter in the arguments so that initData can read it back, including after the
     * fragment is re-created.
     */
    public static AlraRiaOrderMyFragment newInstance(int function) {
        AlraRiaOrderMyFragment fragment = new AlraRiaOrderMyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each event code reloads only for the filter values listed with it. For example, code 696
     * reloads filters 0, 1 and 2 but not 4. Posts that arrive while mActivity is null are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null || mActivity == null) {
            return;
        }
        if (event.getEventCode() == 690) {
            if (function == 0 || function == 1)
                refreshData(true);

        }
        if (event.getEventCode() == 694) {
            if (function == 0 || function == 4)
                refreshData(true);
        }
        if (event.getEventCode() == 696) {
            if (function == 0 || function == 1 || function == 2)
                refreshData(true);
        }

    }

    @Override
    public AlraRiaOrderMyFragmentPresent newP() {
        return new AlraRiaOrderMyFragmentPresent();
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
        // The adapter is built here rather than in bindUI and wraps the fragment's list, so
        // fillData's in-place changes appear after notifyDataSetChanged.
        mListAdapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean, StoreOrderViewHolder>(R.layout.item_alraria_order_my, list) {
            @Override
            protected void convert(StoreOrderViewHolder helper, AlraRiaOrderListResultBean.ListBean item) {
                helper.setText(R.id.tv_store_name, item.getShopName());
                helper.setText(R.id.tv_state, item.getAppShowState());
                // The item count is the number of detail orders; a null list counts as zero, as
                // the check further down also allows for null.
                helper.setText(R.id.tv_order_detail, String.format("共%s件商品  合计：%s元（含运费%s元）", item.getDetailOrders() == null ? 0 : item.getDetailOrders().size(), item.getTotalAmount(), item.getFreightAmount()));
                // Only filter 0 shows the state label; every other filter hides it.
                if (function == 0) {
                    helper.setVisible(R.id.tv_state, true);
                } else {
                    helper.setVisible(R.id.tv_state, false);
                }
                // Rows are recycled, so every action view is hidden first. Otherwise a button made
                // visible for an earlier order would stay visible on this one.
                helper.getView(R.id.ll_function).setVisibility(View.GONE);
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                helper.getView(R.id.tv_tips_send).setVisibility(View.GONE);
                helper.getView(R.id.tv_confirm_receipt).setVisibility(View.GONE);

                // DEFAULT and UN_PAY offer pay and cancel, UN_SEND offers the shipping reminder,
                // and SEND offers confirm receipt. Any other state leaves the whole action bar
                // hidden.
                if ("DEFAULT".equals(item.getCompositiveState()) || "UN_PAY".equals(item.getCompositiveState())) {
                    helper.getView(R.id.ll_function).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                } else if ("UN_SEND".equals(item.getCompositiveState())) {
                    helper.getView(R.id.ll_function).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_tips_send).setVisibility(View.VISIBLE);
                } else if ("SEND".equals(item.getCompositiveState())) {
                    helper.getView(R.id.ll_function).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_confirm_receipt).setVisibility(View.VISIBLE);
                }
                // Registers the child views whose taps reach the OnItemChildClickListener set
                // below.
                helper.addOnClickListener(R.id.tv_store_name);
                helper.addOnClickListener(R.id.tv_pay);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_tips_send);
                helper.addOnClickListener(R.id.tv_confirm_receipt);
                helper.addOnClickListener(R.id.ll_item_root);
                RecyclerView detailRv = helper.getView(R.id.rv_order_detail);
                if (item.getDetailOrders() != null && !item.getDetailOrders().isEmpty()) {
                    detailRv.setVisibility(View.VISIBLE);
                    detailRv.setAdapter(helper.getTAdapter());
                    // Gives the inner list's items full width and wrap-content height by default.
                    LinearLayoutManager manager = new LinearLayoutManager(mActivity) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    manager.setOrientation(RecyclerView.VERTICAL);
                    detailRv.setLayoutManager(manager);
                    // This runs every time the row is bound, so the decoration is only added when
                    // the inner RecyclerView has none yet.
                    if (detailRv.getItemDecorationCount() == 0) {
                        detailRv.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.white)));
                    }
                    helper.setOrderData(item);

                } else {
                    // Orders with a null or empty detail list hide the inner list entirely.
                    detailRv.setVisibility(View.GONE);
                }
            }

        };
        // Looks up the order at the tapped adapter position and branches on which child view was
        // tapped.
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) mListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_store_name:
                        // Opens the product list for the order's store, identified by its shop org
                        // id.
                        ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                        reqBodyMedList.orgId = item.getShopOrgId();
                        AlraRiaMedListFragment.opanActivity(mActivity, 1, reqBodyMedList);
                        break;
                    case R.id.tv_pay:
                        AlraRiaCheckstandActivity.opan(mActivity, item);
                        break;
                    case R.id.tv_cancel_order:
                        // Cancelling goes ahead only on the positive button; any other button just
                        // closes the dialog.
                        APPUtil.getConfirmDialog(mActivity, "取消订单", "确认取消订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    cancalOrder(position);
                                }
                            }
                        }).show();
                        break;
                    // Only shows a success toast; no request is made here.
                    case R.id.tv_tips_send:
                        ToastUtils.showShort(mActivity, "提醒发货成功！");
                        break;
                    case R.id.tv_confirm_receipt:
                        // Like cancel, receipt is confirmed only when the positive button is
                        // pressed.
                        APPUtil.getConfirmDialog(mActivity, "确认收货", "确认收到邮寄商品嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    confirmReceipt(position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.ll_item_root:
                        AlraRiaOrderDetailAcitivity.open(mActivity, item);
                        break;
                }
            }
        });
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        // A grid with a single span lays the orders out as one vertical column.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        mRecyclerView.setBackgroundColor(APPUtil.getColor(mActivity, R.color.gray_bg_t));
        // Pull-down calls refreshData(true) and pull-up calls refreshData(false). fillData uses
        // the flag to choose between replacing and appending.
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

    }

    /**
     * Reads the order again at the given position once the dialog is answered, and passes its
     * order number and the position to the presenter.
     */
    private void cancalOrder(int position) {
        AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) mListAdapter.getItem(position);
        getP().cancleStoreOrder(item.getOrderNo(), position);
    }

    private void confirmReceipt(int position) {
        AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) mListAdapter.getItem(position);
        getP().confirmReceipt(item.getOrderNo(), position);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This must run before refreshData, which sends function to the presenter. A missing
        // argument means filter 0.
        this.function = getArguments().getInt("function", 0);
        refreshData(true);
    }


    protected void refreshData(boolean isRefresh) {
        getP().loadData(function, isRefresh);
    }

    public void removeListData(int position) {
        mListAdapter.remove(position);
    }

    /**
     * A non-empty page replaces the list on refresh. On load-more it is appended only while the
     * list holds fewer rows than the total. For example, with a total of 25 and 20 rows loaded, a
     * 5-row page is appended to reach 25. The next load-more sees 25 >= 25, marks the end and
     * drops that page.
     */
    public void fillData(AlraRiaOrderListResultBean data, boolean isRefresh) {
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            if (isRefresh) {
                this.list.clear();
                this.list.addAll(data.getList());
                // Resets the end flag so that load-more works again after a refresh.
                refresh.setNoMoreData(false);
            } else {
                if (this.list.size() >= data.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    this.list.addAll(data.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            // An empty load-more page only marks the end and keeps the current rows. An empty
            // refresh clears them and shows a not-found toast.
            if (!isRefresh) {
                mListAdapter.loadMoreEnd();
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            this.list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }

    }

    /**
     * Returns early if the view was never bound. Otherwise it stops both the refresh and load-more
     * animations after a 1 ms delay.
     */
    public void endRefreshList() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }


}
