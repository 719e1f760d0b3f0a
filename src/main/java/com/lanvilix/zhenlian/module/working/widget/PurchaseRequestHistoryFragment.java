/*
 * Shows one of five paged order lists, picked by the "function" argument that initView copies into
 * pageType: 0 and 4 list shared pharmacy orders, 2 delivery records, 3 refunds, and 1 or any other
 * value purchase orders. Filter changes, tab switches, searches and several events call
 * refresh.autoRefresh, whose listener runs loadOrders(true), while scrolling to the end runs
 * loadOrders(false). Row buttons open detail screens or send confirm, delete, ship and pay
 * requests through ApiRepository, and those callbacks read the selectedPosition and currentOrder
 * fields stored at tap time. WeChat payment outcome moves through payPending and payReturned, set
 * by requestWechatPay and onPayEvent and read in onResume.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetSharmacyOrderList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyPurchaseRequest;
import com.lanvilix.zhenlian.module.my.bean.SupplierBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequstDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.QC2PayAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReturnedPurchaseDetailsActivity;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseHistoryAdapter;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseReceivingAdapter;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseRefundAdapter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.OrderRootBean;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PutInStockInfo;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.RefundOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefundOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

import app.api.ApiRepository;

import org.greenrobot.eventbus.EventBus;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.dialog.FilterPopup;
import com.lanvilix.zhenlian.module.my.widget.TypeLocatedPopup;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseFragment;
import com.lanvilix.zhenlian.base.AbstractNextObserver;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog2.TitlePagerAdapter;

import com.example.administrator.myapplication.bean.PayEvent;

import app.popup.ExpressPopup;
import app.popup.PayShareInputPopup;
import app.popup.PrescriptionFilterPopup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.session.UserManager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.util2.AppUtils2;
import app.util2.DataCacheLoader;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

/**
 * 采购申请页面
 */
