/*
 * Shows the shopping cart grouped by shop, keeps a running total of the selected items, and
 * submits the selection as an order. The cart data lives in the AlraRiaShopingCar singleton. The
 * adapter is built on that singleton's list, and selectAll and refreshTotals read and change the
 * same item objects. EventBus codes drive the updates: 689 recomputes totals, 688 redraws the list
 * and recomputes, and 695 refetches the cart. submitOrder groups the selected items into one order
 * per shop and asks the server to check the purchase. For a flash-sale item, it may reduce the
 * quantity through a confirmation dialog before opening the order-confirm screen.
 */
package app.alraria;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaOrderComfirmActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.CarListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.CheckAlraRiaPurchaseGoodsBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaCarInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiRepository;
import lib.itkr.comm.mvp.XLazyFragment;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.utils.listener.DialogListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * There is no presenter (newP returns null); network work goes straight through ApiRepository.
 */
public class ShopCarFragment extends XLazyFragment implements View.OnClickListener {

    public LinearLayout backLayout;
    //合计
    public TextView totalPriceText;
    //结算
    public TextView confirmText;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public CheckBox selectAllBox;
    public BaseAdapter adapter;
    /**
     * Declared here but not read or written anywhere else in this class.
     */
    public boolean initialized = false;
    /**
     * Set while totals are recomputed so that setChecked on selectAllBox does not run selectAll;
     * the checkbox listener clears it if it fires.
     */
    public boolean suppressCheckListener = false;
    /**
     * Set by refreshTotals; submitOrder treats 0 as nothing selected.
     */
    public double totalPrice = 0; // 总价


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // The flag stops the select-all listener from rewriting every item's selection when
            // only the checkbox display needs to follow the items.
            if (event.getEventCode() == 689) {
                suppressCheckListener = true;
                refreshTotals();
                suppressCheckListener = false;
            } else if (event.getEventCode() == 688) {
                if (adapter != null) {
                    //刷新购物车列表
                    adapter.notifyDataSetChanged();
                    refreshTotals();
                }
            } else if (event.getEventCode() == 695) {
                // Refetches the cart through the singleton; the list is not redrawn here.
                AlraRiaShopingCar.getInstance().getStoreCar(mActivity);
            }
        }
    }

    /**
     * Sums price × count over selected lines and counts selected lines, not units. For example, a
     * selected line of 12.5 × 2 and an unselected line of 8 × 1 give a total of 25, allNum 1 and
     * allCheck false. An empty cart also clears allCheck, so the select-all box is never checked
     * with nothing in it.
     */
    private void refreshTotals() {
        //合计
        totalPrice = 0;
        //全选标识
        boolean allCheck = true;
        int allNum = 0;
        if (!AlraRiaShopingCar.getInstance().getCarList().isEmpty()) {
            for (AlraRiaCarBean alraRiaCarBean : AlraRiaShopingCar.getInstance().getCarList()) {
                for (AlraRiaCarInfo alraRiaCarInfo : alraRiaCarBean.getList()) {
                    if (alraRiaCarInfo.isAppSelected()) {
                        totalPrice += alraRiaCarInfo.getSkuPrice() * alraRiaCarInfo.getSkuCount();
                        allNum += 1;
                    } else {
                        allCheck = false;
                    }
                }
            }
        } else {
            allCheck = false;
        }
        // Rounded half-up to two decimals before display.
        totalPriceText.setText("￥" + AppUtils2.roundHalfUp(totalPrice, 2));
        confirmText.setText("结算" + "(" + allNum + ")");
        selectAllBox.setChecked(allCheck);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_shop_car;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = rootView.findViewById(R.id.back);
        totalPriceText = rootView.findViewById(R.id.tv_total_price);
        confirmText = rootView.findViewById(R.id.tv_confirm);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        selectAllBox = rootView.findViewById(R.id.recordcode);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row is a shop; its items go into a nested RecyclerView whose adapter comes from the
        // view holder.
        adapter = new BaseAdapter<AlraRiaCarBean, CarListViewHolder>(R.layout.item_store_car, AlraRiaShopingCar.getInstance().getCarList()) {

            @Override
            public void convert(CarListViewHolder helper, AlraRiaCarBean item) {
                helper.setText(R.id.tv_company, item.getShopName());
                RecyclerView rvChild = helper.getView(R.id.rv_car_child);
                // Hides the nested list for shops with no items instead of binding an empty
                // adapter.
                if (item.getList() == null || item.getList().isEmpty()) {
                    rvChild.setVisibility(View.GONE);
                } else {
                    rvChild.setVisibility(View.VISIBLE);
                    rvChild.setAdapter(helper.getChildAdapter());
                    // Items take full width and wrap their height inside the outer row.
                    LinearLayoutManager manager = new LinearLayoutManager(mContext) {

                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rvChild.setLayoutManager(manager);
                    helper.bindData(item);
                }

            }
        };

        AppUtils2.setEmptyView(mActivity, adapter);
        // A one-column grid lays out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Only debounces taps within 400 ms; no other child-click action is taken.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {//购物车 点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils2.isFastClickWithin(400L)) {
                    return;
                }
            }
        });
        //刷新监听。
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 500 ms, then refetches the cart and stops the refresh spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlraRiaShopingCar.getInstance().getStoreCar(mActivity);
                        finishRefresh();
                    }
                }, 500);
            }
        });
        // The cart has no paging; load-more only ends the spinner after 500 ms.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                    }
                }, 500);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        // A change made by user input runs selectAll. A change made during a suppressed refresh
        // only resets the flag.
        selectAllBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!suppressCheckListener) {
                selectAll(isChecked);
            } else {
                suppressCheckListener = false;
            }
        });


    }

    /**
     * Also clears each item's appCoverLoad flag, then redraws and recomputes the totals and the
     * checkbox state.
     */
    private void selectAll(boolean isChecked) {
        for (AlraRiaCarBean alraRiaCarBean : AlraRiaShopingCar.getInstance().getCarList()) {
            for (AlraRiaCarInfo alraRiaCarInfo : alraRiaCarBean.getList()) {
                alraRiaCarInfo.setAppSelected(isChecked);
                alraRiaCarInfo.setAppCoverLoad(false);
            }
        }
        adapter.notifyDataSetChanged();
        refreshTotals();
    }


    /**
     * Null check covers calls before bindUI; the 1 passed in is a delay in milliseconds.
     */
    public void finishRefresh() {
        if (refreshLayout == null) {

            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadCartData();
    }

    /**
     * Points the adapter at the singleton's current list, so later changes to that list show after
     * a notify call.
     */
    public void loadCartData() {
        adapter.setNewData(AlraRiaShopingCar.getInstance().getCarList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finish();
                break;
            case R.id.tv_confirm:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        // Relies on refreshTotals having run since the last selection change.
        if (totalPrice == 0) {
            ToastUtils.show(mActivity, "请选择您需要购买的药品！");
            return;
        }
        ReqBodyOrderDataBean reqBodyOrderDataBean = new ReqBodyOrderDataBean();
        reqBodyOrderDataBean.carId = new ArrayList<>();
        HashMap<String, ReqBodyOrdersDetailBean> tMap = new HashMap<>();
        // Selected items are grouped by shop name. Each shop gets one order holding its shopOrgId
        // and a detail line (skuId, count) per item. Every selected cart id also goes into carId,
        // parsed as an Integer.
        for (AlraRiaCarBean alraRiaCarBean : AlraRiaShopingCar.getInstance().getCarList()) {
            for (AlraRiaCarInfo alraRiaCarInfo : alraRiaCarBean.getList()) {
                if (alraRiaCarInfo.isAppSelected()) {
                    ReqBodyOrdersDetailBean ordersBean = tMap.get(alraRiaCarBean.getShopName());
                    if (ordersBean == null) {
                        ordersBean = new ReqBodyOrdersDetailBean();
                        ordersBean.shopOrgId = alraRiaCarBean.getShopOrgId();
                    }
                    ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
                    detailsBean.skuId = alraRiaCarInfo.getSkuId();
                    detailsBean.skuCount = alraRiaCarInfo.getSkuCount();
                    ordersBean.details.add(detailsBean);
                    reqBodyOrderDataBean.carId.add(Integer.valueOf(alraRiaCarInfo.getId()));
                    tMap.put(alraRiaCarBean.getShopName(), ordersBean);
                }
            }
        }
        // The orders come out in HashMap order, which is not necessarily the order of the shops in
        // the cart.
        for (ReqBodyOrdersDetailBean value : tMap.values()) {
            reqBodyOrderDataBean.orders.add(value);
        }
        // The loading indicator is hidden in onEndNetwork.
        showLoading();
        ApiRepository.getInstance().checkPurchase(reqBodyOrderDataBean, new ApiObserver<CheckAlraRiaPurchaseGoodsBean>(mActivity) {
            @Override
            public void onHandleSuccess(CheckAlraRiaPurchaseGoodsBean baseSuccessBean) {
                // A result code of 1 means the check passed; otherwise the server's message is
                // shown.
                if (baseSuccessBean.getResultCode() == 1) {
                    // When the server returns an activity, the order is treated as flash-sale. The
                    // limits are applied to the first detail of the first order.
                    if (baseSuccessBean.getActivity() != null) {
                        reqBodyOrderDataBean.orderType = "SECKILL";
                        reqBodyOrderDataBean.orders.get(0).activityId = baseSuccessBean.getActivity().getId();
                        int stock = baseSuccessBean.getActivity().getSeckillStock();
                        int quota = baseSuccessBean.getActivity().getOrderQuota();
                        Integer buyCount = reqBodyOrderDataBean.orders.get(0).details.get(0).skuCount;
                        // A quota of 0 means no per-order limit, so only stock applies; otherwise
                        // the count must fit both stock and quota.
                        if ((buyCount <= stock && quota == 0) || (buyCount <= stock && quota != 0 && buyCount <= quota)) {
                            AlraRiaOrderComfirmActivity.start(mActivity, reqBodyOrderDataBean);
                        } else {
                            // Picks the largest count allowed. For example, stock 5, quota 3 and a
                            // count of 4 give 3, and the dialog offers to buy 3.
                            int confirmBuyCount = stock;
                            if (quota != 0) {
                                confirmBuyCount = quota < stock ? quota : stock;
                            }
                            // Nothing can be bought when stock, or the smaller of quota and stock,
                            // is 0.
                            if (confirmBuyCount == 0) {
                                ToastUtils.show(mActivity, "库存不足无法购买！");
                                return;
                            }
                            StringBuffer title = new StringBuffer();
                            title.append("该秒杀商品库存");
                            title.append(stock);
                            title.append("件，");
                            if (quota != 0) {
                                title.append("限购");
                                title.append(quota);
                                title.append("件，");
                            }
                            title.append("故只能买");
                            title.append(confirmBuyCount);
                            title.append("件。");
                            StringBuffer buyStr = new StringBuffer();
                            buyStr.append("确认购买");
                            buyStr.append(confirmBuyCount);
                            buyStr.append("件");
                            // Copied into an effectively final local so the dialog callback can
                            // use it.
                            int finalBuyCount = confirmBuyCount;
                            MaterialDialog loadingDialog = AppUtils2.buildDialogWithTexts(mActivity, "温馨提示", title.toString(), buyStr.toString(),
                                    "取消", new DialogListener() {
                                        @Override
                                        public void onPositive(@NonNull MaterialDialog dialog) {
                                            dialog.dismiss();
                                            // Replaces the requested count with the allowed count
                                            // before opening the confirm screen.
                                            reqBodyOrderDataBean.orders.get(0).details.get(0).skuCount = finalBuyCount;
                                            AlraRiaOrderComfirmActivity.start(mActivity, reqBodyOrderDataBean);
                                        }

                                        @Override
                                        public void onNegative(@NonNull MaterialDialog dialog) {
                                        }
                                    });
                            loadingDialog.show();
                        }
                    } else {
                        AlraRiaOrderComfirmActivity.start(mActivity, reqBodyOrderDataBean);
                    }
                } else {
                    ToastUtils.show(mActivity, baseSuccessBean.getMessage());
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
