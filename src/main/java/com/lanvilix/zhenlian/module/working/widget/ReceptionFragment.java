/*
 * Shows one tab of a paged order list, where the tab is chosen by the "function" argument, and
 * drives collecting payment for those orders. Search, filter popups and EventBus events update the
 * filter fields, and refresh.autoRefresh() then makes loadReceptionList rebuild the list. Tapping
 * a row opens a detail, edit or refund screen. openPrescriptionDetail checks the order's
 * medicines, then shows a PaymentInputPopup, and the order is paid through requestPayment or a
 * scanned bar code. For bar-code payments, scanPoller polls the status on scanHandler until
 * resetAfterPayment or a failure clears it. After payment, processPrescriptionUpload may post
 * granule details, and the pendingFinish and ownPharmacy flags decide whether event 550 is posted.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionEditActivity;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.CourseManagementActivity;
import com.lanvilix.zhenlian.module.working.activity.PurchaseDetilShareAcitivity;
import com.lanvilix.zhenlian.module.working.activity.ReceptionDetilAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SelectRefundAcitivity;
import com.lanvilix.zhenlian.module.working.activity.SellDrugsAcitivity;
import com.lanvilix.zhenlian.module.working.adapter.ReceptionAdapter;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.DoctorPayPopup;
import app.popup.OrderFilterPopup;
import app.popup.PaymentInputPopup;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseFragment;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lanvilix.zhenlian.utils.listener.DialogListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Implements the callbacks of the filter popup, the payment input popup and the doctor pay popup,
 * so all three report back into this fragment.
 */
public class ReceptionFragment extends BaseFragment implements OrderFilterPopup.OrderConfirmListener, PaymentInputPopup.PaymentCallback, DoctorPayPopup.PayCallback {

    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Built in initView over dataList, so both the adapter and the paging code read and change
     * that one list.
     */
    public ReceptionAdapter adapter;
    /**
     * Last page that loaded successfully. Load-more asks for pageNum + 1, and a refresh resets it
     * to 1.
     */
    public int pageNum = 1;
    public List<ReceptionRootBean.ListBean> dataList = new ArrayList<>();
    /**
     * These filter fields are copied into every request by loadReceptionList. clearFilterFields
     * sets all of them except keyWord back to null.
     */
    public String keyWord = null;
    public String paymentFilter = null;
    public String orderTypeFilter = null;
    public Integer consultationFilter = null;
    public String startTime = null;
    public String endTime = null;
    public String medicineTypeFilter = null;
    public String createUserId = null;
    /**
     * Read from the "function" argument in initView. It picks the tab behaviour: tab 0 allows
     * reopening orders, tab 3 requests refund rows, and event positions are matched against it.
     */
    public int functionType = 0;
    /**
     * Shared by every request that shows a wait dialog. Each new request replaces the reference,
     * so later hide or dismiss calls act on the dialog built most recently.
     */
    public MaterialDialog loadingDialog;
    /**
     * Row index of the last child click, and -1 until the first click. Event codes 545 and 546 and
     * the delete confirmation act on this index.
     */
    public int clickedPosition = -1;
    /**
     * Filled in initData. openPrescriptionDetail uses each entry's getPrescription() value as a
     * key into the order detail JSON.
     */
    public List<TitlePrescriptionBean> prescriptionTitles = new ArrayList<>();
    /**
     * The three popups are created on first use and then reused. Because of this, the filter popup
     * keeps its selections between shows.
     */
    public OrderFilterPopup filterPopup;
    public PaymentInputPopup receiptPopup;
    public DoctorPayPopup payPopup;

    /**
     * Set true by startScanTimer. While it is true, scanPoller checks the payment status every
     * 2000 ms; otherwise the poller only re-posts itself every 300 ms.
     */
    private boolean isScanning = false;
    private Handler scanHandler = new Handler();
    // 扫码支付后轮询支付结果
    public Runnable scanPoller = new Runnable() {
        @Override
        public void run() {
            if (isScanning) {

                checkPaymentStatus();
                scanHandler.postDelayed(this, 2000);
            } else {

                scanHandler.postDelayed(this, 300);
            }
        }

    };
    /**
     * Order of the bar-code payment in progress. checkPaymentStatus reads its id, so payByBarCode
     * must set it before polling starts.
     */
    private ReceptionRootBean.ListBean currentItem;


    /**
     * Becomes true once the prescription upload step ends, on any path. notifyFinishIfReady needs
     * it and ownPharmacy.
     */
    private boolean pendingFinish = false;

    /**
     * Set false for shared-pharmacy orders in processPrescriptionUpload. It goes back to true only
     * after the purchase prompt is answered.
     */
    private boolean ownPharmacy = true;

