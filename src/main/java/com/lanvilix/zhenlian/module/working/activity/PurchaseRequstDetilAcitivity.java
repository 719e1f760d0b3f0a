/*
 * Shows the details of one purchase order that arrives in the launching Intent under the key
 * "OrderBean". initView fills the header text, button visibility and money totals from that
 * object. loadData then starts two independent server calls: one for the line items, and one for
 * the shipment log. Each shipment is numbered, added to the list, and updated in place when its
 * own express-trace request answers. Button taps open a note editor, a delete confirmation or a
 * return screen, and onActivityResult either closes this screen or writes back the edited note.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import com.lanvilix.zhenlian.module.working.widget.LogisticsInfoFragment;
import app.popup.MedDispensingDialog;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import app.net.ApiObserver;

import app.api.ApiRepository;

/**
 * 采购单详情
 */
public class PurchaseRequstDetilAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    /*供应方*/
    @BindView(R.id.tv_func)
    public TextView tv_func;
    /*采购人*/
    @BindView(R.id.caigouren)
    public TextView tv_caigouren;
    /*收货地址*/
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;

    /*经办人*/
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;

    /*经办人手机*/
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;

    /*创建时间*/
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;

    /*采购单类型*/
    @BindView(R.id.tv_order_type)
    public TextView tv_order_type;

    /*备注*/
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_state)
    public TextView tv_state;

    @BindView(R.id.rv_medicine)
    public RecyclerView rv_medicine;

    @BindView(R.id.rv_express)
    public RecyclerView mRecyclerView;

    /**
     * Read from the Intent in initView; the header, the delete and refund checks, every request
     * and the note editor all read it, so it must be set before loadData runs.
     */
    public OrderBean order;
    public BaseAdapter medicineAdapter;
    public BaseAdapter deliverAdapter;

    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_derate_money)
    public TextView tvDerateMoney;
    @BindView(R.id.tv_real_pay_money)
    public TextView tvRealPayMoney;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;
    @BindView(R.id.tv_refund_money)
    public TextView tvRefundMoney;

    /**
     * Reset to 1 on each medicine refresh.
     */
    public int pageIndex = 1;
    /**
     * Shared by medicineAdapter as its backing list; the refund action needs it non-empty and
     * passes it on as a Parcelable ArrayList, which works because it is created as an ArrayList.
     */
    public List<RecordMedicineInfo> medicineList = new ArrayList<>();
    /**
     * Backing list of deliverAdapter; loadLogistics appends one entry per shipment, in the
     * numbering order set by loadDeliverGoods.
     */
    public List<DeliverGoodsResultBean.ListBean> deliverList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_purchase_request_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // initView must run first, because the adapters and loadData below read the order it
        // parses.
        initView();

        // Binds one row per line item: counts, unit and total price formatted by MoneyFormatter,
        // and delivered, undelivered, returned and return-applied quantities.
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_stock_history_detail, medicineList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_med_name, item.getCommodityName());
                helper.setText(R.id.tv_med_num, String.valueOf(item.getCommodityCount()));
                helper.setText(R.id.tv_med_price, MoneyFormatter.format(item.getPrice()));
                helper.setText(R.id.tv_med_price_all, MoneyFormatter.format(item.getTotalMoney()));
                helper.setText(R.id.tv_med_deliver, String.valueOf(item.getTotalDeliverGoods()));
                helper.setText(R.id.tv_med_deliver_no, String.valueOf(item.getAppShowDeliverNoCount()));
                helper.setText(R.id.tv_med_returned, String.valueOf(item.getTotalRefundGoods()));
                helper.setText(R.id.tv_med_return, String.valueOf(item.getApplyRefundCount()));
                // An empty or null manufacturer shows the placeholder text instead of a blank
                // cell.
                helper.setText(R.id.tv_manufacturer, TextUtils.isEmpty(item.getManufacturer()) ? "未知" : item.getManufacturer());
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        rv_medicine.setLayoutManager(new LinearLayoutManager(mContext));
        rv_medicine.setNestedScrollingEnabled(false);
        rv_medicine.addItemDecoration(new DeflateItemDecoration(1, 1,
                AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        rv_medicine.setAdapter(medicineAdapter);
        // Set after setAdapter so the empty placeholder attaches to an adapter that is already
        // wired.
        AppUtils2.setEmptyView(mContext, medicineAdapter);

        (deliverAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver_info, deliverList) {
            @Override
            public void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {
                // time is the 0-based index assigned in loadDeliverGoods, so adding 1 gives a
                // 1-based count; an entry with time 0 shows "第1次发货".
                helper.setText(R.id.tv_time, String.format("第%s次发货", item.getTime() + 1));
                // Placeholder until the express-trace callback in loadLogistics stores the first
                // trace line on this bean.
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getAcceptStationContext()) ? "物流详情未知" : item.getAcceptStationContext());
                helper.addOnClickListener(R.id.tv_logistics);
                helper.addOnClickListener(R.id.tv_state);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped before any index lookup or dialog is opened.
                if (AppUtils2.isFastClick()) {
                    return;
                }
                // position indexes deliverList directly, because the adapter renders that same
                // list.
                DeliverGoodsResultBean.ListBean listBean = deliverList.get(position);
                switch (view.getId()) {
                    case R.id.tv_logistics:
                        LogisticsInfoFragment.opanActivity(mActivity, listBean.getChineseCharacter(), listBean.getExpressName(), listBean.getExpressNumber());
                        break;
                    case R.id.tv_state:
                        // The dialog receives the shipment id together with its express number and
                        // carrier name.
                        MedDispensingDialog tDialog = new MedDispensingDialog(mActivity, listBean.getId(),
                                listBean.getExpressNumber(), listBean.getExpressName());
                        tDialog.show();
                        break;
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(deliverAdapter);

        // Runs last so both adapters exist before any network callback calls notifyDataSetChanged
        // on them.
        loadData();
    }

    private void initView() {
        mTvTitle.setText("采购详情");
        // The launching Intent must carry an OrderBean under this key; every line below
        // dereferences it.
        order = getIntent().getParcelableExtra("OrderBean");

        tv_caigouren.setText(order.getPurchaseUserName());
        tv_func.setText(order.getSupplierOrgName());
        tv_yifu.setText(order.getSaleUserName());
        tv_caozuoren.setText(order.getSalePhone());
        tv_yingfujine.setText(order.getCreateTime());
        tv_shouhuodizhi.setText(order.getReceiverAddress());
        tv_beizhu.setText(order.getOrderBak());
        tv_order_type.setText(order.getAppShowPlaceOrderType());
        tv_state.setText(order.getOrderStatusStr());

        // Visibility is decided once when the screen opens; nothing later in this class recomputes
        // it.
        tv_delete.setVisibility(canDelete() ? View.VISIBLE : View.GONE);
        tv_tuikuan.setVisibility(canRefund() ? View.VISIBLE : View.GONE);

        // Money is shown with two decimals in the device locale, so 12.5 becomes "¥12.50" and the
        // decimal separator follows the locale.
        tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getTotalMoney()));
        tvCouponMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getCouponMoney()));
        tvDerateMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getDerateMoney()));
        tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getPostage()));
        tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getPayMoney()));
        tvRefundMoney.setText(String.format(Locale.getDefault(), "¥%.2f", order.getRefundAmount()));
    }

    /**
     * 能否删除
     */
    private boolean canDelete() {
        // Deletion needs an outstanding balance of total minus paid, derate and coupon. Total 100,
        // paid 80, derate 10 and coupon 10 gives 0, so the button is hidden. With paid 50 the
        // balance is 30, and the approve status then decides. Comparing with "0".equals makes a
        // null status return false.
        if (order.getTotalMoney() - order.getPayMoney() - order.getDerateMoney() - order.getCouponMoney() <= 0) {
            return false;
        } else {
            return "0".equals(order.getApproveStatus()) || "2".equals(order.getApproveStatus());
        }
    }

    private boolean canRefund() {
        // Any other refund-review status falls through to the order-status check.
        if (order.getRefundReviewStatus() == 1) {    //退款审核状态为1时不显示申请退款按钮
            return false;
        }
        // Refund stays available except for order status codes 6 and 10.
        return order.getOrderStatus() != 6 && order.getOrderStatus() != 10;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The two requests are not chained, so their callbacks may arrive in either order.
        loadMedicineList(true);
        loadDeliverGoods(true);
    }

    /**
     * 获取采购药品列表
     */
    public void loadMedicineList(boolean refreshBool) {
        // On a refresh with a non-empty result, the list is replaced and redrawn. A null or empty
        // result leaves the earlier items and the adapter untouched. A non-refresh call only
        // redraws.
        ApiRepository.getInstance().loadOrderMedicines(order.getId(), new ApiObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> tList) {
                if (tList != null && tList.size() > 0) {
                    if (refreshBool) {
                        pageIndex = 1;
                        medicineList.clear();
                        medicineList.addAll(tList);
                    }
                    medicineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 获取发货记录
     */
    public void loadDeliverGoods(boolean refreshBool) {
        // refreshBool is not read here; each returned shipment is passed to loadLogistics, which
        // appends it.
        ApiRepository.getInstance().listDeliverGoodsLogs(new ReqBodyDeliverGoodsLogDetail(order.getId()), new ApiObserver<DeliverGoodsResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean tList) {
                if (tList.getList() != null && tList.getList().size() > 0) {
                    // Reverses the server list in place before numbering. For example, [C, B, A]
                    // becomes [A, B, C] with times 0, 1 and 2, shown as shipments 1, 2 and 3.
                    Collections.reverse(tList.getList());
                    for (int i = 0; i < tList.getList().size(); ++i) {
                        final DeliverGoodsResultBean.ListBean listBean = tList.getList().get(i);
                        listBean.setTime(i);
                        loadLogistics(listBean);
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * 查询物流信息
     */
    public void loadLogistics(final DeliverGoodsResultBean.ListBean listBean) {
        // The row is added and drawn before the trace request, so it appears at once with the
        // placeholder text.
        deliverList.add(listBean);
        deliverAdapter.notifyDataSetChanged();
        // Trace replies can return in any order, but each one updates its own bean by reference,
        // so row positions keep their numbering order.
        ApiRepository.getInstance().queryExpressTrace(listBean.getExpressName(), listBean.getExpressNumber(), new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String resultStr) {
                if (!TextUtils.isEmpty(resultStr)) {
                    List<LogisticsDeatilBean> beanList = JsonUtils.parseList(resultStr, LogisticsDeatilBean.class);
                    if (beanList != null && beanList.size() > 0) {
                        // Only the first entry of the parsed trace is stored as the row's summary
                        // text.
                        String acceptStationContext = beanList.get(0).getAcceptStationContext();
                        listBean.setAcceptStationContext(acceptStationContext);
                    }
                    // A redraw happens for any non-empty response, even when parsing yields no
                    // entries.
                    deliverAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.tv_beizhu, R.id.tv_tuikuan, R.id.tv_delete})
    public void onViewClicked(View view) {
        if (AppUtils2.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_beizhu:
                // Passes function code 1, the order id and the current trimmed note; the edited
                // text comes back through onActivityResult under OrderTipsActivity.REQUEST_CODE.
                OrderTipsActivity.startWithFunction(mActivity, 1, order.getId(), tv_beizhu.getText().toString().trim());
                break;
            case R.id.tv_delete:
                MaterialDialog dialog = AppUtils2.buildDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button deletes; any other button just closes the
                        // dialog.
                        if (which.equals(DialogAction.POSITIVE)) {
                            deleteOrder();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_tuikuan:
                // The return screen needs the line items, so the tap is refused with a warning
                // until loadMedicineList has filled the list.
                if (medicineList.isEmpty()) {
                    ToastUtils.showWarning(mContext, "药品加载中请稍等...");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("OrderBean", order);
                intent.putParcelableArrayListExtra("RecordMedicineInfo", (ArrayList<? extends Parcelable>) medicineList);
                intent.setClass(mActivity, ReturnedPurchaseActivity.class);
                // Request code 9999 is matched in onActivityResult, where a successful return
                // closes this screen.
                startActivityForResult(intent, 9999);
                break;
        }
    }

    private void deleteOrder() {
        // Success counts only when the response is exactly "true". It posts event code 539 for
        // other listeners and then closes; any other response leaves the screen open with no
        // message.
        ApiRepository.getInstance().loadStringRecord(order.getId(), new ApiObserver<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showSuccess(mContext, "删除成功！");
                    AppUtils2.postEvent(new EventCenter<>(539));
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            if (resultCode == Activity.RESULT_OK) {
                // A completed return closes the detail screen.
                finish();
            }
        } else if (requestCode == OrderTipsActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Expects data to be present on RESULT_OK. Updates both the order and the label,
                // so a later note edit starts from the new text.
                String tTips = data.getStringExtra("tips");
                order.setOrderBak(tTips);
                tv_beizhu.setText(tTips);
            }
        }
    }
}
