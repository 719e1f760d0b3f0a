/*
 * Lists online-visit orders in one of two modes picked by UserDataUtils.isDoctorOnline(). One mode
 * binds SharmacyOrderListResultBean rows from list1, the other binds ReceptionRootBean rows from
 * list, and both use the same row layout and the one shared mListAdapter. bindEvent builds the
 * adapter for the current mode and wires refresh. initData reads the function code, creates the
 * loading dialog, loads the first page and, for some codes, the express company list. refreshData
 * repeats the same mode check to pick a presenter call, whose results arrive through
 * fillSharedPharmacyData or fillData. The check has to give the same answer every time, or pages
 * would fill a list the adapter does not show.
 */
package com.lanvilix.zhenlian.module.visitsonline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOrderDetail2Acitivity;
import com.lanvilix.zhenlian.module.visitsonline.OnlineOrderDetailAcitivity;
import com.lanvilix.zhenlian.module.visitsonline.present.DeliverOrderPresent;
import com.lanvilix.zhenlian.module.visitsonline.widget.OnlineSelectExpressBottomPopup;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.StringUtil;
import com.lanvilix.zhenlian.utils.ToastUtils;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XLazyFragment;

public class DeliverOrderFragment extends XLazyFragment<DeliverOrderPresent> {
    SmartRefreshLayout refresh;
    RecyclerView mRecyclerView;
    /**
     * Backing list for the reception-mode adapter built in initRv.
     */
    List<ReceptionRootBean.ListBean> list = new ArrayList<>();
    /**
     * Backing list for the shared-pharmacy-mode adapter built in initRv1; in any instance only one
     * of the two lists is attached to mListAdapter.
     */
    List<SharmacyOrderListResultBean.ListBean> list1 = new ArrayList<>();
    BaseAdapter mListAdapter;
    int function = 0;
    /**
     * Created on first use in showSelectTypeBottomPopup and reused for every later row.
     */
    OnlineSelectExpressBottomPopup selectBottomPopup;
    /**
     * Filled in place by fillExpressData; while it is empty the deliver button opens nothing.
     */
    List<TypeInfo> expressList = new ArrayList<>();

