/*
 * Shows a paged, pull-to-refresh list of shop orders and lets the user act on each order from its
 * row buttons. Loading goes through the presenter via loadData, and results come back into
 * showOrderList, which fills the shared orders list behind the adapter. Each row's buttons are set
 * up in convert from the order and refund status. Clicks are then routed by view id, and for the
 * pay button by its current label, to payment, refund, logistics, delete or confirm-receipt flows.
 * Event-bus messages can trigger a delayed refresh or store a search keyword for later loads.
 */
package shop.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.shop.activity.CheckstandActivity;
import com.lanvilix.zhenlian.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.util2.AppUtils2;
import utils.DateUtils;
import app.util2.ToastUtils;

import app.api.ApiRepository;
import app.net.ApiObserver;

import presenter.OrderListPresenter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import base.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 我的订单列表
 */
public class OrderListFragment extends BaseFragment<OrderListPresenter> {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public Handler handler;
    public BaseAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; showOrderList clears or appends to it and
     * then notifies the adapter, so it must not be replaced with a new list.
     */
    public List<OrderResultBean.ListBean> orders = new ArrayList<>();

    /**
     * Read from the "function" argument in initData and passed to every presenter load; keyword
     * stays null when no search text is set.
     */
    public int functionType = 0;
    public String keyword = null;

    /**
     * Stores the position under the "function" key that initData reads back into functionType.
     */
    public static OrderListFragment newInstance(int position) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", position);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Events arriving before the fragment has an activity, or null events, are ignored.
        if (eventCenter == null || activity == null) {
            return;
        }