    /**
     * Stores the position under "function", which initView later reads into functionType.
     */
    public static ReceptionFragment newInstance(int position) {
        ReceptionFragment fragment = new ReceptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returning true subscribes the fragment to EventBus, so onEventMainThread receives posted
     * EventCenter objects.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 514) {
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 515) {
                // The cast assumes code 515 always carries a ReqBodyHistoryPrescriptionState.
                ReqBodyHistoryPrescriptionState data = (ReqBodyHistoryPrescriptionState) eventCenter.getData();
                startTime = data.startTime;
                endTime = data.endTime;
                // A negative status or order source clears that filter. For example, status 1
                // gives paymentFilter "1", and orderSource -1 gives a null orderTypeFilter.
                paymentFilter = data.status < 0 ? null : data.status + "";
                orderTypeFilter = data.orderSource >= 0 ? (data.orderSource + "") : null;
                refresh.autoRefresh();
            } else if (eventCenter.getEventCode() == 545) {
                if (functionType == eventCenter.getEventPosition()) {
                    // Guards against the -1 start value when no row has been clicked yet.
                    if (clickedPosition >= 0) {

                        deleteOrder(clickedPosition);
                    }
                }
            } else if (eventCenter.getEventCode() == 546) {
                if (functionType == eventCenter.getEventPosition()) {
                    if (clickedPosition >= 0) {
                        openPrescriptionDetail(adapter.getItem(clickedPosition));
                    }
                }
            } else if (eventCenter.getEventCode() == 549) {
                if (functionType == eventCenter.getEventPosition()) {
                    openPrescriptionDetail((ReceptionRootBean.ListBean) eventCenter.getData());
                }
            } else if (eventCenter.getEventCode() == 727 && functionType == 0) {
                refresh.autoRefresh();
            }
        }
    }

    @OnClick({R.id.tv_reset, R.id.tv_search, R.id.tv_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                performSearch();
                break;
            case R.id.tv_shaixuan:
                setSortAscending(true);
                showFilterPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the search text, the keyword and every filter, then autoRefresh triggers onRefresh,
     * which reloads page 1.
     */
    private void resetSearch() {
        et_search.setText("");
        keyWord = null;
        resetFilterAndRefresh();
        refresh.autoRefresh();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_reception;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * It does not refresh by itself; each caller follows it with refresh.autoRefresh(). It clears
     * both the fields and the popup's own selections, so the two stay in step.
     */
    private void resetFilterAndRefresh() {
        clearFilterFields();
        if (filterPopup != null) {
            filterPopup.resetFilters();
        }
    }
    private void clearFilterFields() {
        paymentFilter = null;
        orderTypeFilter = null;
        consultationFilter = null;
        startTime = null;
        endTime = null;
        medicineTypeFilter = null;
        createUserId = null;
    }

    private void setSortAscending(boolean ascBool) {
    }

    @Override
    public void initData() {
        // Order matters only for the order in which categories are merged in
        // openPrescriptionDetail.
        prescriptionTitles.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        prescriptionTitles.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        prescriptionTitles.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));
        prescriptionTitles.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        prescriptionTitles.add(new TitlePrescriptionBean("输液", "输液", "输液"));
        prescriptionTitles.add(new TitlePrescriptionBean("疗程", "疗程", "疗程"));
        prescriptionTitles.add(new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴"));
    }

    @Override
    public void initView() {
        // Falls back to tab 0 when the argument is missing. getArguments() is non-null only when
        // the fragment was made through newInstance.
        functionType =  getArguments().getInt("function", 0);
        adapter = new ReceptionAdapter(R.layout.item_reception, dataList);
        adapter.setFunc(functionType);
        AppUtils2.setEmptyView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // clickedPosition is stored before the switch, so the delete dialog and the later
                // events 545 and 546 act on this row.
                ReceptionRootBean.ListBean item = ReceptionFragment.this.adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("ReceptionListBean", item);
                intent.putExtra("function", functionType);
                clickedPosition = position;
                switch (view.getId()) {
                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        // The detail screen opens only when the order's identification is
                        // non-zero, the user is a boss or institution, or this is tab 1. Otherwise
                        // the tap is ignored.
                        if (item.getIdentification() == 0 && !UserManager.getInstance().isBoss()
                                && !UserManager.getInstance().isInstitution() && functionType != 1) {
                            return;
                        }
                        intent.setClass(mActivity,ReceptionDetilAcitivity.class);
                        // Request code 9530 makes onActivityResult refresh the list when the
                        // screen returns RESULT_OK.
                        startActivityForResult(intent, 9530);
                        break;
                    case R.id.iv_del:
                        // This local dialog shadows the loadingDialog field, so confirming a
                        // delete leaves the shared wait dialog untouched.
                        MaterialDialog loadingDialog =
                                AppUtils2.buildDialog(mActivity, "删除", "确认删除这条订单嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (which.equals(DialogAction.POSITIVE)) {
                                    deleteOrder(clickedPosition);
                                }
                            }
                        });
                        loadingDialog.show();
                        break;
                    case R.id.tv_function:
                        openPrescriptionDetail(item);
                        break;
                    case R.id.tv_tuikuan:
                        // 退款/重新开
                        // 重开
                        if (functionType == 0) {
                            if ("2".equals(item.getOrderType())) {
                                intent.putExtra("functional", 1);
                                intent.setClass(mActivity,SellDrugsAcitivity.class);
                            } else {
                                // 疗程特殊处理
                                if ("疗程".equals(item.getMedicineType())) {
                                    intent.setClass(mActivity, CourseManagementActivity.class);
                                } else {
                                    intent.setClass(mActivity,PrescriptionEditActivity.class);
                                }
                            }
                        } else { // 退款
                            intent.setClass(mActivity, SelectRefundAcitivity.class);
                        }
                        startActivityForResult(intent, 9530);
                        break;
                    default:
                        break;
                }
            }
        });
        //设置回车搜索监听
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Checking ACTION_UP makes one Enter press search once, not once for down and once
                // for up. Returning false lets the key event continue to other handlers.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    performSearch();
                }
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from page 1, and load-more asks for the page
                // after pageNum.
                loadReceptionList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadReceptionList(false);
            }
        });
        // Keeps the footer under the last row once setNoMoreData(true) has been called.
        refresh.setEnableFooterFollowWhenNoMoreData(true);
    }

    @Override
    protected void lazyInitData() {
        loadReceptionList(true);
        if (functionType == 0) {
            AppUtils2.submitCode("200701000", mActivity);
        } else if (functionType == 1) {
            AppUtils2.submitCode("200701100", mActivity);
        } else if (functionType == 2) {
            AppUtils2.submitCode("200701200", mActivity);
        } else if (functionType == 3) {
            AppUtils2.submitCode("200701300", mActivity);
        }
    }

    /**
     * Orders of type "5" skip the detail request and show the payment popup at once. For every
     * other type, the detail is fetched from the order's shared org, or with a null org when
     * getSharedOrgId() is 0, and its medicines go through checkMedicineStock before the popup is
     * shown.
     */
    private void openPrescriptionDetail(ReceptionRootBean.ListBean item) {
        if (receiptPopup == null) {
            receiptPopup = new PaymentInputPopup(mContext);
            receiptPopup.setCompleteCallback(this);
        }
        Long orgId = null;
        if (item.getSharedOrgId() != 0) {
            orgId = (long) item.getSharedOrgId();
        }

        if ("5".equals(item.getOrderType())) {
            receiptPopup.bindReception(item);
            receiptPopup.showPopupWindow();
        } else {

            loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载...");


            loadingDialog.show();
            ApiRepository.getInstance().getOrderDetailByOrg(item.getId(), orgId, new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String tStr) {
                    // A reply of at most two characters, such as "{}", has no category content, so
                    // the popup shows without a stock check.
                    if (TextUtils.isEmpty(tStr) || tStr.length() <= 2) {
                        showReceiptPopup(item);
                    } else {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(tStr);
                            // The medicines of every prescription category found in the detail
                            // are checked together, so one warning dialog covers them all.
                            List<ValidStateMedicineInfo> allList = null;
                            // Merges the arrays under every category key into allList. If no key
                            // has content, allList stays null and neither the warning dialog nor
                            // the popup is shown.
                            for (TitlePrescriptionBean t : prescriptionTitles) {
                                String typeMedicine = t.getPrescription();
                                String jsonObjectString = jsonObject.optString(typeMedicine);
                                if (!TextUtils.isEmpty(jsonObjectString)) {
                                    List<ValidStateMedicineInfo> tList = JsonUtils.parseArray(jsonObjectString, ValidStateMedicineInfo.class);
                                    if (allList == null) {
                                        allList = new ArrayList<>();
                                    }
                                    if (tList != null) {
                                        allList.addAll(tList);
                                    }
                                }
                            }
                            if (allList != null) {
                                checkMedicineStock(item, null, allList, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

            });
        }
    }

    private void showReceiptPopup(ReceptionRootBean.ListBean item) {
        receiptPopup.bindReception(item);
        receiptPopup.showPopupWindow();
    }

    /**
     * Sorts each medicine by status: -1 means missing, 0 means off the shelf, 2 means near expiry,
     * and every other value counts as low stock. Because each item lands in one list, all four
     * lists are empty only when tList is empty, and in that case the popup shows directly.
     */
    private void checkMedicineStock(ReceptionRootBean.ListBean item, String typeMedicine, List<ValidStateMedicineInfo> tList,
                                    boolean colorTip) {
        boolean finalColorTip;
        List<ValidStateMedicineInfo> noStockList = new ArrayList<>();
        List<ValidStateMedicineInfo> noMedList = new ArrayList<>();
        List<ValidStateMedicineInfo> noStateList = new ArrayList<>();
        List<ValidStateMedicineInfo> noDateList = new ArrayList<>();
        for (ValidStateMedicineInfo validStateMedicineInfo : tList) {
            if(validStateMedicineInfo.getStatus() == -1) {
                noMedList.add(validStateMedicineInfo);
            } else if(validStateMedicineInfo.getStatus() == 0){
                noStateList.add(validStateMedicineInfo);
            }  else if(validStateMedicineInfo.getStatus() == 2) {
                noDateList.add(validStateMedicineInfo);
            } else {
                noStockList.add(validStateMedicineInfo);
            }
        }


        if(!noMedList.isEmpty() || !noStateList.isEmpty() || !noStockList.isEmpty() || !noDateList.isEmpty()) {
            // The message opens with "我的药房中" for own-pharmacy orders and "共享药房中" when
            // getSharedOrgId() is non-zero.
            StringBuffer stringBuffer = new StringBuffer("我的药房中");

            if (item.getSharedOrgId() != 0) {
                stringBuffer = new StringBuffer("共享药房中");
            }

            if(!noMedList.isEmpty()) {
                stringBuffer.append("没有下列药品：");
                for (ValidStateMedicineInfo validStateMedicineInfo : noMedList) {
                    stringBuffer.append(validStateMedicineInfo.getFullName());
                    stringBuffer.append(",");
                }
            }

            if(!noStateList.isEmpty()) {
                for (ValidStateMedicineInfo validStateMedicineInfo : noStateList) {
                    stringBuffer.append(validStateMedicineInfo.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("已下架，");
            }

            if (!noStockList.isEmpty()) {
                StringBuffer stringBufferNoStock = new StringBuffer("");
                for (ValidStateMedicineInfo validStateMedicineInfo : noStockList) {
                    // Skips a name already contained in the text built so far, so repeats appear
                    // once. A name that is a substring of an earlier name is skipped as well; for
                    // example, "A" after "AB," is skipped.
                    if(!stringBufferNoStock.toString().contains(validStateMedicineInfo.getFullName())) {
                        stringBufferNoStock.append(validStateMedicineInfo.getFullName());
                        stringBufferNoStock.append(",");
                    }
                }
                stringBuffer.append(stringBufferNoStock);
                stringBuffer.append("库存不足，");
            }

            if(!noDateList.isEmpty()){
                for (ValidStateMedicineInfo validStateMedicineInfo : noDateList) {
                    stringBuffer.append(validStateMedicineInfo.getFullName());
                    stringBuffer.append(",");
                }
                stringBuffer.append("为临期药品，");
            }

            String positiveStr = "继续收银";

            // When any item is low on stock, && binds before ||, which gives two cases: an
            // own-pharmacy order whose org openStock is not 1, or a shared order whose center
            // clinic exists and has openStock not 1. In either case the button becomes "确认" and
            // does not open the payment popup.
            if (!noStockList.isEmpty()) {
                if (item.getSharedOrgId() == 0 && UserManager.getInstance().getOrgInfo().getOpenStock() != 1
                        || item.getSharedOrgId() != 0 && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic() != null
                        && UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() != 1) {
                    finalColorTip = false;
                    positiveStr = "确认";
                    stringBuffer.append("不可收银！");
                } else {
                    finalColorTip = true;
                }
            } else {
                finalColorTip = true;
            }


            MaterialDialog dialog = AppUtils2.buildDialogWithTexts(mActivity, "温馨提示", stringBuffer.toString(),
                    positiveStr, "取消", new DialogListener() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog) {
                            // Both buttons hide the shared wait dialog. Only the "继续收银" path goes
                            // on to showReceiptPopup.
                            loadingDialog.hide();
                            if (finalColorTip) {
                                showReceiptPopup(item);
                            }
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog) {
                            loadingDialog.hide();
                        }
                    });
            dialog.show();
        } else {
            showReceiptPopup(item);
        }
    }

    /**
     * The popup is built once with this tab's functionType and anchored under the filter text view
     * each time it shows.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new OrderFilterPopup(mContext, functionType);
            filterPopup.setOnConfirmListener(this);
        }
        filterPopup.showPopupWindow(tv_shaixuan);
    }

    /**
     * Takes the keyword from the search box and clears every filter. A search therefore never
     * combines with earlier filter choices.
     */
    public void performSearch() {
        AppUtils2.hideKeyboardFromFocus(mActivity);
        keyWord = et_search.getText().toString();
        resetFilterAndRefresh();
        refresh.autoRefresh();
    }

    public void loadReceptionList(boolean refreshBool) {
        // A negative tab value never loads a list.
        if (functionType < 0) {
            return;
        }
        ReqBodyPrecriptionOrderList reqBody = new ReqBodyPrecriptionOrderList(functionType);
        reqBody.keyWord = keyWord;
        reqBody.payment = paymentFilter;
        reqBody.orderType = orderTypeFilter;
        reqBody.isConsultation = consultationFilter;
        reqBody.startTime = startTime;
        reqBody.endTime = endTime;
        reqBody.medicineType = medicineTypeFilter;
        reqBody.createUserId = createUserId;
        // Tab 3 sends isPay as null and isRefund as 1, so the request asks for refund rows.
        if (functionType == 3) {
            reqBody.isPay = null;
            reqBody.isRefund = 1;
        }
        // A refresh requests page 1. Load-more requests the page after pageNum, so pageNum 1 asks
        // for page 2; pageNum takes that page only once it has loaded.
        final int page = refreshBool ? 1 : pageNum + 1;
        // Bosses and institutions use the all-orders endpoint, and other users use the personal
        // list. The two handlers differ only in the toast shown for an empty page.
        if (UserManager.getInstance().isBoss() || UserManager.getInstance().isInstitution()) {
            ApiRepository.getInstance().getAllReceptionList( page, reqBody, new ApiObserver<ReceptionRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(ReceptionRootBean rootBean) {
                    pageNum = page;
                    if (refreshBool) {
                        pageNum = 1;
                        // The list is cleared only after a successful refresh, so a failed refresh
                        // leaves the old rows on screen.
                        dataList.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                        dataList.addAll(rootBean.getList());
                    }
                    // Paging ends when the list is empty, the reply is null or the list already
                    // holds total rows.
                    if (dataList.size() == 0 || rootBean == null || dataList.size() >= rootBean.getTotal() ) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork () {
                    // Runs after success or failure, so the refresh header and load-more footer
                    // always stop spinning.
                    super.onEndNetwork();
                    resetRefreshState();
                }
            });
        } else {
            ApiRepository.getInstance().getReceptionList( page, reqBody, new ApiObserver<ReceptionRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(ReceptionRootBean rootBean) {
                    pageNum = page;
                    if (refreshBool) {
                        pageNum = 1;
                        dataList.clear();
                        refresh.setNoMoreData(false);
                    }
                    if (rootBean != null && rootBean.getList() != null && rootBean.getList().size() > 0) {
                        dataList.addAll(rootBean.getList());
                    } else {
                        ToastUtils.showShort(mContext, "没有查询到相关信息！");
                    }
                    if (dataList.size() == 0 || rootBean == null || dataList.size() >= rootBean.getTotal() ) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork () {
                    super.onEndNetwork();
                    resetRefreshState();
                }
            });
        }
    }

    // 重置下拉刷新和加载更多状态
    private void resetRefreshState() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * The row at position is removed only when the reply is exactly "true". Any other reply leaves
     * the list as it is and shows nothing.
     */
    private void deleteOrder(int position) {
        ApiRepository.getInstance().getStatusById(adapter.getItem(position).getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    adapter.removeItem(position);
                    ToastUtils.showShort(mContext, "删除成功！");
                }
            }
        });
    }

    /**
     * The row is removed when the reply contains "success" anywhere.
     */
    private void refundOrder(int position) {
        ApiRepository.getInstance().cancelById(adapter.getItem(position).getId(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if (s.contains("success")) {
                    adapter.removeItem(position);
                    ToastUtils.showShort(mContext, "退款成功！");
                }
            }
        });
    }

    /**
     * Builds the JSON body in four parts: patient contact under UserTokenBean, patient id and
     * creator under patientInfo, total and discount under orderInfo, and one map per medicine
     * under the "中药颗粒瓶装" key of presOrderMap. The body is posted to the user's domain address.
     */
    private void uploadPrescription(ReceptionRootBean.ListBean item, List<RecordMedicineInfo> tList) {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> userInfoMap = new HashMap<>();
        userInfoMap.put("userName", item.getUserName());
        userInfoMap.put("sex", item.getSex());
        userInfoMap.put("phone", item.getUserPhone());
        map.put("UserTokenBean", userInfoMap);

        Map<String, String> patientInfoMap = new HashMap<>();
        patientInfoMap.put("id", item.getUserId() + "");
        patientInfoMap.put("createUserName", item.getCreateUserName());
        map.put("patientInfo", patientInfoMap);

        Map<String,Double> orderInfoMap = new HashMap<String,Double>();
        orderInfoMap.put("totlMoney",item.getTotalMoney());
        orderInfoMap.put("derateMoney",item.getDerateMoney());
        map.put("orderInfo",orderInfoMap);

        List<Map> list = new ArrayList<>();
        Map<String, List> zMap = new HashMap<>();
        for (int i=0;i<tList.size();i++) {
            RecordMedicineInfo recordMedicineInfo = tList.get(i);
            Map<String,Object> zyklMap = new HashMap<String, Object>();
            zyklMap.put("medicinal_serial_no",recordMedicineInfo.getMedicinalSerialNo());
            zyklMap.put("full_name",recordMedicineInfo.getMedicinalName());
            zyklMap.put("sale_total",recordMedicineInfo.getMedicineTotalSale());
            zyklMap.put("commodity_price",recordMedicineInfo.getPrice());

            list.add(zyklMap);
        }
        zMap.put("中药颗粒瓶装",list);


        Map<String, Object> yaoMap = new HashMap<String,Object>();
        // Reads only the first item's sale total, which relies on the caller passing a non-empty
        // list; processPrescriptionUpload checks for this.
        yaoMap.put("saleTotal",tList.get(0).getSaleTotal());

        Map<String, Object> zhaoyaoMap = new HashMap<String,Object>();
        zhaoyaoMap.put("中药颗粒瓶装",yaoMap);
        map.put("prescription",zhaoyaoMap);

        map.put("presOrderMap",zMap);

        ApiRepository.getInstance().postJson(UserManager.getInstance().getDomainAddress(), map, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
            }

            // The reply is ignored. Whether the post succeeds or fails, markPendingFinish runs
            // when the request ends.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                markPendingFinish();
            }
        });
    }

    /**
     * Pays with the order's own payment method, pay money and discount. Receiver and address
     * fields are filled only for shared-pharmacy orders, and the reply goes to
     * handlePaymentResult.
     */
    private void requestPayment(ReceptionRootBean.ListBean item) {
        if (item == null) return;
        ReqBodyReceivables reqBodyReceivables = new ReqBodyReceivables();

        if (item.getSharedOrgId() != 0) {
            reqBodyReceivables.receiver = item.getReceiver();
            reqBodyReceivables.receiverPhone = item.getReceiverPhone();
            reqBodyReceivables.receiverAddress = item.getReceiverAddress();
            reqBodyReceivables.receiverProvince = item.getReceiverProvince();
            reqBodyReceivables.receiverCounty = item.getReceiverCounty();
            reqBodyReceivables.receiverCity = item.getReceiverCity();
        }
        loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载...");

        loadingDialog.show();
        ApiRepository.getInstance().payReceivables(item.getId(), item.getPayment(), item.getPayMoney(), item.getDerateMoney(), reqBodyReceivables,
                new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                handlePaymentResult(item, s);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * A reply containing "success" reloads page 1, closes the popup and clears its code, then asks
     * about the purchase for shared orders or toasts for own orders, and finally starts the upload
     * step. Any other non-empty reply is read as JSON and its "msg" is toasted, and an empty reply
     * toasts a generic failure.
     */
    private void handlePaymentResult(ReceptionRootBean.ListBean item, String s) {
        if (s.contains("success")) {
            loadReceptionList(true);
            receiptPopup.dismiss();
            receiptPopup.setQcCode("");
            if (item.getSharedOrgId() != 0) {
                promptPurchaseAfterPayment(item);
            } else {
                ToastUtils.showShort(mContext, "收款成功！");
            }
            processPrescriptionUpload(item);
        } else if (!TextUtils.isEmpty(s)) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                // getString throws when "msg" is missing, and that case is only logged.
                String msg = jsonObject.getString("msg");
                ToastUtils.showShort(mContext, msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showShort(mContext, "付款失败！");
        }
    }

    /**
     * Both buttons end with markOwnPharmacy, so ownPharmacy turns true only after the user
     * answers. "立即支付" fetches the matching share order and opens its detail screen.
     */
    private void promptPurchaseAfterPayment(ReceptionRootBean.ListBean item) {
        MaterialDialog dialog = AppUtils2.buildDialogWithTexts(mContext, "温馨提示", "出库单已生成，是否立即支付？",
                "立即支付", "稍后支付", new DialogListener() {

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog) {
                        // 确定
                        dialog.dismiss();
                        // Shows the dialog last assigned to loadingDialog again, which is the one
                        // requestPayment built and dismissed.
                        loadingDialog.show();
                        ApiRepository.getInstance().getShareOrderById(item.getId(), new ApiObserver<SharmacyOrderListResultBean.ListBean>(mActivity) {
                            @Override
                            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean tItem) {
                                PurchaseDetilShareAcitivity.launch(mActivity, tItem, 4);
                            }

                            @Override
                            public void onEndNetwork() {
                                super.onEndNetwork();
                                markOwnPharmacy();
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog) {
                        // 取消
                        dialog.dismiss();
                        markOwnPharmacy();
                    }
                });
        dialog.show();
    }

    @Override
    public void onConfirm(ReqBodyHistoryPrescriptionState data) {
        if (data == null) {
            resetSearch();
        } else {
            startTime = data.startTime;
            this.endTime = data.endTime;
            orderTypeFilter = data.status < 0 ? null : (data.status + 1) + "";
            medicineTypeFilter = null;
            consultationFilter = null;
            if (data.status == 2) {
                medicineTypeFilter = "疗程";
                orderTypeFilter = null;
            } else if (data.status == 3) {
                orderTypeFilter = null;
                consultationFilter = 1;
            }
            createUserId = data.createUserId;
            paymentFilter = data.orderSource >= 0 ? ((data.orderSource > 2 ? data.orderSource + 1 : data.orderSource) + "") : null;
            refresh.autoRefresh();
        }
    }

    @Override
    public void onConfirm(ReceptionRootBean.ListBean item, String barCode) {
        if (item.getIdentification() == 0) {
            onScanClick();
        } else {
            requestPayment(item);
        }
    }

    /**
     * The popup is reused, and each call binds it to the row at position before showing it.
     */
    private void showPayPopup(int position) {
        ReceptionRootBean.ListBean item = adapter.getItem(position);
        if (payPopup == null) {
            payPopup = new DoctorPayPopup(mContext);
            payPopup.setCallback(this);
        }
        payPopup.bindItem(item);
        payPopup.showPopupWindow();
    }

    @Override
    public void onPayConfirmed(ReceptionRootBean.ListBean item, String barCode) {


        payByBarCode(item, barCode);
    }

    @Override
    public void onScanClick() {
        startActivityForResult(new Intent(mContext, CaptureActivity.class), 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. Request 1000 reads the "codedContent" extra, and 9530 reloads
        // the list after a detail, edit or refund screen returns.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(content)) {
                        handleScannedCode(content);
                    } else {
                        ToastUtils.showShort(mContext, "请重新扫描！");
                    }
                }

            } else if (requestCode == 9530) {
                refresh.autoRefresh();
            }
        }
    }

    /**
     * Writes the code into both popups. A non-empty code pays the item bound to receiptPopup, so
     * receiptPopup must already exist; openPrescriptionDetail creates it. Passing "" only clears
     * the shown codes.
     */
    private void handleScannedCode(String content) {
        if (payPopup != null) {
            payPopup.setQcCode(content);
        }
        receiptPopup.setQcCode(content);
        if (!TextUtils.isEmpty(content)) {
            payByBarCode(receiptPopup.getReceptionItem(), content);
        }
    }

    /**
     * The first status check comes 3000 ms after the bar-code request, and later checks come every
     * 2000 ms from scanPoller.
     */
    private void startScanTimer() {
        isScanning = true;
        scanHandler.postDelayed(scanPoller, 3000);
    }

    /**
     * Result code 1 means paid, so the state is reset. Code 4 starts polling, because the result
     * is still pending. Code 0 and request errors clear the codes and ask for a fresh payment
     * code.
     */
    private void payByBarCode(ReceptionRootBean.ListBean item, String barCode) {
        currentItem = item;
        loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载...");

        loadingDialog.show();
        ReqBodyReceivables reqBodyReceivables = new ReqBodyReceivables();

        if (item.getSharedOrgId() != 0) {
            reqBodyReceivables.receiver = item.getReceiver();
            reqBodyReceivables.receiverPhone = item.getReceiverPhone();
            reqBodyReceivables.receiverAddress = item.getReceiverAddress();
            reqBodyReceivables.receiverProvince = item.getReceiverProvince();
            reqBodyReceivables.receiverCounty = item.getReceiverCounty();
            reqBodyReceivables.receiverCity = item.getReceiverCity();
        }
        ApiRepository.getInstance().barCodePay(currentItem.getId(), barCode, item.getDerateMoney(), item.getOrderType(), 2, null,
                reqBodyReceivables, new ApiObserver<PaymentOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean rootBean) {
                if (rootBean != null && rootBean.getCode() == 1) {
                    loadingDialog.hide();
                    resetAfterPayment();
                } else if (rootBean != null && rootBean.getCode() == 4) {
                    startScanTimer();
                } else if (rootBean != null && rootBean.getCode() == 0) {
                    loadingDialog.hide();
                    handleScannedCode("");
                    ToastUtils.showLong(mContext, "支付失败！请获取最新的收款码重试！");
                }
            }
            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                loadingDialog.hide();
                handleScannedCode("");
                ToastUtils.showLong(mContext, "支付失败！请获取最新的收款码重试！");
            }
        });
    }


    private void checkPaymentStatus() {
        ApiRepository.getInstance().getOrderPayStatus(currentItem.getId(), new ApiObserver<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean rootBean) {
                // isPay 0 is handled as a payment the customer cancelled, and 1 or 2 as paid. Any
                // other value, or a null body, is reported as an exception. In that case the scan
                // code is cleared and the poll stops.
                if (rootBean != null && rootBean.getIsPay() == 0) {
                    resetAfterPayment();
                    ToastUtils.showLong(mContext, "用户取消支付！");
                } else if (rootBean != null && (rootBean.getIsPay() == 1 || rootBean.getIsPay() == 2)) {
                    resetAfterPayment();
                    processPrescriptionUpload(currentItem);
                    ToastUtils.showLong(mContext, "支付成功！");
                    // payPopup is created only by showPayPopup. If the payment started from
                    // receiptPopup and payPopup was never created, there is no popup to dismiss.
                    if (payPopup != null) {
                        payPopup.dismiss();
                    }
                } else {
                    scanHandler.removeCallbacksAndMessages(null);
                    loadingDialog.hide();
                    handleScannedCode("");
                    ToastUtils.showLong(mContext, "支付异常！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                scanHandler.removeCallbacksAndMessages(null);
                loadingDialog.hide();
                handleScannedCode("");
            }
        });
    }

    /**
     * Clearing all callbacks on scanHandler here stops scanPoller. Every path that ends a scan
     * payment successfully or by cancellation has to go through this method.
     */
    private void resetAfterPayment() {
        // Also reloads page 1 through autoRefresh, so the paid order's new state appears.
        loadingDialog.hide();
        receiptPopup.dismiss();
        receiptPopup.setQcCode("");
        refresh.autoRefresh();
        scanHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks a shared-pharmacy order so notifyFinishIfReady waits for the purchase prompt. Details
     * are fetched and uploaded only when the medicine type contains "中药颗粒瓶装" and a domain address
     * is set. Every other path calls markPendingFinish at once.
     */
    private void processPrescriptionUpload(ReceptionRootBean.ListBean item) {

        if (item.getSharedOrgId() != 0) {
            ownPharmacy = false;
        } else {
            ownPharmacy = true;
        }
        if (item == null && TextUtils.isEmpty(item.getMedicineType())) {
            markPendingFinish();
            return;
        }
        if (!TextUtils.isEmpty(item.getMedicineType())
                && item.getMedicineType().indexOf("中药颗粒瓶装") > -1
                && !TextUtils.isEmpty(UserManager.getInstance().getDomainAddress())) {
            ApiRepository.getInstance().submitOrderDetail(new ReqBodyPrecriptionOrderDetail(item.getId()), new ApiObserver<String>(mActivity) {
                @Override
                public void onHandleSuccess(String tStr) {
                    if (tStr != null && tStr.length() > 0) {
                        try {
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(tStr);
                            String jsonObjectString = jsonObject.optString("中药颗粒瓶装");
                            // Only the "中药颗粒瓶装" array is read, and an empty or missing list ends
                            // the step without uploading.
                            List<RecordMedicineInfo> tList = JsonUtils.parseArray(jsonObjectString, RecordMedicineInfo.class);
                            if (tList != null && tList.size() > 0) {
                                uploadPrescription(item, tList);
                            } else {
                                markPendingFinish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            markPendingFinish();
                        }
                    } else {
                        markPendingFinish();
                    }
                }
            });
        } else {
            markPendingFinish();
        }
    }

    /**
     * Records that the upload step has ended, then checks whether the finish event can go out.
     */
    private void markPendingFinish() {
        pendingFinish = true;
        notifyFinishIfReady();
    }

    /**
     * Records that the shared-purchase prompt has been answered, then runs the same check.
     */
    private void markOwnPharmacy() {
        ownPharmacy = true;
        notifyFinishIfReady();
    }

    private void notifyFinishIfReady() {
        // Event 550 is posted only when functionType is negative and both flags are true. The two
        // steps can finish in either order, and the second one to finish posts it.
        if (functionType < 0 && pendingFinish && ownPharmacy) {
            AppUtils2.postEvent(new EventCenter<>(550));
        }
    }
}