    public static DeliverOrderFragment getInstance(int function) {
        DeliverOrderFragment fragment = new DeliverOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    @Override
    public DeliverOrderPresent newP() {
        return new DeliverOrderPresent();
    }

    @Override
    public void bindUI(View rootView) {
        // No views are looked up here; initRv, initRv1 and initRefreshView find them later through
        // getRootView.
        super.bindUI(rootView);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The mode is fixed once here; refreshData and the fill methods assume it has not changed.
        if (UserDataUtils.getInstance().isDoctorOnline()) {//在线问诊
            initRv1();
        } else {
            initRv();
        }
        initRefreshView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        // showLoading and hideLoading use this dialog, so they need initData to have run first.
        loadingDialog = APPUtil.getLoadingDialog(mActivity, "请稍等", "加载中...");
        refreshData(true);
        // The express list is requested only for codes 0, 2 and 3; for any other code expressList
        // stays empty and the deliver popup never appears.
        if (function == 3 || function == 2||function == 0) {
            getP().loadExpressData();
        }

    }

    MaterialDialog loadingDialog;

    public void showLoading() {
        loadingDialog.show();
    }

    public void hideLoading() {
        loadingDialog.dismiss();
        loadingDialog.hide();
    }

    private void initRefreshView() {
        refresh = getRootView().findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
    }

    private void initRv1() {
        mRecyclerView = getRootView().findViewById(R.id.rv_live);
        mListAdapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_online_order, list1) {
            @Override
            protected void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean item) {
                helper.setText(R.id.tv_tips, item.getCreateTime());
                helper.setText(R.id.tv_name, item.getPatientName());
                helper.setText(R.id.tv_state_order, item.getOrderStatusStr());
                helper.setText(R.id.tv_order_num, "订单号：" + item.getId());
                helper.setText(R.id.tv_num, "共" + item.getGoodsCount() + "件，订单金额：");
                // The shown amount is the sum of totalPrice and consultation, formatted by
                // APPUtil.formatDouble with 2 as the second argument.
                helper.setText(R.id.tv_price, "￥" + APPUtil.formatDouble(item.getTotalPrice()+item.getConsultation(), 2));
                TextView textView = helper.getView(R.id.tv_order_commission);
                // Rows are recycled, so the commission view is hidden first and shown again only
                // when the commission is above 0; without the reset a reused row would keep an
                // earlier order's commission.
                textView.setVisibility(View.GONE);
                if (item.getCommission() > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format("订单佣金 ：￥%s", StringUtil.getString(item.getCommission())));
                }
                // Each visibility is set in both branches for the same recycling reason: only
                // status 5 shows ll_success and only status 1 shows the deliver button.
                if (item.getOrderStatus() == 5) {
                    helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_success).setVisibility(View.GONE);
                }
                // The cancel button depends only on isRem being 1, not on the order status.
                if (item.getIsRem() == 1) {//已经提醒过了
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                if (item.getOrderStatus() == 1) {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);//发货按钮
                } else {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
                }
                // Registering these ids is what makes taps on them reach the child-click listener
                // below.
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.tv_deliver_goods);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_detail);
                helper.addOnClickListener(R.id.item_content);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that APPUtil.isDoubleClick reports as a quick repeat is dropped, so no
                // second dialog or screen opens.
                if(APPUtil.isDoubleClick()){
                    return;
                }
                // The adapter position indexes list1 directly, because list1 is the data behind
                // this adapter.
                SharmacyOrderListResultBean.ListBean item = list1.get(position);
                switch (view.getId()) {
                    case R.id.item_content:/*开单详情*/
                    case R.id.tv_detail://处方详情
                        OnlineOrderDetail2Acitivity.opan(mActivity, item);
                        break;
                    case R.id.iv_delete://删除
                        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    //删除
                                    ToastUtils.showLong(mActivity, "删除成功！");
                                    // The position captured when the dialog opened goes along so
                                    // that onlineDeleteOrder(int) can later remove that same row.
                                    getP().onlineDeleteOrder(item.getId(), position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_cancel_order://取消
                        APPUtil.getConfirmDialog(mActivity, "取消", "确认取消这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    getP().onlineCandelOrder(item.getId());
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_deliver_goods://发货
                        // The tapped order's id is handed to the reused popup; picking an entry
                        // there reloads the first page.
                        showSelectTypeBottomPopup("填写快递信息", expressList,item.getId());
                        break;
                }
            }
        });
    }


    private void initRv() {
        mRecyclerView = getRootView().findViewById(R.id.rv_live);
        mListAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_visits_online_order, list) {
            @Override
            protected void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {
                helper.setText(R.id.tv_tips, item.getCreateTime());
                helper.setText(R.id.tv_name, item.getUserName());
                helper.setText(R.id.tv_state_order, item.getOrderStatusStr());
                helper.setText(R.id.tv_order_num, "订单号：" + item.getId());
                helper.setText(R.id.tv_num, "共" + item.getGoodsCount() + "件，订单金额：");
                helper.setText(R.id.tv_price, "￥" + APPUtil.formatDouble(item.getTotalMoney()+item.getConsultation(), 2));
                TextView textView = helper.getView(R.id.tv_order_commission);
                textView.setVisibility(View.GONE);
                if (item.getCommission() > 0) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format("订单佣金 ：￥%s", StringUtil.getString(item.getCommission())));
                }
                if (item.getOrderStatus() == 5) {
                    helper.getView(R.id.ll_success).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_success).setVisibility(View.GONE);
                }
                if (item.getIsRem() == 1) {//已经提醒过了
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_cancel_order).setVisibility(View.GONE);
                }
                if (item.getOrderStatus() == 1) {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.VISIBLE);//发货按钮
                } else {
                    helper.getView(R.id.tv_deliver_goods).setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.tv_deliver_goods);
                helper.addOnClickListener(R.id.tv_cancel_order);
                helper.addOnClickListener(R.id.tv_detail);
                helper.addOnClickListener(R.id.item_content);
            }
        };
        APPUtil.onBindEmptyView(mActivity, mListAdapter);
        GridLayoutManager manager = new GridLayoutManager(mActivity, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(APPUtil.isDoubleClick()){
                    return;
                }
                ReceptionRootBean.ListBean item = list.get(position);
                switch (view.getId()) {
                    case R.id.item_content:/*开单详情*/
                    case R.id.tv_detail://处方详情
                        // In this mode the detail screen is not opened from the row; the presenter
                        // is asked for the detail by id, and go2PersriptionDetail is the method
                        // that opens OnlineOrderDetailAcitivity with a ReceptionRootBean row.
                        getP().getPersriptionDetail(item.getId());
                        break;
                    case R.id.iv_delete://删除
                        APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    //删除
                                    ToastUtils.showLong(mActivity, "删除成功！");
                                    getP().onlineDeleteOrder(item.getId(), position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_cancel_order://取消
                        APPUtil.getConfirmDialog(mActivity, "取消", "确认取消这个订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    getP().onlineCandelOrder(item.getId());
                                }
                            }
                        }).show();
                        break;
                    case R.id.tv_deliver_goods://发货
                        showSelectTypeBottomPopup("填写快递信息", expressList,item.getId());
                        break;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Repeats the mode check from bindEvent so each mode's presenter call fills the list its
     * adapter shows; the parameter shadows the refresh field here.
     */
    protected void refreshData(boolean refresh) {
        if (UserDataUtils.getInstance().isDoctorOnline()) {//在线问诊
            getP().refreshShareRoomData(function, refresh);
        } else {
            getP().loadData(function, refresh);
        }
    }

    public void fillSharedPharmacyData(SharmacyOrderListResultBean infoBean, boolean isRefresh) {
        if (function == 2 && infoBean != null) {
            // Event 557 carries the order count for function 2 only.
            APPUtil.post(new EventCenter(557, null, infoBean.getTotal()));
        }
        // Same paging rule as fillData: once the held rows reach the total, the incoming page is
        // dropped and load-more is closed; an empty refresh clears the list, an empty load-more
        // ends it.
        if (infoBean != null && infoBean.getList() != null && infoBean.getList().size() > 0) {
            if (isRefresh) {
                list1.clear();
                list1.addAll(infoBean.getList());
                // Turns load-more back on after an earlier no-more-data state.
                refresh.setNoMoreData(false);
            } else {
                // With a total of 25 and pages of 10: refresh gives 10 rows and two load-mores
                // give 20 and then 30, because the check runs before the add; the next non-empty
                // page finds 30 >= 25 and closes paging.
                if (list1.size() >= infoBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list1.addAll(infoBean.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            if (!isRefresh) {
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list1.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    /**
     * The reception-mode twin of fillSharedPharmacyData; it follows the same paging and empty
     * rules on list.
     */
    public void fillData(ReceptionRootBean infoBean, boolean isRefresh) {
        if (function == 1 && infoBean != null) {
            // Reception-mode counterpart of the 557 post, sent for function 1 only.
            APPUtil.post(new EventCenter(557, null, infoBean.getTotal()));
        }
        if (infoBean != null && infoBean.getList() != null && infoBean.getList().size() > 0) {
            if (isRefresh) {
                list.clear();
                list.addAll(infoBean.getList());
                // Turns load-more back on after an earlier no-more-data state.
                refresh.setNoMoreData(false);
            } else {
                // A page that arrives once list already holds the total is dropped, and load-more
                // is closed instead.
                if (list.size() >= infoBean.getTotal()) {
                    mListAdapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                } else {
                    list.addAll(infoBean.getList());
                }
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            if (!isRefresh) {
                refresh.finishLoadMoreWithNoMoreData();
                return;
            }
            list.clear();
            mListAdapter.notifyDataSetChanged();
            ToastUtils.showLong(mActivity, "没有查询到相关信息！");
        }
    }

    public void endRefreshList() {
        // Returns quietly when initRefreshView has not run yet, since refresh is only found there.
        if (refresh == null) return;
        // Both animations are stopped after a 1 ms delay, whichever one is running.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * The list parameter shadows the field of the same name; callers pass expressList. An empty
     * list shows nothing and gives no message.
     */
    private void showSelectTypeBottomPopup(String title, List<TypeInfo> list,String deliverGoodsId) {
        if (selectBottomPopup == null) {
            selectBottomPopup = new OnlineSelectExpressBottomPopup(mActivity);
            // Registered only once, when the popup is created; any picked entry, whatever its
            // position, reloads the first page.
            selectBottomPopup.setOnItemClickListener(new OnlineSelectExpressBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo info) {
                    refreshData(true);
                }
            });
        }
        if (list.size() > 0) {
            // Data, title and order id are set on every call because the one popup is reused
            // across rows.
            selectBottomPopup.setDate(list);
            selectBottomPopup.setTitle(title);
            selectBottomPopup.setDeliverGoodsId(deliverGoodsId);
            selectBottomPopup.showPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void fillExpressData(List<TypeInfo> typeInfoList) {
        // A null list keeps the companies loaded earlier; a non-null one replaces the contents of
        // the same list instance.
        if (typeInfoList != null) {
            expressList.clear();
            expressList.addAll(typeInfoList);
        }
    }

    public void onlineCandelOrder() {
        // After a cancel the first page is reloaded instead of changing the one row, so status,
        // buttons and totals come from the server.
        refreshData(true);
        ToastUtils.showLong(mActivity, "取消订单成功！");
    }

    public void onlineDeleteOrder(int position) {
        // Removes the row at the given position from the adapter's data, which is whichever list
        // the current mode attached.
        mListAdapter.remove(position);
        ToastUtils.showLong(mActivity, "删除成功！");
    }

    public void go2PersriptionDetail(ReceptionRootBean.ListBean item) {
        OnlineOrderDetailAcitivity.opan(mActivity, item);
    }
}
