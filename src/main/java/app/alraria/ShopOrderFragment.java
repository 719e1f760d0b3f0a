/*
 * One tab of the store's order list, chosen by functionType, which comes from the "function"
 * argument set in newInstance. Orders are requested through OrderListPresenter.loadOrders with
 * that type and a refresh flag. showOrders merges each page into orderList, and finishRefreshing
 * closes the indicators; the two are separate calls. Each row shows the shop, a summary and action
 * buttons chosen by the order's compositive state, plus a nested list of detail orders. Taps on a
 * row open the shop list, order detail or checkstand, or open a dialog that sends a cancel or
 * confirm-receipt request through the presenter with the order's current position. EventCenter
 * codes reload the tabs they concern.
 */
package app.alraria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCheckstandActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.alraria.adapter.StoreOrderViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;
import app.shop.OrderListPresenter;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;

public class ShopOrderFragment extends XLazyFragment<OrderListPresenter> {
    public RecyclerView listView;
    public SmartRefreshLayout refreshLayout;

    public List<AlraRiaOrderListResultBean.ListBean> orderList = new ArrayList<>();
    public BaseAdapter adapter;
    /**
     * Tab type, where 0 is the all-orders tab. It stays 0 until initData reads the argument, and
     * it decides both which events reload this tab and whether rows show their state label.
     */
    public int functionType = 0;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null && mActivity != null) {
            // 690 reloads the all and type-1 tabs, 694 the all and type-4 tabs, 696 and the
            // checkstand's payment (652) the all, type-1 and type-2 tabs; any other tab ignores
            // the event.
            if (event.getEventCode() == 690) {
                if (functionType == 0 || functionType == 1) {
                    loadOrders(true);
                }
            }
            if (event.getEventCode() == 694) {
                if (functionType == 0 || functionType == 4) {
                    loadOrders(true);
                }
            }

            if (event.getEventCode() == 696 || event.getEventCode() == 652) {
                if (functionType == 0 || functionType == 1 || functionType == 2) {
                    loadOrders(true);
                }
            }
        }
    }

    @Override
    public OrderListPresenter newP() {
        return new OrderListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        listView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter is built in bindEvent rather than bindUI, so showOrders and removeItem must
        // not run before bindEvent.
        adapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean, StoreOrderViewHolder>(R.layout.item_alraria_order_my, orderList) {
            @Override
            public void convert(StoreOrderViewHolder helper, AlraRiaOrderListResultBean.ListBean item) {
                helper.setText(R.id.tv_store_name, item.getShopName());
                helper.setText(R.id.tv_state, item.getAppShowState());
                // Example: 3 details, total 120 and freight 10 read "共3件商品  合计：120元（含运费10元）". A
                // missing detail list counts as 0 items.
                helper.setText(R.id.tv_order_detail, String.format("共%s件商品  合计：%s元（含运费%s元）", item.getDetailOrders() == null ? 0 : item.getDetailOrders().size(), item.getTotalAmount(), item.getFreightAmount()));
                // The state label is shown only on the all-orders tab (functionType 0).
                if (functionType == 0) {
                    helper.setVisible(R.id.tv_state, true);
                } else {
                    helper.setVisible(R.id.tv_state, false);
                }
                // Every action view is hidden first. Otherwise a recycled row would keep the
                // buttons from the order it showed before.
                helper.getView(R.id.ll_function).setVisibility(View.GONE);
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                helper.getView(R.id.tv_tips_send).setVisibility(View.GONE);
                helper.getView(R.id.tv_confirm_receipt).setVisibility(View.GONE);
                // Show the action buttons that fit the order's state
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
                // Listeners are added for every button, including hidden ones. ll_item_root covers
                // a tap anywhere on the card.
                helper.addOnClickListener(R.id.tv_store_name);
                helper.addOnClickListener(R.id.tv_pay);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_tips_send);
                helper.addOnClickListener(R.id.tv_confirm_receipt);
                helper.addOnClickListener(R.id.ll_item_root);

                // The nested list takes its adapter from the view holder, and setOrder runs only
                // when the order has detail orders. A new layout manager is created on every bind.
                RecyclerView recyclerView = helper.getView(R.id.rv_order_detail);
                if (item.getDetailOrders() == null || item.getDetailOrders().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(helper.getAdapter());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activityForLayout(ShopOrderFragment.this)) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    // A decoration is added only once per RecyclerView, since rows are recycled.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, cn.npsmeter.sdk.R.color.white)));
                    }
                    helper.setOrder(item);
                }
            }
        };
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field, so the field is named explicitly.
            // The order is looked up from the position at the moment of the tap.
            AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) ShopOrderFragment.this.adapter.getItem(position);
            switch (view.getId()) {
                case R.id.tv_store_name:
                    ReqBodyMedList reqBodyMedList = new ReqBodyMedList();
                    // Opens the shop's item list filtered by the shop's org id.
                    reqBodyMedList.orgId = item.getShopOrgId();
                    MedListFragment.startMedList(activityForStore(ShopOrderFragment.this), 1, reqBodyMedList);
                    break;
                case R.id.ll_item_root:
                    AlraRiaOrderDetailAcitivity.launch(activityForDetail(ShopOrderFragment.this), item);
                    break;
                case R.id.tv_pay:
                    AlraRiaCheckstandActivity.start(activityForPay(ShopOrderFragment.this), item);
                    break;
                case R.id.tv_cancel_order:
                    // Cancelling needs a positive dialog answer; the order tapped is looked up again
                    // at that time and its current position is what gets sent.
                    MaterialDialog dialog = AppUtils2.buildDialog(activityForCancel(ShopOrderFragment.this), "取消订单", "确认取消订单嘛？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
                                int current = orderList.indexOf(item);
                                if (current >= 0) {
                                    cancelOrderAt(ShopOrderFragment.this, current);
                                }
                            }
                        }
                    });
                    dialog.show();
                    break;
                case R.id.tv_tips_send:
                    // This tap only shows a success toast on the device.
                    ToastUtils.showSuccess(activityForTips(ShopOrderFragment.this), "提醒发货成功！");
                    break;
                case R.id.tv_confirm_receipt:
                    MaterialDialog buildDialog = AppUtils2.buildDialog(activityForReceipt(ShopOrderFragment.this), "确认收货", "确认收到邮寄商品嘛？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            // Works like cancel: the position is looked up again with indexOf
                            // (matched by equals) when the dialog is answered. If the order has
                            // left orderList by then, nothing is sent.
                            if (action.equals(DialogAction.POSITIVE)) {
                                int current = orderList.indexOf(item);
                                if (current >= 0) {
                                    confirmReceiptAt(ShopOrderFragment.this, current);
                                }
                            }
                        }
                    });
                    buildDialog.show();
                    break;
                default:
                    break;
            }
        });
        AppUtils2.setEmptyView(mActivity, adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(AppUtils2.getColor2(mActivity, R.color.gray_bg_t));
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

    /**
     * Each of these static helpers returns the fragment's mActivity, which is the context used by
     * the matching tap handler or by the nested layout manager.
     */
    public static Activity activityForLayout(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity activityForDetail(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity activityForStore(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity activityForPay(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity activityForCancel(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * The position must be the order's current index, which the dialog callback supplies through
     * indexOf.
     */
    public static void cancelOrderAt(ShopOrderFragment fragment, int position) {
        fragment.requestCancel(position);
    }

    public static Activity activityForTips(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity activityForReceipt(ShopOrderFragment fragment) {
        return fragment.mActivity;
    }

    public static void confirmReceiptAt(ShopOrderFragment fragment, int position) {
        fragment.requestConfirmReceipt(position);
    }

    private void requestCancel(int position) {
        // The order number and the position are both passed to the presenter. The order is read
        // from the adapter at that position, so the adapter and orderList must still agree.
        AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) adapter.getItem(position);
        getP().cancelOrder(item.getOrderNo(), position);
    }

    private void requestConfirmReceipt(int position) {
        AlraRiaOrderListResultBean.ListBean item = (AlraRiaOrderListResultBean.ListBean) adapter.getItem(position);
        getP().confirmReceipt(item.getOrderNo(), position);
    }

    @Override
    public void initData(Bundle args) {
        // Reads the tab type before the first load. The fragment must be created through
        // newInstance, because getArguments() is used without a null check.
        functionType = getArguments().getInt("function", 0);
        loadOrders(true);
    }

    /**
     * The tab index passed in becomes functionType, for example 0 for the all-orders tab.
     */
    public static ShopOrderFragment newInstance(int position) {
        ShopOrderFragment fragment = new ShopOrderFragment();
        Bundle args = new Bundle();
        args.putInt("function", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadOrders(boolean refresh) {
        getP().loadOrders(functionType, refresh);
    }

    public void removeItem(int position) {
        // Removes the row at a position in the adapter's data. It is public so that a caller
        // outside this class can drop a row.
        adapter.remove(position);
    }

    /**
     * Merges one page of results. A refresh replaces the list and enables load-more again, and a
     * load-more appends. This method does not close the indicators; finishRefreshing does that.
     */
    public void showOrders(AlraRiaOrderListResultBean rootBean, boolean refresh) {
        // An empty or null page clears the whole list only on refresh.
        if (rootBean == null || rootBean.getList() == null || rootBean.getList().size() <= 0) {
            if (refresh) {
                orderList.clear();
            }
            adapter.notifyDataSetChanged();
            ToastUtils.show(mActivity, "没有查询到相关信息！");
        } else {
            if (refresh) {
                orderList.clear();
                orderList.addAll(rootBean.getList());
                refreshLayout.setNoMoreData(false);
            } else {
                // All orders already loaded: stop further load-more
                if (orderList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    orderList.addAll(rootBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes both indicators after a 1 ms delay. The null check covers calls made before bindUI.
     */
    public void finishRefreshing() {
        if (refreshLayout == null) return;

        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
