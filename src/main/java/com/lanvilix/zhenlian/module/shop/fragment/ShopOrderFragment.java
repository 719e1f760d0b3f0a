/*
 * Shows a paged, refreshable list of shop orders for one order category, given as an integer
 * argument, and lets the user pay, refund, confirm receipt, view logistics or delete each order.
 * initData reads that argument and asks the presenter for the first page, and pull-to-refresh and
 * load-more go through the same refreshData call. fillData and endRefreshList are the public entry
 * points for the outcome of a load, and fillData edits the shared list that backs the adapter
 * before notifying it. Event-bus messages either schedule a delayed auto refresh or store the
 * search keyword used by later loads. The click handler picks an action from each button's current
 * label, so the labels set in convert and the strings compared on click must stay identical.
 */
package com.lanvilix.zhenlian.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.shop.activity.CheckstandActivity;
import com.lanvilix.zhenlian.module.shop.activity.LogisticsInfoActivity;
import com.lanvilix.zhenlian.module.shop.activity.SelectRefundTypeActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopOrderRefundStatusActivity;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.present.ShopOrderPresent;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import com.lanvilix.zhenlian.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

import org.greenrobot.eventbus.Subscribe;
import app.util2.AppUtils2;
import app.util2.ToastUtils;
import app.util2.DateUtils2;

/*
* 订单Fragment
* */
public class ShopOrderFragment extends XLazyFragment<ShopOrderPresent> {