public class PurchaseRequestHistoryFragment extends BaseFragment implements PrescriptionFilterPopup.FilterConfirmListener {
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.order_states_tab)
    public SlidingTabLayout orderStatesTab;
    @BindView(R.id.live_viewpager)
    public BaseViewPager emptyViewPager;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    public EditText et_search;
    /**
     * Filled once by initOrderTabs with six titles for page type 0 or four for the others; the tab
     * adapter and the tab strip both take their titles from it.
     */
    private List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.ll_filter)
    public LinearLayout ll_filter;
    @BindView(R.id.ll_psd_change)
    public LinearLayout ll_psd_change;
    @BindView(R.id.tv_title_state)
    public TextView tv_title_state;
    /**
     * Stays -1 until a row on page type 0 or 4 is tapped. deleteOrder, confirmDelivery and
     * submitQcPayment use it only after their request returns, so it must still index the same row
     * in shareList when the reply arrives.
     */
    public int selectedPosition = -1;

    /**
     * Last page number that loaded successfully. A refresh resets it to 1 and a load-more asks for
     * pageNo + 1. All loaders share it, and each instance runs only the loader matching its
     * pageType, which is set once in initView.
     */
    public int pageNo = 1;
    /**
     * Built once in initView to match pageType, and backed by one of the four lists below. The
     * lists that other page types use stay empty.
     */
    public BaseAdapter adapter;
    public List<OrderBean> orderList = new ArrayList<>();//采购历史数据
    //采购收货数据
    public List<DeliverGoodsResultBean.ListBean> receivingList = new ArrayList<>();
    //采购退款数据
    public List<RefundOrderResultBean.ListBean> refundList = new ArrayList<>();
    //销售管理数据
    public List<SharmacyOrderListResultBean.ListBean> shareList = new ArrayList<>();
    /**
     * Row most recently tapped on page type 0 or 4. fetchPrescriptionOrder may replace it with a
     * freshly loaded order, and requestExpressFee, showExpressPicker and submitQcPayment then read
     * that replacement.
     */
    public SharmacyOrderListResultBean.ListBean currentOrder;
    public PrescriptionFilterPopup supplierPopup;
    public FilterPopup prescriptionFilterPopup;
    public ExpressPopup typePopup;
    public TypeLocatedPopup companyPopup;
    /**
     * Entries of R.array.tab_state_arr, set only on page type 2. Event 504 is ignored while this
     * is null or lacks the posted name. The first entry maps to order status "4" and any other
     * entry to "5".
     */
    public List<String> companyNames;
    public String selectedCompany;
    public String keyword = null;//查询关键字
    public String startTime = null;//开始时间
    public String endTime = null;//结束时间
    public Integer orderSource = null;//供货商
    /**
     * Sent only with purchase-history requests. clearFilterState puts it back to "1", and
     * onConfirm sets it to the shifted status when the chosen index is above zero.
     */
    public String activeKey = "1";
    public String saleUserName = null;//运营人
    public String receiverPhone = null;//医馆联系方式
    public String approveStatus = null;//审核状态
    public String orderStatus = null;//订单状态
    public String isPay = null;//是否支付
    public Integer createUserId = null;//创建人账号
    public Integer filterOrderStatus = null;//采购历史过滤订单状态,传6
    public int pageType = 0;//0：销售管理，1：采购历史，2：采购入库，3:采购退款,4:采购管理
    public PayShareInputPopup expressPopup;
    /**
     * Set only by onPayEvent: true after a successful event, false after a failed one. onResume
     * shows the cancel toast only while it is false.
     */
    private boolean payReturned = false;
    /**
     * True from the moment requestWechatPay gets a reply until onPayEvent or onResume clears it.
     * onResume uses it to notice a resume with no payment result event in between.
     */
    private boolean payPending = false;
    /**
     * Express options returned by queryExpressNets. After a successful reply it is never null,
     * because a null reply is replaced by an empty list.
     */
    public List<ExpressNetEntity> expressList;
    /**
     * Starts empty and is replaced once loadExpressTypes delivers the cached "express" list. While
     * it is empty, showTypePicker opens nothing.
     */
    public List<TypeInfo> typeList = new ArrayList<>();

    /**
     * 供外部回调获取上下文
     */
    public static Context getContextOf(PurchaseRequestHistoryFragment fragment) {
        return fragment.context;
    }

    /**
     * 供外部回调获取所在Activity
     */
    public static Activity getActivityOf(PurchaseRequestHistoryFragment fragment) {
        return fragment.activity;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_purchase_request_history;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void initData() {
    }

    /**
     * Stores the page type under "function". initView reads it back with getInt, which falls back
     * to 0 when the key is missing.
     */
    public static PurchaseRequestHistoryFragment newInstance(int function) {
        PurchaseRequestHistoryFragment fragment = new PurchaseRequestHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isLazy() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (null == eventCenter) {
            return;
        }
        if (eventCenter.getEventCode() == 514 ||
                eventCenter.getEventCode() == 533 ||
                eventCenter.getEventCode() == 539) {
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 515) {
            ReqBodyHistoryPrescriptionState data = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
            startTime = data.startTime;
            endTime = data.endTime;
            refresh.autoRefresh();
        } else if (eventCenter.getEventCode() == 529) {
            List<SupplierBean> data = (List<SupplierBean>) eventCenter.getData();
            showSupplierMenu(data);
        } else if (eventCenter.getEventCode() == 504) {
            // selectedCompany is written before the contains check. An unknown name therefore
            // still replaces selectedCompany but leaves the label, the filters and the list
            // unchanged.
            String selected = selectedCompany = (String) eventCenter.getData();
            if (companyNames != null && companyNames.contains(selected)) {
                // Clearing runs before orderStatus is chosen, so the company status is the only
                // filter left. With the second array entry, the next request goes out with
                // orderStatus "5" and no keyword or dates.
                clearAndResetPresenters();
                tv_company.setText(selectedCompany);
                if (companyNames.get(0).equals(selectedCompany)) {
                    orderStatus = "" + 4;
                } else {
                    orderStatus = "" + 5;
                }
                refresh.autoRefresh();
            }
        } else if (eventCenter.getEventCode() == 651) {
            if (pageType == 0 || pageType == 4) {
                ReqBodyUnLockStock data = (ReqBodyUnLockStock) eventCenter.getData();
                unlockStock(data);
            }
        }
    }

    /**
     * tv_company opens a different picker per page: the company list on page type 2, the date and
     * creator filter on 0 and 4, and the supplier filter otherwise. supplierPopup already exists
     * by then, because initView always ends by calling showSupplierMenu.
     */
    @OnClick({R.id.tv_search, R.id.tv_reset, R.id.tv_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetFilters();
                break;

            case R.id.tv_search:
                searchOrders();
                break;
            case R.id.tv_company:
                if (pageType == 2) {
                    companyPopup.showPopupWindow((View) tv_company.getParent());
                } else if (pageType == 0 || pageType == 4) {
                    showPrescriptionFilter();
                } else {
                    supplierPopup.showPopupWindow((View) tv_company.getParent());
                }
                break;
        }
    }

    /**
     * Empties the search box, every filter field and both popups' selections, then reloads page 1.
     * orderStatus survives on every page type except 1.
     */
    private void resetFilters() {
        et_search.setText("");
        keyword = null;
        clearAndResetPresenters();
        refresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (payPending && !payReturned) {
            payPending = false;
            ToastUtils.showLong(activity, "支付取消");
        }
        if (pageType == 1) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears the fragment's filter fields and tells each popup that exists to drop its own
     * selection, so a reopened popup shows no choices the request no longer sends.
     */
    private void clearAndResetPresenters() {
        clearFilterState();
        if (supplierPopup != null) {
            supplierPopup.resetFilter();
        }
        if (prescriptionFilterPopup != null) {
            prescriptionFilterPopup.resetFilters();
        }
    }

    /**
     * orderStatus is cleared only on page type 1. On 0 and 4 it follows the selected tab, and on 2
     * the selected company, so keeping it makes the list agree with the header. keyword is cleared
     * here too, so any caller that wants a keyword must set it afterwards, as searchOrders does.
     */
    private void clearFilterState() {
        startTime = endTime = null;
        orderSource = null;
        saleUserName = null;
        receiverPhone = null;
        approveStatus = null;
        isPay = null;
        createUserId = null;
        filterOrderStatus = null;
        activeKey = "1";
        keyword = null;
        if (pageType == 1) {
            orderStatus = null;
        }
    }


    public void onBecomeInvisible() {
    }

    /**
     * 初始化订单tabs
     */
    private void initOrderTabs() {
        // Page type 0 gets six tabs and every other page four. onTabSelect maps positions to
        // orderStatus, so adding or reordering a title needs the matching branch changed there.
        if (pageType == 0) {
            tabTitles.add("全部");
            tabTitles.add("待支付");
            tabTitles.add("待发货");
            tabTitles.add("待收货");
            tabTitles.add("退款");
            tabTitles.add("已完成");
        } else {
            tabTitles.add("全部");
            tabTitles.add("待支付");
            tabTitles.add("已支付");
            tabTitles.add("退款");
        }

        String[] tabArray = new String[tabTitles.size()];
        final ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            customTabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        // The pager exists so setViewPager below can attach the tab strip. Scrolling is disabled,
        // so tabs change only by tapping, and the offscreen limit equal to the tab count keeps
        // every page alive.
        TitlePagerAdapter mTabPagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), tabTitles);
        emptyViewPager.setCanScroll(false);
        emptyViewPager.setAdapter(mTabPagerAdapter);
        emptyViewPager.setOffscreenPageLimit(tabTitles.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] arr = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            arr[i] = tabTitles.get(i);
        }
        orderStatesTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                isPay = null;
                orderStatus = null;
                if (pageType == 0) {//销售管理
                    if (position == 0) {
                        orderStatus = null;
                    } else if (position == 1) {
                        orderStatus = "" + 0;
                    } else if (position == 2) {
                        orderStatus = "" + 1;
                    } else if (position == 3) {
                        orderStatus = "" + 4;
                    } else if (position == 4) {//退款
                        orderStatus = "10,11,12,13";
                    } else if (position == 5) {
                        orderStatus = "" + 5;
                    }
                } else {//采购管理
                    if (position == 0) {//全部
                        orderStatus = null;
                    } else if (position == 1) {
                        orderStatus = "" + 0;
                    } else if (position == 2) {
                        orderStatus = "" + 1;
                    } else if (position == 3) {//退款
                        orderStatus = "10,11,12,13";
                    }
                }
                refresh.autoRefresh();
            }
        });
        // Passing arr gives the strip its titles. The strip is then hidden, and initView makes it
        // visible only for page types 0 and 4.
        orderStatesTab.setViewPager(emptyViewPager, arr);
        orderStatesTab.setVisibility(View.GONE);
    }


    @Override
    public void initView() {
        // The fragment must carry arguments, as newInstance provides, because getArguments is used
        // directly. pageType must be set before initOrderTabs and before the adapter choice below,
        // since both branch on it.
        pageType = getArguments().getInt("function", 0);
        initOrderTabs();
        if (pageType == 1) {
            tv_company.setText("采购历史筛选");
        } else if (pageType == 2) {
            // Page type 2 starts on the first company entry with orderStatus "4", the same pair
            // event 504 sets for that entry. The first load and a later re-selection of that entry
            // therefore agree.
            if (companyPopup == null) {
                companyPopup = new TypeLocatedPopup(context);
            }
            String[] companys = context.getResources().getStringArray(R.array.tab_state_arr);
            companyNames = Arrays.asList(companys);
            selectedCompany = companyNames.get(0);
            orderStatus = "" + 4;
            tv_company.setText(selectedCompany);
            companyPopup.setSelectStr(selectedCompany);
            companyPopup.setDate(companyNames);
        } else if (pageType == 3) {
            // Refund pages hide the filter row, and loadRefundOrders sends no status or date
            // filters anyway.
            refresh.setBackgroundResource(R.color.gray_bg_t);
            ll_psd_change.setVisibility(View.GONE);
            ll_filter.setVisibility(View.GONE);
        } else if (pageType == 0 || pageType == 4) {//销售管理，采购管理
            orderStatesTab.setVisibility(View.VISIBLE);
            ll_psd_change.setVisibility(View.GONE);
            tv_company.setText("订单筛选");
            tv_title_state.setVisibility(View.VISIBLE);
        }
        if (pageType == 1) {
            // Taps on page type 1 are throttled by isFastClick. The row is read through the
            // fragment's adapter field, because the listener's own adapter parameter shadows that
            // name.
            adapter = new PurchaseHistoryAdapter(orderList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils2.isFastClick()) {
                        return;
                    }
                    OrderBean item = (OrderBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("OrderBean", item);
                    switch (view.getId()) {
                        case R.id.tv_cexiao://撤销
                            String options = ((TextView) view).getText().toString();
                            // The tv_cexiao view can carry more than one label. Only the 编辑 label
                            // asks for confirmation and then loads the order's medicines. Any
                            // other label falls through the switch into the detail case below.
                            if ("编辑".equals(options)) {
                                MaterialDialog materialDialog = AppUtils2.buildDialog(getContext(),
                                        "提示", "确定去编辑？", new MaterialDialog.SingleButtonCallback() {

                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                if (which.equals(DialogAction.POSITIVE)) {
                                                    putInStockForOrder(item, position);
                                                }
                                            }
                                        });
                                materialDialog.show();
                                break;
                            }
                        case R.id.tv_caozuo:
                        case R.id.ll_root://查看详情
                            // The row, tv_caozuo and a non-编辑 tv_cexiao all open the request
                            // detail screen, with the whole OrderBean stored in the intent under
                            // "OrderBean".
                            intent.setClass(activity, PurchaseRequstDetilAcitivity.class);
                            startActivity(intent);
                            break;
                        case R.id.tv_pay://微信支付
                            // Payment first checks the supplier's allowed pay types and creates a
                            // payment order only when that check passes.
                            checkWechatPay(item);
                            break;
                        case R.id.tv_shouhuo://确认收货
                            MaterialDialog dialog = AppUtils2.buildDialog(activity, "确定收货",
                                    "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {

                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (which.equals(DialogAction.POSITIVE)) {
                                                confirmReceipt(item.getId());
                                            }
                                        }
                                    });
                            dialog.show();
                            break;
                    }
                }
            });
        } else if (pageType == 2) {
            // Receiving rows put their ListBean in the intent under "DeliverGoodsResultBean". The
            // row and tv_caozuo open the detail screen, and tv_shouhuo confirms receipt after a
            // dialog.
            adapter = new PurchaseReceivingAdapter(receivingList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils2.isFastClick()) {
                        return;
                    }
                    DeliverGoodsResultBean.ListBean item = (DeliverGoodsResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("DeliverGoodsResultBean", item);
                    switch (view.getId()) {
                        case R.id.ll_root://查看详情
                        case R.id.tv_caozuo:
                            intent.setClass(activity, PurchaseDetilAcitivity.class);
                            startActivity(intent);
                            break;
                        case R.id.tv_shouhuo://确认收货
                            MaterialDialog dialog = AppUtils2.buildDialog(activity, "确定收货",
                                    "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {

                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (which.equals(DialogAction.POSITIVE)) {
                                                confirmReceipt(item.getId());
                                            }
                                        }
                                    });
                            dialog.show();
                            break;
                    }
                }
            });
        } else if (pageType == 3) {
            // Every clickable child of a refund row opens the same refund detail screen, so this
            // listener never looks at view.getId().
            adapter = new PurchaseRefundAdapter(refundList);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils2.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    RefundOrderResultBean.ListBean item = (RefundOrderResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(position);
                    intent.putExtra("RefundOrderResultBean", item);
                    intent.setClass(activity, ReturnedPurchaseDetailsActivity.class);
                    startActivity(intent);
                }
            });
        } else if (pageType == 0 || pageType == 4) { //销售管理，采购管理
            if (pageType == 0) {
                // Rows are recycled, so each branch sets the tv_shouhuo label and visibility again
                // instead of trusting what the view last showed. Status 1 shows 发货, 4 shows 送达,
                // and 0 or 11 show 删除; anything else hides the button. A status string of 审核中 then
                // replaces the state text and hides the button whatever the status.
                adapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_history_share0, shareList) {
                    @Override
                    public void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean item) {
                        helper.setVisible(R.id.tv_shouhuo, true);
                        helper.setText(R.id.tv_org_name, item.getPurchaseClinicName());
                        helper.setText(R.id.tv_data, item.getCreateTime());
                        helper.setText(R.id.tv_jine, item.getId());
                        // The amount is total price plus consultation fee, passed through
                        // formatNumber. For example, 100 and 20 produce ￥ followed by
                        // formatNumber(120).
                        helper.setText(R.id.tv_order_id, "￥" + AppUtils2.formatNumber(item.getTotalPrice() + item.getConsultation()));
                        helper.setText(R.id.tv_state, item.getOrderStatusStr());
                        if (item.getOrderStatus() == 1) {//待发货
                            helper.setText(R.id.tv_shouhuo, "发货");
                            helper.setVisible(R.id.tv_shouhuo, true);
                        } else if (item.getOrderStatus() == 4) {//已发货
                            helper.setText(R.id.tv_shouhuo, "送达");
                            helper.setVisible(R.id.tv_shouhuo, true);
                        } else if (item.getOrderStatus() == 0 || item.getOrderStatus() == 11) {
                            helper.setText(R.id.tv_shouhuo, "删除");
                            helper.setVisible(R.id.tv_shouhuo, true);
                        } else {
                            helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                        }
                        TextView tv_receipt = helper.getView(R.id.tv_receipt);
                        // tv_receipt is hidden on every row. Its click registration below feeds
                        // the tv_receipt branch of the shared child-click listener.
                        tv_receipt.setVisibility(View.GONE);
                        if ("审核中".equals(item.getOrderStatusStr())) {
                            helper.setText(R.id.tv_state, "退单审核");
                            helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                        }
                        if (item.isProcess()) {
                            helper.getView(R.id.tv_process).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_process).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.tv_dayin).setVisibility(View.VISIBLE);
                        helper.addOnClickListener(R.id.tv_caozuo);
                        helper.addOnClickListener(R.id.tv_shouhuo);
                        helper.addOnClickListener(R.id.tv_dayin);
                        helper.addOnClickListener(R.id.ll_root);

                        helper.addOnClickListener(R.id.tv_receipt);
                    }
                };
            } else { //采购管理
                // On page type 4, a 已发货 order is relabelled 待收货 and printing is hidden. tv_shouhuo
                // reads 付款 for status 0 and 收货 for status 4, and is hidden otherwise; these are
                // the two actions the click handler runs for this page.
                adapter = new BaseAdapter<SharmacyOrderListResultBean.ListBean, BaseViewHolder>(R.layout.item_purchase_history_share0, shareList) {
                    @Override
                    public void convert(BaseViewHolder helper, SharmacyOrderListResultBean.ListBean item) {
                        helper.setVisible(R.id.tv_shouhuo, true);
                        helper.setText(R.id.tv_org_name, item.getPurchaseClinicName());
                        helper.setText(R.id.tv_data, item.getCreateTime());
                        helper.setText(R.id.tv_jine, item.getId());
                        helper.setText(R.id.tv_order_id, "￥" + AppUtils2.formatNumber(item.getTotalPrice() + item.getConsultation()));
                        helper.setText(R.id.tv_state, item.getOrderStatusStr());
                        if (item.isProcess()) {
                            helper.getView(R.id.tv_process).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.tv_process).setVisibility(View.GONE);
                        }
                        if (pageType == 0) {
                            if (item.getOrderStatus() == 1) {//已支付
                                helper.setText(R.id.tv_shouhuo, "发货");
                                helper.setVisible(R.id.tv_shouhuo, true);
                            } else if (item.getOrderStatus() == 4) {//已发货
                                helper.setText(R.id.tv_shouhuo, "送达");
                                helper.setVisible(R.id.tv_shouhuo, true);
                            } else if (item.getOrderStatus() == 0) {//待支付
                                helper.setText(R.id.tv_shouhuo, "删除");
                                helper.setVisible(R.id.tv_shouhuo, true);
                            } else {
                                helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            if ("审核中".equals(item.getOrderStatusStr())) {
                                helper.setText(R.id.tv_state, "退单审核");
                                helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            helper.getView(R.id.tv_dayin).setVisibility(View.VISIBLE);
                        } else if (pageType == 4) {
                            if ("已发货".equals(item.getOrderStatusStr())) {
                                helper.setText(R.id.tv_state, "待收货");
                            }
                            helper.getView(R.id.tv_dayin).setVisibility(View.GONE);
                            if (item.getOrderStatus() == 0) {
                                helper.setText(R.id.tv_shouhuo, "付款");
                            } else if (item.getOrderStatus() == 4) {
                                helper.setText(R.id.tv_shouhuo, "收货");
                            } else {
                                helper.getView(R.id.tv_shouhuo).setVisibility(View.GONE);
                            }
                            helper.getView(R.id.tv_caozuo).setVisibility(View.VISIBLE);
                        }
                        helper.addOnClickListener(R.id.tv_caozuo);
                        helper.addOnClickListener(R.id.tv_shouhuo);
                        helper.addOnClickListener(R.id.tv_dayin);
                        helper.addOnClickListener(R.id.ll_root);
                    }
                };
            }
            // selectedPosition and currentOrder are stored before the switch because the dialogs
            // and network callbacks started here read those fields later, not the local position.
            // A second tap before a reply arrives redirects those callbacks to the newer row.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (AppUtils2.isFastClick()) {
                        return;
                    }
                    selectedPosition = position;
                    currentOrder = (SharmacyOrderListResultBean.ListBean) PurchaseRequestHistoryFragment.this.adapter.getItem(selectedPosition);
                    switch (view.getId()) {
                        case R.id.ll_root://查看详情
                        case R.id.tv_caozuo:
                            PurchaseDetilShareAcitivity.launch(activity, currentOrder, pageType);
                            break;
                        case R.id.tv_dayin://打印
                            // Printing is passed on by posting event 547 with the order; this
                            // fragment has no branch for that code.
                            EventBus.getDefault().post(new EventCenter<>(547, currentOrder));
                            break;
                        case R.id.tv_receipt:
                            // Starts the chain fetchPrescriptionOrder, then requestExpressFee,
                            // then showExpressPicker, and, once the user submits, submitQcPayment.
                            fetchPrescriptionOrder();
                            break;
                        case R.id.tv_shouhuo://确认收货/删除/送达/收货/付款
                            if (pageType == 0) {//销售管理
                                if (currentOrder.getOrderStatus() == 0) {
                                    MaterialDialog dialog = AppUtils2.buildDialog(activity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {

                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (which.equals(DialogAction.POSITIVE)) {
                                                //删除订单
                                                deleteOrder(currentOrder);
                                            }
                                        }
                                    });

                                    dialog.show();
                                } else if (currentOrder.getOrderStatus() == 1) {//已支付,待发货
                                    // Orders with isProcess set go through shipmentCheck first.
                                    // Others go straight to the express company picker, which
                                    // stays closed until typeList has loaded.
                                    if (currentOrder.isProcess()) {
                                        //发货
                                        shipmentCheck(currentOrder.getId(), currentOrder);
                                    } else {
                                        showTypePicker("填写快递信息", typeList, currentOrder);//显示快递公司弹窗
                                    }
                                } else if (currentOrder.getOrderStatus() == 4) {//已经发货
                                    MaterialDialog dialog = AppUtils2.buildDialog(activity, "确定送达",
                                            "是否确定送达？", new MaterialDialog.SingleButtonCallback() {

                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    if (which.equals(DialogAction.POSITIVE)) {
                                                        //确认送达
                                                        confirmDelivery(currentOrder.getId());
                                                    }
                                                }
                                            });
                                    dialog.show();
                                }
                            } else if (pageType == 4) {//采购管理
                                // Status 0 opens the payment screen. Status 4 confirms receipt
                                // through confirmReceiptById after a dialog. Other statuses do
                                // nothing here.
                                if (currentOrder.getOrderStatus() == 0) {
                                    openQcPayPage(currentOrder);
                                } else if (currentOrder.getOrderStatus() == 4) {//待收货
                                    MaterialDialog dialog = AppUtils2.buildDialog(activity, "确定收货",
                                            "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {

                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    if (which.equals(DialogAction.POSITIVE)) {
                                                        confirmReceiptById(currentOrder.getId());
                                                    }
                                                }
                                            });
                                    dialog.show();
                                }
                            }
                            break;
                    }
                }
            });
        }
        AppUtils2.setEmptyView(context, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(context, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        // Returning false leaves the key event to the EditText as well. Reacting only to ACTION_UP
        // makes one Enter press search once instead of on both down and up.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search when the "enter" key is released
                if ((keyCode == KeyEvent.KEYCODE_ENTER)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    searchOrders();
                }
                return false;
            }
        });
        // Every refresh.autoRefresh call in this class ends up here with refreshBool true.
        // Load-more passes false, so the loaders append the next page instead of replacing the
        // list.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadOrders(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);


        // Creating supplierPopup with an empty list gives tv_company a popup to open on page types
        // 1 and 3 before event 529 delivers suppliers. loadExpressTypes then starts filling
        // typeList.
        showSupplierMenu(new ArrayList<>());
        loadExpressTypes();
    }

    /**
     * 获取处方订单详情后计算快递费用
     */
    private void fetchPrescriptionOrder() {
        ((BaseActivity) activity).showLoadingDialog();
        // Loads the order by the tapped order's prescriptionOrderId. A null reply keeps the tapped
        // order in currentOrder, and the fee calculation runs either way. The loading dialog is
        // dismissed here only on error; on success it stays up until requestExpressFee's
        // onEndNetwork.
        ApiRepository.getInstance().getOrderListItem(currentOrder.getPrescriptionOrderId(), new ApiObserver<SharmacyOrderListResultBean.ListBean>(activity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean tItem) {

                if (tItem != null) {
                    currentOrder = tItem;
                }
                requestExpressFee();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ((BaseActivity) activity).dismissLoadingDialog();
            }
        });
    }

    /**
     * 快递费用计算
     */
    private void requestExpressFee() {
        ((BaseActivity) activity).showLoadingDialog();
        // Origin is the shared clinic and destination is the receiver's province, city and county,
        // with a fixed country id. The commodity count is the sum of getMedicineTotalSale over the
        // detail list: lines of 3 and 5 give 8, and an empty list gives 0.
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(currentOrder.getSharedClinicId());
        int tGoodsCount = 0;
        for (RecordMedicineInfo recordMedicineInfo : currentOrder.getDetailList()) {
            tGoodsCount += recordMedicineInfo.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(tGoodsCount);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(currentOrder.getTotalPrice());
        expressEntity.setProvinceId(currentOrder.getReceiverProvince());
        expressEntity.setCountyId(currentOrder.getReceiverCounty());
        expressEntity.setCityId(currentOrder.getReceiverCity());

        String json = JSON.toJSONString(expressEntity);
        ApiRepository.getInstance().queryExpressNets(json, new ApiObserver<List<ExpressNetEntity>>(activity) {
            @Override
            public void onHandleSuccess(List<ExpressNetEntity> list) {
                // A null reply becomes an empty list so setExpressList never receives null. The
                // picker opens even when no express option came back; on error it does not open.
                if (list == null)
                    expressList = new ArrayList<>();
                else
                    expressList = list;
                showExpressPicker();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                Log.e("onHandleError", error.toString());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                ((BaseActivity) activity).dismissLoadingDialog();

            }
        });
    }

    /**
     * 显示付款弹窗
     */
    private void showExpressPicker() {
        // The popup and its callback are built once and reused. The callback calls
        // submitQcPayment, which reads currentOrder at submit time, so it always acts on the
        // latest tapped order. Each showing gets a new ReceptionRootBean carrying only the order's
        // total price, plus the latest expressList.
        if (expressPopup == null) {
            expressPopup = new PayShareInputPopup(context);
            expressPopup.setCompleteCallback(new PayShareInputPopup.CompleteCallback() {
                @Override
                public void onSubmit(ReceptionRootBean.ListBean item, String code) {
                    // getPayment is parsed with Integer.parseInt, so the popup must return a
                    // decimal integer string. onScanRequested has an empty body, so a scan request
                    // does nothing.
                    submitQcPayment(Integer.parseInt(item.getPayment()), item.getPayMoney(), item.getOrderBak());
                }

                @Override
                public void onScanRequested() {
                }
            });
        }
        ReceptionRootBean.ListBean tBean = new ReceptionRootBean.ListBean();
        tBean.setTotalMoney(currentOrder.getTotalPrice());
        expressPopup.bindReception(tBean);
        expressPopup.setExpressList(expressList);
        expressPopup.showPopupWindow();
    }

    /**
     * Builds the card payment request from currentOrder plus the popup's choices. The commodity
     * count repeats requestExpressFee's sum. Supplier and receiver region are sent only when
     * getSharedClinicId is non-zero, and express type and postage only when an express option is
     * selected.
     */
    public void submitQcPayment(int payType, double payMoney, String orderBak) {
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(context, "请稍等", "正在加载...");
        loadingDialog.show();
        ReqBodyPayQC reqBodyPayQC = new ReqBodyPayQC();
        reqBodyPayQC.orderId = currentOrder.getId();
        reqBodyPayQC.derateMoney = currentOrder.getDerateMoney();
        reqBodyPayQC.orderType = 5;
        reqBodyPayQC.payType = payType;
        reqBodyPayQC.totalMoney = payMoney;
        reqBodyPayQC.orderBak = orderBak;
        reqBodyPayQC.paymentMchformType = 1;
        int commodityCount = 0;
        for (RecordMedicineInfo recordMedicineInfo : currentOrder.getDetailList()) {
            commodityCount += recordMedicineInfo.getMedicineTotalSale();
        }
        reqBodyPayQC.commodityCount = commodityCount;

        if (currentOrder.getSharedClinicId() != 0) {
            reqBodyPayQC.suppilerOrgId = currentOrder.getSharedClinicId();
            reqBodyPayQC.receiveProvinceId = currentOrder.getReceiverProvince();
            reqBodyPayQC.receiveCountyId = currentOrder.getReceiverCounty();
            reqBodyPayQC.receiveCityId = currentOrder.getReceiverCity();
        }

        ExpressNetEntity expressNetEntity = expressPopup.getSelectedExpress();
        if (expressNetEntity != null) {
            reqBodyPayQC.expressType = expressNetEntity.getExpressType();
            reqBodyPayQC.postage = expressNetEntity.getPostage();
        }

        reqBodyPayQC.userCouponId = null;
        ApiRepository.getInstance().payByCard(reqBodyPayQC, new ApiObserver<PaymentOrderResultBean>(activity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean rootBean) {
                // Only a body with code 200 counts as paid: the popup closes and the row at
                // selectedPosition is removed without a reload. Any other body toasts a failure
                // with the server message appended, or with nothing appended when the body is
                // null.
                if (rootBean != null && rootBean.getCode() == 200) {
                    expressPopup.dismiss();
                    adapter.remove(selectedPosition);
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "支付成功！");
                } else {
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context,
                            "支付失败！" + (rootBean != null ? rootBean.getMessage() : ""));
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // onEndNetwork dismisses the local loading dialog on success and on error alike.
                loadingDialog.dismiss();
            }
        });

    }


    /**
     * Sends the order id through getOrderSummary and drops the row at selectedPosition only when
     * the reply is the string "true"; other replies change nothing and show no message. context is
     * cast to Activity, so it must hold one.
     */
    private void deleteOrder(SharmacyOrderListResultBean.ListBean tItem) {
        ApiRepository.getInstance().getOrderSummary(tItem.getId(), new ApiObserver<String>((Activity) context) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "删除成功！");
                    adapter.remove(selectedPosition);
                }
            }
        });
    }

    /**
     * Loads the order's medicines. When at least one comes back, it posts event 551 with a
     * PutInStockInfo: type name and manufacturer come from the first medicine, and supplier and
     * stock history id come from the order. An empty or null list posts nothing, and the loading
     * dialog closes either way.
     */
    public void putInStockForOrder(OrderBean item, int position) {
        MaterialDialog loadingDialog = AppUtils2.buildSimpleDialog(activity, "请稍等", "加载中...");
        loadingDialog.show();
        ApiRepository.getInstance().loadOrderMedicines(item.getId(), new ApiObserver<List<RecordMedicineInfo>>(activity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                if (tList != null && tList.size() > 0) {
                    PutInStockInfo putInStockInfo = new PutInStockInfo();
                    putInStockInfo.typeName = tList.get(0).getMedicinalType();
                    putInStockInfo.manufacturer = tList.get(0).getManufacturer();
                    putInStockInfo.supplierOrgId = item.getSupplierOrgId();
                    putInStockInfo.supplierOrgName = item.getSupplierOrgName();
                    putInStockInfo.stockHistoryId = item.getId();
                    putInStockInfo.tList = tList;
                    AppUtils2.postEvent(new EventCenter<PutInStockInfo>(551, putInStockInfo, 1));
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }
        });
    }

    private void loadExpressTypes() {
        // Asks DataCacheLoader for the "express" type list, and the callback replaces typeList. A
        // ship button tapped before the callback runs still sees the initial empty list.
        DataCacheLoader.loadTypeInfos("express", activity, new DataCacheLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onLoaded(List<TypeInfo> data) {
                typeList = data;
            }
        });
    }

    /**
     * Reuses one ExpressPopup, whose listener reloads page 1 after a company is picked. Title,
     * options and target order are set again on every call, but a null or empty option list leaves
     * the popup closed.
     */
    void showTypePicker(String title, List<TypeInfo> tList, SharmacyOrderListResultBean.ListBean item) {
        if (typePopup == null) {
            typePopup = new ExpressPopup(context);
            typePopup.setListener(new ExpressPopup.OnExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, TypeInfo tTypeInfo) {
                    refresh.autoRefresh();
                }
            });
        }
        if (tList != null && tList.size() > 0) {
            typePopup.setExpressList(tList);
            typePopup.setTitle(title);
            typePopup.setSelectedOrder(item);
            typePopup.showPopupWindow();
        }
    }

    /**
     * The FilterPopup is created on first use with the pageType of that moment and kept
     * afterwards. Confirming clears every filter, then applies only the dates and, when present,
     * createUserId parsed as an int. A null result behaves like the reset button.
     */
    private void showPrescriptionFilter() {
        if (prescriptionFilterPopup == null) {
            prescriptionFilterPopup = new FilterPopup(context);
            prescriptionFilterPopup.setType(pageType);
            prescriptionFilterPopup.setConfirmListener(new FilterPopup.FilterCompleteCallback() {
                @Override
                public void onFilterConfirmed(ReqBodyHistoryPrescriptionState data) {
                    clearFilterState();
                    if (null != data) {
                        startTime = data.startTime;
                        endTime = data.endTime;
                        if (pageType == 0) {
                        }
                        if (!TextUtils.isEmpty(data.createUserId)) {
                            createUserId = Integer.parseInt(data.createUserId);
                        }
                        refresh.autoRefresh();
                    } else {
                        resetFilters();
                    }
                }
            });
        }
        prescriptionFilterPopup.showPopupWindow(tv_company);
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String pid) {
        // Sends the order id through loadComments. Only the reply "true" shows the success toast,
        // and the list is not reloaded, so the row keeps its old buttons until the next refresh.
        ApiRepository.getInstance().loadComments(pid, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "确认收货成功");
                }
            }
        });
    }

    /**
     * Same reply handling as confirmReceipt, but through queryOrder; the page type 4 receipt
     * button uses this one.
     */
    private void confirmReceiptById(String orderId) {
        ApiRepository.getInstance().queryOrder(orderId, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "确认收货成功");
                }
            }
        });
    }

    /**
     * Passes the fragment, its activity and the order to ShipmentCheckCallback, which receives the
     * process-record reply.
     */
    private void shipmentCheck(String orderId, SharmacyOrderListResultBean.ListBean item) {
        ApiRepository.getInstance().loadOrderProcessRecords(orderId,
                new ShipmentCheckCallback(this, activity, item));
    }

    /**
     * On a "true" reply, the row is updated in place: the order at selectedPosition gets status 5
     * and only that row rebinds. Status 5 falls into the hide branch of the page type 0 row
     * binding, so the action button disappears.
     */
    private void confirmDelivery(String orderId) {
        ApiRepository.getInstance().closeOrder(orderId, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    SharmacyOrderListResultBean.ListBean order = (SharmacyOrderListResultBean.ListBean) adapter.getItem(selectedPosition);
                    order.setOrderStatus(5);
                    adapter.notifyItemChanged(selectedPosition);
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "确认送达！");
                }
            }
        });
    }

    /**
     * 加载第一页
     */
    @Override
    public void lazyInitData() {
        // Loads page 1 directly instead of through autoRefresh, then adds the no-permission view
        // when one is needed. Page types 0, 1 and 2 each report their own code string through
        // submitCode; 3 and 4 report nothing.
        loadOrders(true);
        checkPermission();
        if (pageType == 0) {
            AppUtils2.submitCode("200901900", activity);//销售历史
        } else if (pageType == 1) {
            AppUtils2.submitCode("200901700", activity);//采购历史
        } else if (pageType == 2) {
            AppUtils2.submitCode("200901800", activity);//采购收货
        }
    }


    /**
     * supplierPopup calls this. The chosen index is shifted by one, so data.status 0 becomes 1 and
     * leaves activeKey at its reset value "1". For example, data.status 3 gives status 4,
     * activeKey "4", approveStatus "1", orderStatus "1,2", isPay "1,2" and filterOrderStatus 6.
     * Status 9 sets only orderStatus "6", and values above 9 set nothing beyond activeKey.
     */
    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState data) {
        clearFilterState();
        if (null != data) {
            startTime = data.startTime;
            endTime = data.endTime;
            // orderSource is sent as supplierOrgId in the purchase history request.
            orderSource = data.orderSource;
            int status = data.status + 1;
            if (data.status > 0) {
                activeKey = "" + status;
            }
            if (status == 2) {
                approveStatus = "" + 0;
                filterOrderStatus = 6;
            } else if (status == 3) {
                approveStatus = "" + 1;
                isPay = "" + 0;
                filterOrderStatus = 6;
            } else if (status == 4) {
                approveStatus = "" + 1;
                orderStatus = "1,2";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 5) {
                approveStatus = "" + 1;
                orderStatus = "3";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 6) {
                approveStatus = "" + 1;
                orderStatus = "4";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 7) {
                approveStatus = "" + 1;
                orderStatus = "5";
                isPay = "1,2";
                filterOrderStatus = 6;
            } else if (status == 8) {
                approveStatus = "" + 2;
                orderStatus = "2";
                filterOrderStatus = 6;
            } else if (status == 9) {
                orderStatus = "6";
            }
        }
        refresh.autoRefresh();
    }

    /**
     * Starts the payment screen for the order through getActivity rather than the cached activity
     * field.
     */
    private void openQcPayPage(SharmacyOrderListResultBean.ListBean item) {
        QC2PayAcitivity.start(getActivity(), item);
    }

    /**
     * Event 651 triggers this. The reply body is ignored, and errors get only ApiObserver's
     * default handling.
     */
    public void unlockStock(ReqBodyUnLockStock reqBody) {
        ApiRepository.getInstance().unlockStock(reqBody, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String rootBean) {

            }
        });
    }

    /**
     * Only page types 1 and 2 are gated, by the permission strings purchase_history and
     * receiving_management. When the permission is missing, a no-permission view is added to the
     * fragment's root, which must be a ViewGroup. The list has already started loading by then.
     */
    public void checkPermission() {
        if (pageType == 1 && !UserManager.getInstance().getPermissions().contains("purchase_history")) {
            View noPermissionsView = AppUtils2.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(noPermissionsView);
        } else if (pageType == 2 && !UserManager.getInstance().getPermissions().contains("receiving_management")) {
            View noPermissionsView = AppUtils2.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(noPermissionsView);
        }
    }

    /**
     * Creates the supplier popup once, with this fragment as its confirm listener, and replaces
     * its supplier list on every call.
     */
    private void showSupplierMenu(List<SupplierBean> supplierBeans) {
        if (supplierPopup == null) {
            supplierPopup = new PrescriptionFilterPopup(context);
            supplierPopup.setOnConfirmListener(this);
        }
        supplierPopup.setSuppliers(supplierBeans);
    }

    /**
     * 搜索订单
     */
    public void searchOrders() {
        // keyword is read after clearAndResetPresenters because clearFilterState sets it to null;
        // swapping the two statements would search with no keyword. An empty search box yields an
        // empty string, not null.
        AppUtils2.hideKeyboardFromFocus(activity);
        clearAndResetPresenters();
        keyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    /**
     * 采购收货
     */
    public void loadDeliverGoods(final boolean refreshBool) {
        ReqBodyDeliverGoodsLogDetail reqBodyDeliverGoodsLogDetail = new ReqBodyDeliverGoodsLogDetail();
        reqBodyDeliverGoodsLogDetail.orderStatus = orderStatus;
        reqBodyDeliverGoodsLogDetail.orderId = keyword;
        // A load-more asks for the page after pageNo and a refresh sends page 1; pageNo is set to
        // the page asked for only once the response succeeds.
        final int requestPage = refreshBool ? 1 : pageNo + 1;
        // Sends the company-driven orderStatus and the search keyword as orderId.
        ApiRepository.getInstance().listDeliverGoodsLogsPage(requestPage, reqBodyDeliverGoodsLogDetail, new ApiObserver<DeliverGoodsResultBean>(activity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean rootBean) {
                pageNo = requestPage;

                // On refresh, the list is emptied only after the reply arrives, so a failed
                // refresh leaves the old rows on screen. setNoMoreData(false) re-enables the
                // load-more that an earlier end may have turned off.
                if (refreshBool) {
                    pageNo = 1;
                    receivingList.clear();
                    refresh.setNoMoreData(false);
                }
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    receivingList.addAll(rootBean.getList());
                }
                // An empty list, a null body or a full count ends paging.
                if (receivingList.size() == 0 || rootBean == null || receivingList.size() >= rootBean.getTotal()) {
                    // For example, with total 45 and 30 rows held, paging continues; after the
                    // next page adds 15, 45 >= 45 ends it.
                    adapter.loadMoreEnd();//加载更多结束
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    /**
     * 采购退款
     */
    public void loadRefundOrders(final boolean refreshBool) {
        // Refund pages filter only by the user's organisation and the keyword. With pageNo 2, a
        // failed load-more leaves pageNo at 2, so the next attempt asks for page 3 again.
        ReqBodyPurchaseRefundOrderList reqBody = new ReqBodyPurchaseRefundOrderList();

        reqBody.orgId = UserManager.getInstance().getUserInfo()
                .getOrgId();
        reqBody.orderId = keyword;

        final int requestPage = refreshBool ? 1 : pageNo + 1;
        ApiRepository.getInstance().listRefundOrdersPage(requestPage, reqBody, new ApiObserver<RefundOrderResultBean>(activity) {
            @Override
            public void onHandleSuccess(RefundOrderResultBean rootBean) {
                pageNo = requestPage;
                if (refreshBool) {
                    pageNo = 1;
                    refundList.clear();
                    refresh.setNoMoreData(false);
                }
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    refundList.addAll(rootBean.getList());
                }
                if (refundList.size() == 0 || rootBean == null || refundList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();//加载更多结束
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    /**
     * 销售管理、采购管理
     */
    public void loadSharmacyOrders(final boolean refreshBool) {
        // The keyword goes out as both orderId and id, and dates, creator, approval status and
        // orderStatus come from the shared filter fields. Page type 4 filters by purchasing
        // clinic, every other page by shared clinic; both use the current organisation id.
        ReqBodyGetSharmacyOrderList reqBody = new ReqBodyGetSharmacyOrderList();
        reqBody.orderId = keyword;
        reqBody.id = keyword;
        reqBody.approveStatus = approveStatus;
        reqBody.endCreateTime = endTime;
        reqBody.startCreateTime = startTime;
        reqBody.createUserId = createUserId;
        reqBody.status = orderStatus;
        if (pageType == 4) {//采购管理
            reqBody.purchaseClinicId = UserManager.getInstance().getOrgInfo().getId();
        } else {//销售管理
            reqBody.sharedClinicId = UserManager.getInstance().getOrgInfo().getId();
        }
        final int requestPage = refreshBool ? 1 : pageNo + 1;
        ApiRepository.getInstance().listSharmacyOrdersPage(requestPage, reqBody, new ApiObserver<SharmacyOrderListResultBean>(activity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean rootBean) {
                pageNo = requestPage;
                if (refreshBool) {
                    pageNo = 1;
                    shareList.clear();
                    refresh.setNoMoreData(false);
                }
                if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                    shareList.addAll(rootBean.getList());
                }
                // A null body also ends paging before getTotal could be called on it, because the
                // || conditions are checked left to right.
                if (shareList.size() == 0 || rootBean == null || shareList.size() >= rootBean.getTotal()) {
                    adapter.loadMoreEnd();//加载更多结束
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefreshing();
            }
        });
    }

    /**
     * 按页面类型加载订单列表
     */
    public void loadOrders(boolean refreshBool) {

        // Dispatch follows pageType: 2, then 3, then 0 or 4. Every other value, including 1, loads
        // purchase history inline.
        if (pageType == 2) {//采购收货
            loadDeliverGoods(refreshBool);
        } else if (pageType == 3) {//采购退款
            loadRefundOrders(refreshBool);
        } else if (pageType == 0 || pageType == 4) { //销售管理，采购管理
            loadSharmacyOrders(refreshBool);
        } else {//采购历史
            // Purchase history sends the most filter fields and an explicit page size of 30. With
            // total 70, pages 1 and 2 bring 60 rows and page 3 brings 10, after which 70 >= 70
            // ends paging.
            ReqBodyPurchaseRequest reqBody = new ReqBodyPurchaseRequest(2, UserManager.getInstance().getUserInfo().getOrgId());
            reqBody.orderId = keyword;
            reqBody.activeKey = activeKey;
            reqBody.approveStatus = approveStatus;
            reqBody.endTime = endTime;
            reqBody.startTime = startTime;
            reqBody.receiverPhone = receiverPhone;
            reqBody.saleUserName = saleUserName;
            reqBody.supplierOrgId = orderSource;
            reqBody.orderStatus = orderStatus;
            reqBody.filterOrderStatus = filterOrderStatus;
            reqBody.isPay = isPay;

            final int requestPage = refreshBool ? 1 : pageNo + 1;
            ApiRepository.getInstance().listPurchaseOrdersPage(requestPage, 30, reqBody, new ApiObserver<OrderRootBean>(activity) {
                @Override
                public void onHandleSuccess(OrderRootBean rootBean) {
                    pageNo = requestPage;
                    if (refreshBool) {
                        pageNo = 1;
                        orderList.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                        orderList.addAll(rootBean.getList());
                    }
                    if (orderList.size() == 0 || rootBean == null || orderList.size() >= rootBean.getTotal()) {
                        adapter.loadMoreEnd();//加载更多结束
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefreshing();
                }
            });
        }

    }


    /**
     * Each loader's onEndNetwork calls this, on success and on error, so the spinner always stops.
     * It closes both refresh and load-more because the caller does not say which one started, and
     * it returns early when refresh is null.
     */
    private void finishRefreshing() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 检查供货商是否支持微信支付
     */
    public void checkWechatPay(OrderBean item) {
        // Moves on to requestWechatPay only when getPurchasePayType contains the character 2. For
        // example, "1,2" proceeds, while "1", an empty value, a null body or an error all show the
        // same refusal toast.
        ApiRepository.getInstance().getPayWay(item.getSupplierOrgId(), new ApiObserver<PayWayEntity>(activity) {
            @Override
            public void onHandleSuccess(PayWayEntity payWayEntity) {
                if (payWayEntity != null) {
                    String strPay = payWayEntity.getPurchasePayType();
                    if (!TextUtils.isEmpty(strPay) && strPay.contains("2")) {
                        requestWechatPay(item);
                    } else {
                        ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "此订单不能用微信支付");
                    }
                } else {
                    ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "此订单不能用微信支付");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showShort(PurchaseRequestHistoryFragment.this.context, "此订单不能用微信支付");
            }
        });
    }

    /**
     * 获取微信支付信息并发起支付
     */
    public void requestWechatPay(OrderBean item) {
        // payPending is set on any reply, before the body is examined. Code 1 only toasts.
        // Otherwise a non-empty data string is parsed into PayInfo and passed to payByWechat with
        // an empty observer, and an empty string does nothing.
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        ApiRepository.getInstance().createPayOrder("WECHAT", "WECHAT_APP", item.getId(), new ApiObserver<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                payPending = true;
                dialog.dismiss();
                if (commonOrderPayResultBean != null) {
                    if (commonOrderPayResultBean.getCode() == 1) {
                        ToastUtils.showLong(PurchaseRequestHistoryFragment.this.activity, "支付成功！请等待我司发货！");
                    } else if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                        PayInfo payInfo = JsonUtils.parseObject(commonOrderPayResultBean.getData(), PayInfo.class);
                        AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                        });
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dialog.dismiss();
            }
        });
    }

    /**
     * Priority 3 runs this before lower-priority subscribers, and cancelEventDelivery, which
     * EventBus allows only from POSTING handlers, stops the event from reaching them. Success
     * reloads the list and sets payReturned; failure toasts a cancel. Both paths clear payPending,
     * so onResume stays silent afterwards.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onPayEvent(PayEvent event) {
        if (event.isSuccess()) {
            refresh.autoRefresh();
            payReturned = true;
        } else {
            payReturned = false;
            ToastUtils.showShort(context, "支付取消");
        }
        payPending = false;
        EventBus.getDefault().cancelEventDelivery(event);
    }
}