        if (eventCenter.getEventCode() == 641) {
            // The refresh layout field is read inside the runnable, 300 ms later, so a layout
            // cleared in the meantime is skipped rather than dereferenced.
            SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SmartRefreshLayout refreshLayout = OrderListFragment.this.refreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            }, 300L);
        } else if (eventCenter.getEventCode() == 647) {
            // 记录当前的搜索关键词
            keyword = (String) eventCenter.getData();
            // An empty keyword is normalised to null. The keyword only takes effect on the next
            // loadData call; storing it does not reload.
            if (TextUtils.isEmpty(keyword)) {
                keyword = null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }


    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        adapter = new BaseAdapter<OrderResultBean.ListBean, OrderListViewHolder>(R.layout.item_shop_order_list, orders) {
            @Override
            public void convert(OrderListViewHolder helper, OrderResultBean.ListBean item) {
                // Rows are recycled, so every bind first resets all buttons to their default
                // labels and visibility before the status rules below override them.
                TextView tvEmpty = helper.getView(R.id.tv_empty);
                TextView tvPay = helper.getView(R.id.tv_to_pay);
                TextView tvDelete = helper.getView(R.id.tv_delete);
                TextView tvConfirm = helper.getView(R.id.tv_confirm);
                helper.setText(R.id.tv_to_pay, "去付款");
                helper.setText(R.id.tv_delete, "删除订单");
                tvPay.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
                // Status 1, 3 or anything from 4 up hides pay, delete and the empty view. Status 2
                // relabels delete as logistics and shows confirm. Any other status keeps the
                // default pay and delete buttons.
                if (item.getOrderStatus() == 3 || item.getOrderStatus() == 1 || item.getOrderStatus() >= 4) {
                    tvPay.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                } else if (item.getOrderStatus() == 2) {
                    helper.setText(R.id.tv_delete, "物流详情");
                    tvPay.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.VISIBLE);
                }
                // 退款状态
                if (item.getRefundStatus() == 0) {
                    if (item.getOrderStatus() == 1) {
                        tvPay.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_to_pay, "整单退款");
                        // 积分订单和只有一件商品的订单不显示整单退款
                        if (item.getIsIntegralPay() == 1 || item.getTorderDetails().size() == 1) {
                            tvPay.setVisibility(View.GONE);
                        }
                    } else if ((item.getOrderStatus() == 3 || item.getOrderStatus() == 2) && !TextUtils.isEmpty(item.getDeliveTime())) {
                        // The refund button stays until the delivery time plus 13 days,
                        // 13*24*60*60*1000L = 1,123,200,000 ms. For example, an order delivered
                        // exactly 12 days ago still shows it, while one delivered 14 days ago does
                        // not.
                        long deliveTime = DateUtils.parseDate(item.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // 发货后13天内可申请整单退款
                        if (System.currentTimeMillis() < deliveTime + 13 * 24 * 60 * 60 * 1000L) {
                            tvPay.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_to_pay, "整单退款");
                            // 积分订单和只有一件商品的订单不显示整单退款
                            if (item.getIsIntegralPay() == 1 || item.getTorderDetails().size() == 1) {
                                tvPay.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (item.getRefundStatus() == 1 && item.getRefundType() == 2) {
                    // Refund status 1 with refund type 2 turns the pay button into a
                    // refund-progress entry, whatever the order status set earlier.
                    tvPay.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_to_pay, "退款进程");
                }

                // Registering the child ids on each bind is what routes these taps to the
                // adapter's onItemChildClick listener below.
                helper.addOnClickListener(R.id.tv_to_pay);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.tv_confirm);
                helper.addOnClickListener(R.id.item_root);

                // 商品信息
                RecyclerView rvGoods = helper.getView(R.id.rv_goods);
                if (item.getTorderDetails() != null && item.getTorderDetails().size() > 0) {
                    rvGoods.setVisibility(View.VISIBLE);
                    rvGoods.setAdapter(helper.getGoodsAdapter());
                    // The overridden default params make each inner goods row fill the width and
                    // wrap its height. A new manager is built on every bind.
                    LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    // The divider is added only once per inner list, so recycled rows keep the
                    // single decoration they already have.
                    if (rvGoods.getItemDecorationCount() == 0) {
                        rvGoods.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 1, AppUtils2.getColor(mContext, R.color.default_line_color)));
                    }
                    rvGoods.setLayoutManager(manager);

                    // The holder receives both the order and its goods, so the inner goods adapter
                    // can render items with their parent order.
                    helper.setOrderBean(item);
                    helper.setGoodsData(item.getTorderDetails());
                } else {
                    rvGoods.setVisibility(View.GONE);
                }
            }
        };
        // The empty view is attached before the adapter is set on the list, so an empty first load
        // shows it.
        AppUtils2.setEmptyView(activity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DeflateItemDecoration(LinearLayoutManager.VERTICAL, 8, AppUtils2.getColor(activity, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from this fragment's adapter field, which is the same adapter
                // the click came from.
                OrderResultBean.ListBean item = (OrderResultBean.ListBean) OrderListFragment.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_to_pay:
                        // Dispatch depends on the exact label text written in convert. If a label
                        // there changes without a matching change here, taps on that button do
                        // nothing.
                        if ("去付款".equals(((TextView) view).getText().toString())) {
                            openCheckstand(position);
                        } else if ("整单退款".equals(((TextView) view).getText().toString())) {
                            // 申请退款
                            SelectRefundTypeActivity.start(activity, item, 2, -1);
                        } else if ("退款进程".equals(((TextView) view).getText().toString())) {
                            // 退款页面
                            ShopOrderRefundStatusActivity.start(activity,
                                    ((ShopCarBean.TorderDetailsBean) item.getTorderDetails().get(0)).getId());
                        }
                        break;
                    case R.id.tv_delete:
                        // 物流详情
                        if (item.getOrderStatus() == 2) {
                            LogisticsInfoActivity.startLogisticsInfo(activity, item);
                        } else {
                            MaterialDialog dialog = AppUtils2.buildDialog(activity, "删除", "确认删除这条订单嘛？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Only the positive button deletes; dismissing or the negative
                                    // button leaves the order untouched.
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        deleteOrder(position);
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case R.id.tv_confirm:
                        MaterialDialog dialog = AppUtils2.buildDialog(activity, "确认收货", "您购买的商品都收到了吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    confirmReceipt(position);
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.item_root:
                        // 打开订单详情
                        ShopOrderDetailAcitivity.start(view.getContext(), item);
                        break;
                }
            }
        });

        // A pull-down reloads with refresh true, which replaces the list; load-more passes false,
        // which appends to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private void openCheckstand(int position) {
        // Passes the row's order to the checkstand, with null and zero for the remaining
        // arguments.
        CheckstandActivity.start(activity, (OrderResultBean.ListBean) adapter.getItem(position), null, 0.0, null);
    }

    private void confirmReceipt(final int position) {
        final OrderResultBean.ListBean item = (OrderResultBean.ListBean) adapter.getItem(position);
        // Only a response of exactly "true" updates the row. The status is set locally to 3 and
        // just this position is rebound, so convert recomputes its buttons; for status 3 it may
        // show whole-order refund within the 13-day window. Any other response is ignored without
        // a message.
        ApiRepository.getInstance().confirmOrderReceipt(item.getOrderNo(), new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String response) {
                if ("true".equals(response)) {
                    // 修改状态为已收货
                    item.setOrderStatus(3);
                    // 刷新整条数据
                    adapter.notifyItemChanged(position);
                    ToastUtils.show(activity, "确认收货成功！");
                }
            }
        });
    }

    private void deleteOrder(final int position) {
        // On a "true" response the row at the captured position is removed from the adapter. Any
        // other response leaves the list unchanged.
        ApiRepository.getInstance().deleteOrder(((OrderResultBean.ListBean) adapter.getItem(position)).getId(), new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String response) {
                if ("true".equals(response)) {
                    adapter.remove(position);
                    ToastUtils.show(activity, "删除成功！");
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // This handler is the one refreshWithDelay posts to, so that method relies on initData
        // having run first.
        handler = new Handler();
        // Defaults to function type 0 when the argument is absent.
        functionType = getArguments().getInt("function", 0);
        loadData(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void loadData(boolean refreshBool) {
        // The current functionType and keyword are read at call time, so a keyword stored from an
        // event applies to the next refresh or page.
        getPresenter().loadOrders(functionType, keyword, refreshBool);
    }

    public void showOrderList(OrderResultBean orderResultBean, boolean refreshBool) {
        // A refresh empties the list and re-enables load-more, which an earlier last page may have
        // disabled.
        if (refreshBool) {
            orders.clear();
            // 释放上拉加载
            refreshLayout.setNoMoreData(false);
        }
        if (orderResultBean != null && orderResultBean.getList() != null && orderResultBean.getList().size() > 0) {
            orders.addAll(orderResultBean.getList());
        } else {
            // An empty or null page still falls through to the end-of-data check below, so
            // load-more is closed when nothing is shown.
            ToastUtils.show(activity, "没有查询到相关信息！");
        }
        // 判断禁止上拉加载或释放
        if (orders.size() == 0 || (orderResultBean != null && orders.size() >= orderResultBean.getTotal())) {
            adapter.loadMoreEnd();
            // 没有更多数据
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // A full notify is used because a refresh may have cleared rows that an append-only notify
        // would not cover.
        adapter.notifyDataSetChanged();
    }

    public void resetRefreshState() {
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout == null) {
            return;
        }
        // Both refresh and load-more are finished, each after a 1 ms delay, so whichever gesture
        // started the load is stopped.
        refreshLayout.finishRefresh(1);
        this.refreshLayout.finishLoadMore(1);
    }

    public void refreshWithDelay() {
        if (refreshLayout != null) {
            // Posts the same 300 ms delayed auto refresh as the 641 event, but on this fragment's
            // own handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 300L);
        }
    }
}