    /**
     * Stores the category in the arguments bundle rather than a field so it survives fragment
     * recreation; initData reads it back with a default of 0.
     */
    public static ShopOrderFragment getInstance(int function) {
        ShopOrderFragment sf = new ShopOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Code 641 schedules an auto refresh on the application handler 300 ms later, and the null
     * check skips it if the views are not bound yet. Code 647 only stores the keyword and does not
     * reload by itself; an empty string becomes null, so the next load runs without a keyword.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {//接收广播
        if (eventCenter != null && mActivity != null) {
            if (eventCenter.getEventCode() == 641) {//刷新订单列表
                SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != refresh) {
                            refresh.autoRefresh();
                        }
                    }
                }, 300);
            } else if (eventCenter.getEventCode() == 647) {//订单搜索关键字
                keyWord = (String) eventCenter.getData();
                if (TextUtils.isEmpty(keyWord)) {
                    keyWord = null;
                }
            }
        }
    }

    /**
     * Backing list of the row adapter; fillData edits it directly and then notifies the adapter,
     * so rows change only after that notify call.
     */
    List<OrderResultBean.ListBean> list = new ArrayList<>();
    int function = 0;
    String keyWord = null;
    BaseAdapter mListAdapter;
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        mRecyclerView = rootView.findViewById(R.id.rv_live);
        refresh = rootView.findViewById(R.id.refresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Rows are recycled, so every bind first resets the labels and visibility of all four
        // buttons before applying this order's state; otherwise a previous order's buttons would
        // remain.
        mListAdapter = new BaseAdapter<OrderResultBean.ListBean, OrderListViewHolder>(R.layout.item_shop_order_list, list) {
            @Override
            protected void convert(OrderListViewHolder helper, OrderResultBean.ListBean arrBean) {
                TextView hide = helper.getView(R.id.tv_empty);
                TextView pay = helper.getView(R.id.tv_to_pay);
                TextView delete = helper.getView(R.id.tv_delete);
                TextView confirm = helper.getView(R.id.tv_confirm);
                helper.setText(R.id.tv_to_pay, "去付款");
                helper.setText(R.id.tv_delete, "删除订单");
                pay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                hide.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.GONE);
                // Status 1, 3 or anything from 4 up hides pay, delete and the spacer; status 2
                // turns the delete button into logistics details and shows confirm-receipt; any
                // other status keeps "pay" and "delete order".
                if (arrBean.getOrderStatus() == 3 || arrBean.getOrderStatus() == 1 || arrBean.getOrderStatus() >= 4) {
                    pay.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                    hide.setVisibility(View.GONE);
                } else if (arrBean.getOrderStatus() == 2) {
                    helper.setText(R.id.tv_delete, "物流详情");
                    pay.setVisibility(View.GONE);
                    confirm.setVisibility(View.VISIBLE);
                }

                // Refund state can override the buttons set above. With no refund record, status 1
                // offers a whole-order refund unless the order was paid with points, and status 2
                // or 3 offers it only within 13 days of the delivery time.
                if (arrBean.getRefundStatus() == 0) {//没有退款记录
                    if (arrBean.getOrderStatus() == 1) {
                        pay.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_to_pay, "整单退款");
                        if (arrBean.getIsIntegralPay() == 1) {//是否使用积分支付
                            pay.setVisibility(View.GONE);
                        }
                    } else if ((arrBean.getOrderStatus() == 3 || arrBean.getOrderStatus() == 2) && !TextUtils.isEmpty(arrBean.getDeliveTime())) {
                        // The delivery time must match this exact pattern, since the parsed date
                        // is used without a check.
                        long dt = DateUtils2.parseDate(arrBean.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        // 13 * 24 * 60 * 60 * 1000 is 1,123,200,000 ms, which still fits in an
                        // int. For an order delivered at time T, the refund button shows until T
                        // plus 13 days and disappears after that.
                        if (System.currentTimeMillis() < dt + 13 * 24 * 60 * 60 * 1000) {//13天内
                            pay.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_to_pay, "整单退款");
                            if (arrBean.getIsIntegralPay() == 1) {//是否使用积分支付
                                pay.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (arrBean.getRefundStatus() == 1 && arrBean.getRefundType() == 2) {
                    pay.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_to_pay, "退款进程");
                }


                // Registers the four child views so that their taps reach onItemChildClick below
                // with this row's position.
                helper.addOnClickListener(R.id.tv_to_pay);
                helper.addOnClickListener(R.id.tv_delete);
                helper.addOnClickListener(R.id.tv_confirm);
                helper.addOnClickListener(R.id.item_root);
                RecyclerView rv = helper.getView(R.id.rv_goods);
                if (arrBean.getTorderDetails() != null && arrBean.getTorderDetails().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    // A new layout manager is set on every bind, and a divider only while the inner
                    // list has none; the inner list of goods is filled from this order's details
                    // through the holder.
                    rv.setAdapter(helper.getGoodsAdapter());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.default_line_color)));
                    }
                    rv.setLayoutManager(linearLayoutManager);
                    helper.setOrderBean(arrBean);
                    helper.setGoodsData(arrBean.getTorderDetails());
                } else {
                    rv.setVisibility(View.GONE);
                }
            }
        };
        AppUtils2.setEmptyView(mActivity, mListAdapter);
        // A grid with one span lays the orders out as a single vertical column.
        GridLayoutManager glm = new GridLayoutManager(mActivity, 1);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 8, AppUtils2.getColor2(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position is captured as final, so the dialog callbacks below act on whatever
                // row holds that position when the user answers.
                OrderResultBean.ListBean arrBean = (OrderResultBean.ListBean) mListAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_to_pay:
                        TextView to_pay = (TextView) view;
                        // The same button means pay, whole-order refund or refund progress
                        // depending on the label convert gave it.
                        if ("去付款".equals(to_pay.getText().toString())) {
                            toPay(position);
                        } else if ("整单退款".equals(to_pay.getText().toString())) {
                            SelectRefundTypeActivity.start(mActivity, arrBean, 2, -1);
                        } else if ("退款进程".equals(to_pay.getText().toString())) {
                            // Refund progress opens with the id of the first goods detail of the
                            // order.
                            ShopOrderRefundStatusActivity.start(mActivity, arrBean.getTorderDetails().get(0).getId());
                        }
                        break;
                    case R.id.tv_confirm:
                        AppUtils2.buildDialog(mActivity, "确认收货", "您购买的商品都收到了吗？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    orderConfirmReceipt(position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_delete:
                        // For status 2 this button was relabelled as logistics details in convert,
                        // so it opens logistics instead of deleting.
                        if (arrBean.getOrderStatus() == 2) {
                            LogisticsInfoActivity.startLogisticsInfo(mActivity, arrBean);
                        } else {
                            AppUtils2.buildDialog(mActivity, "删除", "确认删除这条订单嘛？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        delete(position);
                                    }
                                }
                            }).show();
                        }
                        break;
                    case R.id.item_root:
                        ShopOrderDetailAcitivity.start(view.getContext(), arrBean);
                        break;
                }
            }
        });

        // Pull-to-refresh reloads from the first page, and load-more requests the next page; both
        // go through refreshData with the current category and keyword.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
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
    }

    //调用去付款
    private void toPay(int position) {
        OrderResultBean.ListBean orderListBean = (OrderResultBean.ListBean) mListAdapter.getItem(position);
        CheckstandActivity.start(mActivity, orderListBean, null, 0.00, null);
    }

    //订单确认收货
    private void orderConfirmReceipt(int position) {
        final OrderResultBean.ListBean orderListBean = (OrderResultBean.ListBean) mListAdapter.getItem(position);
        // On a "true" reply the local order is set to status 3 and only its row is redrawn,
        // without reloading. convert then hides pay, delete and confirm for it, and with no refund
        // record a delivery time within 13 days makes the whole-order refund button appear.
        HttpUtils.getInstance().orderConfirmReceipt(orderListBean.getOrderNo(),
                new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String t) {
                        if ("true".equals(t)) {
                            orderListBean.setOrderStatus(3);
                            mListAdapter.notifyItemChanged(position);
                            ToastUtils.showLong(mActivity, "确认收货成功！");
                        }
                    }
                });
    }

    private void delete(int position) {
        // The order is identified by its id, and only a "true" reply removes the row at the
        // position captured when the dialog was confirmed.
        HttpUtils.getInstance().cancelShopOrder(((OrderResultBean.ListBean) mListAdapter.getItem(position)).getId(),
                new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String t) {
                        if ("true".equals(t)) {
                            mListAdapter.remove(position);
                            ToastUtils.showLong(mActivity, "删除成功！");
                        }
                    }

                });
    }

    Handler mHandler;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The handler is created on the thread that runs initData and is later used by
        // refreshList, so refreshList needs initData to have run first.
        mHandler = new Handler();
        // getArguments is only set by getInstance, so the fragment must be created through that
        // factory.
        function = getArguments().getInt("function", 0);
        refreshData(true);
    }

    //刷新订单列表
    protected void refreshData(boolean isRefresh) {
        // keyWord is null unless a non-empty search keyword has arrived through the event bus.
        getP().loadData(function, keyWord, isRefresh);
    }

    @Override
    public ShopOrderPresent newP() {
        return new ShopOrderPresent();
    }

    //填充订单列表
    public void fillData(OrderResultBean data, boolean isRefresh) {
        // An empty or missing first page clears the whole list and shows the "nothing found"
        // message; an empty later page ends load-more and keeps the rows shown.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            // A non-empty first page replaces the whole list and clears the no-more-data flag, so
            // load-more works again after a refresh.
            if (isRefresh) {
                list.clear();
                list.addAll(data.getList());
                refresh.setNoMoreData(false);
            } else {
                // The total is checked before appending, so a page that arrives when the list
                // already holds the total is dropped and load-more ends. Example: total 25 and 20
                // rows shown, the next 5 are appended to make 25, and the following non-empty page
                // makes 25 >= 25 true and ends load-more.
                if (list.size() >= data.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(data.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else if (!isRefresh) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    //结束刷新
    public void endRefreshList() {
        // Guards against calls before the views are bound; both the refresh and load-more
        // indicators are stopped with a 1 ms delay, whichever one was running.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    //刷新列表所有数据
    public void refreshList() {
        // Does the same delayed auto refresh as event code 641, but on the fragment's own handler;
        // the 300 ms delay lets the caller finish before the refresh starts.
        if (refresh != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh.autoRefresh();
                }
            }, 300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the base class; this fragment handles no request codes itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
