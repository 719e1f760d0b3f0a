/*
 * Shows a purchase order's details and lets the user file a full or partial return of it. init
 * reads the order and its medicine lines from the launching Intent, fills the views, and starts an
 * async load of the supplier's details, which become the return address. Each of the two buttons
 * sets partialRefund and calls submitRefundOrder. That method builds refundRequest and asks the
 * server for coupon effects. On a response it shows a dialog whose confirm sends the same request
 * through submitRefundRequest. Throughout, a layout listener shrinks the bottom button bar to zero
 * height while the soft keyboard is up.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseRefundDetailedAdapter;
import com.lanvilix.zhenlian.module.working.bean.RefundValidCouponBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPurchaseRefund;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.popup.RefundTipsDialog;
import app.util2.AppUtils2;
import app.ui.DensityHelper;
import app.util2.ToastUtils;

import androidx.annotation.Nullable;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 采购退货
 */
public class ReturnedPurchaseActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_order_type)
    public TextView tv_order_type;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.tv_state)
    public TextView tv_state;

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
    @BindView(R.id.tv_return_money)
    public TextView tvReturnMoney;

    @BindView(R.id.rv_drugs)
    public RecyclerView rvDrugs;
    @BindView(R.id.tv_refund_address)
    public TextView tv_refund_address;
    @BindView(R.id.tv_refund_name)
    public TextView tv_refund_name;
    @BindView(R.id.tv_refund_phone)
    public TextView tv_refund_phone;
    @BindView(R.id.et_refund_reason)
    public EditText et_refund_reason;
    @BindView(R.id.et_refund_remark)
    public EditText et_refund_remark;
    @BindView(R.id.ll_bottom_btn)
    public RelativeLayout llBottomBtn;

    /**
     * Built fresh by each submitRefundOrder call and reused unchanged by submitRefundRequest, so
     * the coupon check and the final submission send the same body.
     */
    public ReqBodyPurchaseRefund refundRequest; //申请参数
    public OrderBean order;
    /**
     * Null until loadSupplierInfo gets a non-null response. submitRefundOrder refuses to submit
     * while it is null and copies its address and contact fields into the request.
     */
    public OrgInfo supplierOrg; //收件信息，默认是供应商
    public ArrayList<RecordMedicineInfo> medicineList = new ArrayList<>();
    /**
     * Set by onViewClicked before each submit. It decides whether per-item counts are sent, which
     * coupon-check call is made and which submit call is made.
     */
    public boolean partialRefund = true; //是否是退部分

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //里面实现监听输入法高度
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getView() {
        return R.layout.activity_return_purchase;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("退货");
        // Later code reads order with no null check (initView, loadSupplierInfo,
        // submitRefundOrder), so the launching Intent must carry this extra.
        order = getIntent().getParcelableExtra("OrderBean");
        medicineList = getIntent().getParcelableArrayListExtra("RecordMedicineInfo");
        // A missing list extra becomes an empty list, so the adapter shows nothing and a partial
        // return finds no counts.
        if (medicineList == null) {
            medicineList = new ArrayList<>();
        }
        // initView and setupDrugList fill from Intent data right away; loadSupplierInfo fills the
        // return-address views only when its response arrives.
        initView();
        setupDrugList();
        loadSupplierInfo();
        setupKeyboardListener();
    }

    /**
     * 退货地址为供应商地址
     */
    private void loadSupplierInfo() {
        ApiRepository.getInstance().loadOrgInfo(order.getSupplierOrgId(), new ApiObserver<OrgInfo>((Activity) mContext) {
            @Override
            public void onHandleSuccess(OrgInfo bean) {
                if (bean != null) {
                    supplierOrg = bean;
                    // replace removes every "中国," occurrence, so a region of "中国,广东省,深圳市" shows as
                    // "广东省,深圳市", then a space and the street address.
                    tv_refund_address.setText(supplierOrg.getRegionName().replace("中国,", "") + " " + supplierOrg.getOrgAddress());
                    tv_refund_name.setText(supplierOrg.getUserName());
                    tv_refund_phone.setText(supplierOrg.getPhone());
                }
            }
        });

    }

    /**
     * 布局药品列表
     */
    private void setupDrugList() {
        // The adapter gets this same list instance; submitRefundOrder later reads each item's
        // appRefundCount from these objects.
        PurchaseRefundDetailedAdapter adapter = new PurchaseRefundDetailedAdapter(medicineList);
        rvDrugs.setLayoutManager(new LinearLayoutManager(mContext));
        rvDrugs.addItemDecoration(new DeflateItemDecoration(1, 1, AppUtils2.getColor2(mContext, R.color.gray_bg_t)));
        rvDrugs.setAdapter(adapter);
    }

    private void initView() {
        tv_caigouren.setText(order.getPurchaseUserName());
        tv_func.setText(order.getSupplierOrgName());
        tv_yifu.setText(order.getSaleUserName());
        tv_caozuoren.setText(order.getSalePhone());
        tv_yingfujine.setText(order.getCreateTime());
        tv_shouhuodizhi.setText(order.getReceiverAddress());
        tv_beizhu.setText(order.getOrderBak());
        tv_order_type.setText(order.getAppShowPlaceOrderType());
        tv_state.setText(order.getOrderStatusStr());
        // Each amount gets a yuan sign and two decimals, e.g. 3.5 becomes "¥3.50". The default
        // locale may change the decimal separator.
        tvTotalMoney.setText(String.format(Locale.getDefault(), "\u00a5%.2f", order.getTotalMoney()));
        tvCouponMoney.setText(String.format(Locale.getDefault(), "\u00a5%.2f", order.getCouponMoney()));
        tvDerateMoney.setText(String.format(Locale.getDefault(), "\u00a5%.2f", order.getDerateMoney()));
        tvPostMoney.setText(String.format(Locale.getDefault(), "\u00a5%.2f", order.getPostage()));
        tvRealPayMoney.setText(String.format(Locale.getDefault(), "\u00a5%.2f", order.getPayMoney()));
        tvReturnMoney.setText(String.format(Locale.getDefault(), "\u00a5%.2f", order.getRefundAmount()));
    }

    private void setupKeyboardListener() {
        final View decorView = getWindow().getDecorView();
        // Stays registered for the activity's life and runs on every layout pass of the window,
        // not only on keyboard changes.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = decorView.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;

                // A quarter of the screen is the cut-off: 800 > 2000/4 = 500 counts as keyboard
                // shown, while a small gap such as a 100 px navigation bar counts as hidden.
                if (heightDifference > screenHeight / 4) {
                    // 键盘显示
                    if (llBottomBtn.getHeight() != 0) {
                        // Zero height hides the buttons while keeping the bar aligned to the
                        // bottom, so it does not ride up above the keyboard.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        llBottomBtn.setLayoutParams(layoutParams);
                    }
                } else {
                    // 键盘收起
                    if (llBottomBtn.getHeight() == 0) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DensityHelper.dpToPx(46.0f));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        llBottomBtn.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }


    @OnClick({R.id.tv_refund, R.id.tv_return_comfir})
    public void onViewClicked(View view) {
        // A tap within 2000 ms of an earlier one is ignored, which keeps one tap from sending two
        // requests.
        if (AppUtils2.isFastClickWithin(2000L)) {//防止重复点击
            return;
        }
        // Both buttons run the same flow; only partialRefund differs, and it must be set before
        // submitRefundOrder reads it.
        switch (view.getId()) {
            case R.id.tv_refund:// 全部退货
                partialRefund = false;
                submitRefundOrder();
                break;
            case R.id.tv_return_comfir: // 退部分货
                partialRefund = true;
                submitRefundOrder();
                break;
        }
    }

    /**
     * 提交退货单，查询优惠券信息
     */
    private void submitRefundOrder() {
        // Supplier details supply the receiver fields, so submitting waits until loadSupplierInfo
        // has succeeded.
        if (supplierOrg == null) {
            ToastUtils.show(mContext, "请等待供应商信息加载完成！");
            return;
        }
        refundRequest = new ReqBodyPurchaseRefund();
        // Only lines with a positive count are sent. For example, counts 0, 2 and 1 give two
        // entries with counts 2 and 1, and all-zero counts stop with a toast.
        if (partialRefund) {
            refundRequest.refundOrderDetailList = new ArrayList<>();
            for (RecordMedicineInfo info : medicineList) {
                if (info.getAppRefundCount() > 0) {
                    refundRequest.refundOrderDetailList.add(new ReqBodyPurchaseRefund
                            .RefundOrderDetailListBean(info.getId(), info.getAppRefundCount()));
                }
            }
            if (refundRequest.refundOrderDetailList.isEmpty()) {
                ToastUtils.show(mContext, "请输入要退货的商品数量！");
                return;
            }
        } else {
            // A full return sends no item list; the order is named only by orderId.
            refundRequest.refundOrderDetailList = null;
        }
        String reason = et_refund_reason.getText().toString().trim();
        // Because the text is trimmed first, a reason of only spaces is rejected. The remark may
        // be empty.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(mContext, "请输入要退货的原因！");
            return;
        }
        String remark = et_refund_remark.getText().toString().trim();
        refundRequest.remark = remark;
        refundRequest.reason = reason;
        refundRequest.regionName = supplierOrg.getRegionName();
        refundRequest.receiveAddress = supplierOrg.getOrgAddress();
        refundRequest.receiver = supplierOrg.getUserName();
        refundRequest.receiverPhone = supplierOrg.getPhone();
        refundRequest.provinceId = supplierOrg.getProvinceId();
        refundRequest.cityId = supplierOrg.getCityId();
        refundRequest.countyId = supplierOrg.getCountyId();
        refundRequest.orderId = order.getId();
        // The loading dialog opened here is closed in onEndNetwork of the observer below.
        showLoadingDialog();
        ApiObserver<RefundValidCouponBean> baseObserver = new ApiObserver<RefundValidCouponBean>(mActivity) {

            @Override
            public void onHandleSuccess(RefundValidCouponBean rootBean) {
                // Only a non-null response opens the tips dialog. Its confirm goes on to
                // submitRefundRequest with the refundRequest built above.
                if (rootBean != null) {
                    RefundTipsDialog tRefundTipsDialog = new RefundTipsDialog(mContext);
                    tRefundTipsDialog.setRefundInfo(rootBean);
                    tRefundTipsDialog.setOnListener(new RefundTipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            submitRefundRequest();
                        }
                    });
                    tRefundTipsDialog.show();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        // A partial return uses loadRefundCoupons and a full one uses checkRefundCoupon;
        // submitRefundRequest makes the matching choice.
        if (partialRefund) {
            ApiRepository.getInstance().loadRefundCoupons(refundRequest, baseObserver);
        } else {
            ApiRepository.getInstance().checkRefundCoupon(refundRequest, baseObserver);
        }

    }

    /**
     * 提交退货申请
     */
    private void submitRefundRequest() {
        // Runs only from the tips dialog's confirm, so refundRequest and partialRefund are still
        // the values set by the preceding submitRefundOrder.
        showLoadingDialog();
        ApiObserver<String> baseObserver = new ApiObserver<String>(mActivity) {
            @Override
            public void onHandleSuccess(String rootBean) {
                if (rootBean != null) {
                    ToastUtils.show(mContext, "发起退货成功，等待后台审核！");
                    // RESULT_OK tells the launching screen a return was filed before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        };
        // Uses the same partialRefund test as the coupon check: submitPurchaseRefund for a partial
        // return, applyPurchaseRefund for a full one.
        if (partialRefund) {
            ApiRepository.getInstance().submitPurchaseRefund(refundRequest, baseObserver);
        } else {
            ApiRepository.getInstance().applyPurchaseRefund(refundRequest, baseObserver);
        }
    }

}
