/*
 * Shows one purchase delivery passed in through the Intent, lists its medicines from the server
 * and lets the user confirm receipt, which stocks every listed medicine in. Before receipt,
 * tapping a medicine's expiry row copies that row into a MedicineStockPopup. EventBus events then
 * open a date wheel (code 536) and copy the edited batch number and dates back into the row (code
 * 537), so the rows hold whatever is later submitted. Confirming builds one request from
 * medicineList, gets a task number back and polls the result on a Handler until the server reports
 * success or failure. Success posts event 539 and closes the screen.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.RukuResultBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyRuKuBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.popup.MedicineStockPopup;

import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import app.session.UserManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.net.ApiObserver;

import app.api.ApiRepository;

import androidx.annotation.NonNull;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PurchaseDetilAcitivity extends BaseActivity implements WheelPickerLayout.PickerClickListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_express)
    public RecyclerView rv_express;
    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_reall_price)
    public TextView tv_reall_price;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_sub_price)
    public TextView tv_sub_price;
    @BindView(R.id.tv_total_price)
    public TextView tv_total_price;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    /**
     * The delivery this screen is about, read from the Intent in initView; its id keys every
     * server call and its order status decides whether editing and receipt are allowed.
     */
    public DeliverGoodsResultBean.ListBean deliverItem;
    public BaseAdapter medicineAdapter;
    public BaseAdapter expressAdapter;

    /**
     * Reset to 1 on each refreshing load; the lists are always replaced whole rather than appended
     * page by page.
     */
    public int pageIndex = 1;
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    public List<DeliverGoodsResultBean.ListBean> expressList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_purchase_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        initView();
        // Each row shows the line total, batch number, manufacturer and expiry date of one
        // medicine; empty batch, manufacturer or expiry values fall back to the "未知" text.
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stocked_history, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_name, item.getCommodityName());
                helper.setText(R.id.tv_caigoushuliang, item.getAppShowOrderNum() + item.getAppShowBuySpec());
                // Line total is unit price times sale quantity, rounded half-up to 4 decimals
                // before formatting, e.g. price 2.5 and quantity 3 give 7.5 then the 元 suffix.
                helper.setText(R.id.tv_total_price, MoneyFormatter.format(AppUtils2.roundHalfUp(item.getPrice() * item.getSaleTotal(), 4)) + "元");
                helper.setText(R.id.tv_shengchanpih, TextUtils.isEmpty(item.getBatchNo()) ? "未知" : item.getBatchNo());
                helper.setText(R.id.tv_manufacturer, !TextUtils.isEmpty(item.getManufacturer()) ? item.getManufacturer() : "未知");
                String effectiveTime = item.getEffectiveTime();
                String effectiveTimeStr = "未知";
                // Only the first 10 characters are kept, so a "yyyy-MM-dd HH:mm:ss" value shows
                // just its date part; shorter or empty values show "未知" instead.
                if (!TextUtils.isEmpty(effectiveTime) && effectiveTime.length() >= 10) {
                    effectiveTimeStr = effectiveTime.substring(0, 10);
                }
                helper.setText(R.id.tv_youxiaoqi, effectiveTimeStr);
                // The expiry row is shown only when the logged-in user's batch-management flag is
                // 1, so for other users its child click can never fire.
                if (UserManager.getInstance().getUserInfo().getBatchManage() == 1) {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_youxiaoqi).setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
                helper.addOnClickListener(R.id.ll_youxiaoqi);
            }
        };
        medicineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_youxiaoqi:
                        //已经收货就不修改生产批号和有效期了
                        if (deliverItem.getOrderStatus() == 5) {
                            return;
                        }
                        // Remembered so the 537 event knows which row receives the edited values;
                        // the popup works on the MedicineInfo copy built below, so the row itself
                        // stays unchanged until that event arrives.
                        selectedMedicine = (RecordMedicineInfo) medicineAdapter.getItem(position);
                        MedicineInfo item = new MedicineInfo();
                        item.setAppPurchase(1);
                        item.setFullName(selectedMedicine.getCommodityName());
                        item.setGenerationTime(selectedMedicine.getGenerationTime());
                        item.setEffectiveTime(selectedMedicine.getEffectiveTime());
                        item.setBatchNo(selectedMedicine.getBatchNo());
                        item.setAppPurchaseNum(selectedMedicine.getAppShowOrderNum());
                        item.setTypeName(selectedMedicine.getMedicinalType());
                        item.setSpec(selectedMedicine.getSpec());
                        item.setUnit(selectedMedicine.getUnit());
                        item.setEquivalent(selectedMedicine.getEquivalent());
                        item.setWeightUnit(selectedMedicine.getWeightUnit());
                        item.setUnitNo(selectedMedicine.getUnitNo());
                        item.setPackUnit(selectedMedicine.getPackUnit());
                        showStockInPopup(item);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_medicine.setLayoutManager(layoutManager);
        // Rows are split by a 1-pixel-style divider in the default line colour; nested scrolling
        // is off so the list scrolls with its parent rather than on its own.
        rv_medicine.addItemDecoration(new DeflateItemDecoration(10, 1, AppUtils2.getColor2(mContext, R.color.default_line_color)));
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.setAdapter(medicineAdapter);

        //快递单
        expressAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver, expressList) {
            @Override
            public void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {
                helper.setText(R.id.tv_name, item.getChineseCharacter());
                helper.setText(R.id.tv_jine, item.getExpressNumber());
                helper.setText(R.id.tv_caozuo, item.getUserName());
                helper.setText(R.id.tv_data, item.getCreateTime());
            }
        };
        // Gives the express list a placeholder view while expressList has no entries.
        AppUtils2.setEmptyView(mContext, expressAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_express.addItemDecoration(new DeflateItemDecoration(15, 1, AppUtils2.getColor2(mContext, R.color.default_line_color)));
        rv_express.setLayoutManager(layoutManager2);
        rv_express.setNestedScrollingEnabled(false);
        rv_express.setAdapter(expressAdapter);

        loadInitialData();
    }

    private void initView() {
        mTvTitle.setText("采购详情");
        // Precondition: the launching Intent must carry this parcelable under
        // "DeliverGoodsResultBean"; getParcelableExtra returns null otherwise and the next line
        // would throw.
        deliverItem = getIntent().getParcelableExtra("DeliverGoodsResultBean");
        tv_caigouren.setText(deliverItem.getExpressNumber());
        tv_func.setText(deliverItem.getDeliveryOrgName());
        tv_yifu.setText(deliverItem.getReceiver());
        tv_caozuoren.setText(deliverItem.getReceiverPhone());
        tv_yingfujine.setText(deliverItem.getChineseCharacter());
        tv_shouhuodizhi.setText(deliverItem.getReceiveAddress());
        // Every money field is rounded half-up to 4 decimals and suffixed with 元, the same
        // rounding as the row totals.
        tv_total_price.setText(AppUtils2.roundHalfUp(deliverItem.getTotalMoney(), 4) + "元");
        tvCouponMoney.setText(AppUtils2.roundHalfUp(deliverItem.getCouponMoney(), 4) + "元");
        tv_sub_price.setText(AppUtils2.roundHalfUp(deliverItem.getDerateMoney(), 4) + "元");
        tvPostMoney.setText(AppUtils2.roundHalfUp(deliverItem.getPostage(), 4) + "元");
        tv_reall_price.setText(AppUtils2.roundHalfUp(deliverItem.getPayMoney(), 4) + "元");
        // Hiding the receive button for status 5 means the confirm dialog and submitStockIn can
        // only be reached for orders not yet received.
        if (deliverItem.getOrderStatus() == 5) {
            // 5已收货
            tv_check.setVisibility(View.GONE);
        }

    }

    private void loadInitialData() {
        loadMedicineList(true);
    }

    @OnClick({R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                //收货
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "确认", "确认该采购已收货", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            submitStockIn();
                        }
                    }
                });
                dialog.show();
                break;

        }
    }

    /**
     * Fetches the medicines of this delivery by its id; with refreshBool true a non-empty result
     * replaces medicineList entirely, while an empty or null result leaves the current rows
     * untouched.
     */
    public void loadMedicineList(boolean refreshBool) {
        ApiRepository.getInstance().loadGidMedicines(deliverItem.getId(), new ApiObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                if (tList != null && tList.size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        medicineList.clear();
                        medicineList.addAll(tList);
                    }
                    // The adapter was built on the same medicineList instance, so notifying is
                    // enough to redraw; replacing the list object instead would break that link.
                    medicineAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same replace-on-refresh rule as loadMedicineList, but for the express log list of this
     * delivery; an empty log list keeps whatever was shown before.
     */
    public void loadDeliverGoods(boolean refreshBool) {
        ApiRepository.getInstance().listDeliverGoodsLogs(new ReqBodyDeliverGoodsLogDetail(deliverItem.getId()), new ApiObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean tList) {
                if (tList.getList() != null && tList.getList().size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        expressList.clear();
                        expressList.addAll(tList.getList());
                    }
                    expressAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private BottomSheetDialog timeDialog;
    private WheelPickerLayout wheelPicker;
    public MedicineStockPopup stockInPopup;
    public RecordMedicineInfo selectedMedicine;

    /**
     * 入库相关代码
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 536) {
                //打开日期选择
                showTimePicker(eventCenter.getEventPosition(), System.currentTimeMillis());
            } else if (eventCenter.getEventCode() == 537) {
                selectedMedicine.setBatchNo(stockInPopup.getMedicineInfo().getBatchNo());
                selectedMedicine.setGenerationTime(stockInPopup.getMedicineInfo().getGenerationTime());
                // The final production date gets " 00:00:00" appended to the popup's date, e.g. a
                // popup value in "yyyy-MM-dd" form becomes a full date-time string; an empty value
                // stays empty rather than becoming just the time suffix.
                selectedMedicine.setGenerationTime(TextUtils.isEmpty( stockInPopup.getMedicineInfo().getGenerationTime()) ? "" : stockInPopup.getMedicineInfo().getGenerationTime() + " 00:00:00");
                selectedMedicine.setEffectiveTime(TextUtils.isEmpty(stockInPopup.getMedicineInfo().getEffectiveTime()) ? "" : stockInPopup.getMedicineInfo().getEffectiveTime() + " 00:00:00");

                // The 537 branch needs selectedMedicine and stockInPopup set, which happens only
                // after a row's expiry area was tapped.
                medicineAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Which popup date the next wheel submit writes: 0 for production date, 1 for expiry date; set
     * on every showTimePicker call.
     */
    private int pickerType = 0;

    /**
     * The dialog and wheel are built once, with a fixed selectable range and the current minute as
     * initial value, then reused; later calls only refresh the wheel. Either way the wheel is
     * moved to the passed time before showing.
     */
    private void showTimePicker(int func, long time) {
        pickerType = func;
        if (timeDialog == null) {
            timeDialog = new BottomSheetDialog(mContext);
            wheelPicker = new WheelPickerLayout(mContext);
            String nowTime = AppUtils2.formatNow("yyyy-MM-dd HH:mm");
            wheelPicker.initWithRange("2010-01-01 00:00", "2040-12-30 00:00", nowTime, 0);
            timeDialog.setContentView(wheelPicker);

            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(AppUtils2.formatTime("yyyy-MM-dd HH:mm", time));
        timeDialog.show();
    }

    @Override
    public void onCancel() {
        timeDialog.dismiss();
    }

    /**
     * The chosen timestamp is formatted and written into the popup's MedicineInfo, then fillData
     * redraws the popup; a picker type other than 0 or 1 only closes the dialog.
     */
    @Override
    public void onSubmit(Long time) {
        if (pickerType == 0) {
            stockInPopup.getMedicineInfo().setGenerationTime(AppUtils2.formatTimestamp(time + ""));
            stockInPopup.fillData();
        } else if (pickerType == 1) {
            stockInPopup.getMedicineInfo().setEffectiveTime(AppUtils2.formatTimestamp(time + ""));
            stockInPopup.fillData();
        }
        timeDialog.dismiss();
    }

    /**
     * The popup is created once and reused; it is shown first and then given the new item, so each
     * tap replaces the previous item.
     */
    private void showStockInPopup(MedicineInfo item) {
        if (stockInPopup == null) {
            stockInPopup = new MedicineStockPopup(mContext);
        }
        stockInPopup.showPopupWindow();
        stockInPopup.setMedicineInfo(item);
    }

    /**
     * Builds one stock-in request from every row of medicineList, carrying any batch and dates
     * edited through the popup, plus the supplier, delivery and order ids of deliverItem.
     */
    private void submitStockIn() {
        ReqBodyRuKuBean reqBody = new ReqBodyRuKuBean();
        for (RecordMedicineInfo item : medicineList) {
            ReqBodyRuKuBean.CommodityParamListBean bean = new ReqBodyRuKuBean.CommodityParamListBean();
            // The cast truncates any fractional part toward zero, e.g. a quantity of 2.9 is sent
            // as 2.
            bean.count = (int) item.getSaleTotal();
            bean.medicineId = item.getMedicineSerialNo();
            bean.fullName = item.getCommodityName();
            bean.batchNo = item.getBatchNo();
            bean.generationTime = item.getGenerationTime();
            bean.effectiveTime = item.getEffectiveTime();
            if (TextUtils.isEmpty(bean.effectiveTime)) {
            }
            bean.purchasePrice = item.getPrice();
            bean.retailPrice = item.getRetailPrice();
            bean.isMutual = item.getIsMutual();
            bean.medicineOrgId = item.getMedicineOrgId();
            reqBody.commodityParamList.add(bean);
        }
        reqBody.supplierOrgId = deliverItem.getDeliveryOrgId();
        reqBody.deliverId = deliverItem.getId();
        reqBody.orderId = deliverItem.getOrderId();
        // The loading dialog stays up through the whole polling phase; it is dismissed only on an
        // empty task number, a submit error, or a final status from polling.
        showLoadingDialog();
        ApiRepository.getInstance().submitRuku(reqBody, new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String trueStr) {
                // A non-empty reply is the task number used for polling; an empty one is treated
                // as a failed submit.
                if (!TextUtils.isEmpty(trueStr)) {
                    isPolling = true;
                    taskNo = trueStr;
                    // The first result query runs one second after submit.
                    pollHandler.postDelayed(pollRunnable, 1000);
                } else {
                    dismissLoadingDialog();
                    ToastUtils.show(mContext, "失败！请重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                dismissLoadingDialog();
                ToastUtils.show(mContext, "失败！请重试！");

            }
        });
    }

    /**
     * Set true once a task number is received; pollRunnable queries the server only while it is
     * true.
     */
    private boolean isPolling;
    private String taskNo = "";
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * activity; removeCallbacksAndMessages(null) below clears every pending post on it.
     */
    private Handler pollHandler = new Handler();

    /**
     * When polling is active it runs one query, and that query's callback schedules the next run;
     * otherwise it only reposts itself every 800 ms.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPolling) {
                pollStockInResult();
            } else {
                pollHandler.postDelayed(this, 800);
            }
        }
    };

    /**
     * Asks the server for the stock-in status of taskNo: status 1 is success, 2 is failure, and a
     * null result or any other status retries after one second.
     */
    private void pollStockInResult() {
        ApiRepository.getInstance().loadRukuResult(taskNo, new ApiObserver<RukuResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(RukuResultBean rootBean) {
                if (rootBean != null && rootBean.getStockStatus() == 1) {
                    dismissLoadingDialog();
                    pollHandler.removeCallbacksAndMessages(null);
                    ToastUtils.show(mContext, "成功！");
                    // Event 539 is posted before finish so other listening screens learn the
                    // stock-in completed.
                    AppUtils2.postEvent(new EventCenter(539));
                    finish();
                } else if (rootBean != null && rootBean.getStockStatus() == 2) {
                    dismissLoadingDialog();
                    pollHandler.removeCallbacksAndMessages(null);
                    // On failure the screen stays open and the server message, if any, is appended
                    // to the toast, so the user can confirm receipt again.
                    ToastUtils.show(mContext, "失败！" + (TextUtils.isEmpty(rootBean.getMsg()) ? "" : rootBean.getMsg()));
                } else {
                    pollHandler.postDelayed(pollRunnable, 1000);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // A request error does not end polling; the same query is retried one second later
                // while the loading dialog stays up.
                pollHandler.postDelayed(pollRunnable, 1000);
            }
        });
    }
}
