/*
 * Payment screen for one pharmacy order that arrives through the intent. It first reloads the
 * order, then fires four independent requests: delivery options, the best coupon, the
 * organisation's config and the user's account balance. Each reply fills a nullable field and
 * calls onDataReady, which acts only once all four are set. Every change of coupon, delivery or
 * pay radio goes through updateTotal. That method recomputes the amount, then either asks for a
 * WeChat QR code and polls the order status on mHandler every 4 seconds, or switches to the
 * balance pay button. Payment ends in onPaySuccess, reached from a status poll, a code 2 reply or
 * a PayEvent.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PaymentOrderResultBean;
import com.lanvilix.zhenlian.module.working.bean.PrescriptionOrderBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPayQC;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyReceivables;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyUnLockStock;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgConfigInfo;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.dialog.ExpressSelectPopup;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.popup.CouponPopup;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.MoneyFormatter;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.example.administrator.myapplication.bean.PayEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;


import com.yzq.zxinglibrary.encode.CodeCreator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields are declared next to the code that uses them; the boxed fields expressList, couponsMax,
 * showBalance and accountMoney double as "loaded" flags.
 */
public class QC2PayAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_price1)
    public TextView tv_price1;
    @BindView(R.id.tv_postage)
    public TextView tv_postage;//邮费
    @BindView(R.id.tv_mode)
    public TextView tv_mode;//配送方式
    @BindView(R.id.ll_mode)
    public LinearLayout ll_mode;
    //优惠券
    @BindView(R.id.tv_cash_coupon)
    public TextView tv_cash_coupon;
    //-------------------------------------------------------------------------------------------------------

    @BindView(R.id.rg_pay)
    public RadioGroup rg_pay;

    @BindView(R.id.tv_order_amount)
    public TextView tv_order_amount;

    @Override
    public int getView() {
        return R.layout.activity_qc_to_pay;
    }


    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(mContext, "QC2PayAcitivity");
        // Restarts the status poll only when the WeChat QR mode last set qrPolling; balance mode
        // leaves it stopped.
        refreshPolling();
        // An app payment was launched but no PayEvent came back before the user returned, so it is
        // reported as failed. waitingPayResult stays true, so each later resume repeats this until
        // an event arrives.
        if (!payEventReceived && waitingPayResult) {
            ToastUtils.showToastRes(mActivity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(mContext, "QC2PayAcitivity");
        // Drops every pending message on mHandler, so no status request runs while the screen is
        // hidden.
        stopPolling();
    }

    @Override
    public void onDestroy() {
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        // Posts the unlock event on each destroy, including the finish that follows onPaySuccess.
        unlockStock();
        dismissAll();
        super.onDestroy();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    public MaterialDialog loadingDialog;

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        // Starts with the QR section shown and the pay button hidden, until updateTotal decides.
        setPayVisible(true);
        ll_mode.setVisibility(View.GONE);
        loadingDialog = AppUtils2.buildSimpleDialog(mContext, "请稍等", "正在加载中...");
        mTvTitle.setText("订单支付");
        // The order must be in the intent: loadOrderDetail dereferences it straight away.
        order = getIntent().getParcelableExtra("SharmacyOrderListBean");
        // Checked before the listener is attached, so this preselection does not trigger
        // updateTotal before any data is loaded.
        rg_pay.check(R.id.rb_pay_wx);
        rg_pay.setOnCheckedChangeListener((group, checkedId) -> updateTotal());
        // Both popups must exist before the loads finish, because onDataReady writes into them.
        initExpressPopup();
        initCouponPopup();
        loadOrderDetail();
    }

    private void initExpressPopup() {
        if (expressPopup == null) {
            //选择快递方式
            expressPopup = new ExpressSelectPopup(mContext);
            //快递选中回调
            expressPopup.setOnExpressSelectListener((position, tExpressNetEntity) -> {
                // Dismisses, stores the choice for updateTotal and submitQrPay, then recomputes
                // the total and re-requests the QR code.
                expressPopup.dismiss();
                selectExpress(tExpressNetEntity);
                updateTotal();
            });
        }
    }

    private void loadOrderDetail() {
        showLoadingDialog();
        // Fetches a fresh copy of the order; a null reply keeps the intent's copy.
        ApiRepository.getInstance().getOrderListItem(order.getPrescriptionOrderId(), new ApiObserver<SharmacyOrderListResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(SharmacyOrderListResultBean.ListBean tItem) {
                if (tItem != null) {
                    order = tItem;
                }
                tv_order_amount.setText("￥" + order.getTotalPrice());
                // The four dependent loads start only after the detail succeeds; on error the
                // dialog closes and nothing else loads.
                loadAllData();
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The four requests run with no ordering between them; whichever reply comes last lets
     * onDataReady proceed.
     */
    private void loadAllData() {
        loadExpressNets();
        loadCoupons();
        loadShareConfig();
        loadAccountMoney();
    }

    /**
     * null means "not loaded yet"; each success handler replaces a null reply with an empty or
     * default value, so a reply always counts as loaded.
     */
    public List<ExpressNetEntity> expressList;
    public CouponsMaxBean couponsMax;
    public Boolean showBalance;
    public Double accountMoney;

    private void loadExpressNets() {
        ExpressEntity expressEntity = new ExpressEntity();
        expressEntity.setOrgId(order.getSharedClinicId());
        // Commodity count is the sum of getMedicineTotalSale over the detail lines, e.g. lines of
        // 2 and 3 give 5. The same sum is sent again in submitQrPay.
        int tGoodsCount = 0;
        for (RecordMedicineInfo recordMedicineInfo : order.getDetailList()) {
            tGoodsCount += recordMedicineInfo.getMedicineTotalSale();
        }
        expressEntity.setCommodityCount(tGoodsCount);
        expressEntity.setCountryId(100000);
        expressEntity.setOrderPrice(order.getTotalPrice());
        expressEntity.setProvinceId(order.getReceiverProvince());
        expressEntity.setCountyId(order.getReceiverCounty());
        expressEntity.setCityId(order.getReceiverCity());
        String json = JSON.toJSONString(expressEntity);
        // On error expressList stays null, so onDataReady returns early and no total is computed.
        // This observer does not close the loading dialog; the other three do in onEndNetwork.
        ApiRepository.getInstance().queryExpressNets(json, new ApiObserver<List<ExpressNetEntity>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ExpressNetEntity> list) {
                if (list == null) {
                    expressList = new ArrayList<>();
                } else {
                    expressList = list;
                }
                onDataReady();
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                Log.e("onHandleError", t.toString());
            }
        });
    }

    private void loadCoupons() {
        // Asks for the best coupon for this clinic and order price.
        ApiRepository.getInstance().queryMaxCoupon(order.getSharedClinicId(), 3, order.getTotalPrice(), new ApiObserver<CouponsMaxBean>(mActivity) {
            @Override
            public void onHandleSuccess(CouponsMaxBean rootBean) {
                if (rootBean == null) {
                    couponsMax = new CouponsMaxBean();
                } else {
                    couponsMax = rootBean;
                }
                onDataReady();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void loadShareConfig() {
        ApiRepository.getInstance().loadOrgConfig(order.getSharedClinicId(), new ApiObserver<ShareOrgConfigInfo>(mActivity) {
            @Override
            public void onHandleSuccess(ShareOrgConfigInfo rootBean) {
                if (rootBean == null) {
                    showBalance = false;
                } else {
                    // The balance option is offered only when the config flag equals 1; a null
                    // config hides it.
                    showBalance = rootBean.getIsShowAccountMoney() == 1;
                }
                onDataReady();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void loadAccountMoney() {
        ApiRepository.getInstance().loadShareAccountMoney(order.getSharedClinicId(), UserManager.getInstance().getUserInfo().getId(), new ApiObserver<ShareOrgAccountMoney>(mActivity) {
            @Override
            public void onHandleSuccess(ShareOrgAccountMoney rootBean) {
                if (rootBean == null) {
                    // A null reply counts as a zero balance, so balance payment is refused for any
                    // positive total.
                    accountMoney = 0d;
                } else {
                    accountMoney = rootBean.getAccountMoney();
                }
                onDataReady();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    private void onDataReady() {
        // Returns until the last of the four replies arrives; the body then runs once, since each
        // load is started once.
        if (expressList == null || couponsMax == null || showBalance == null || accountMoney == null) {
            return;
        }
        //邮费
        if (!expressList.isEmpty()) {
            ll_mode.setVisibility(View.VISIBLE);
            expressPopup.setExpressList(expressList);
            expressPopup.setSelectedPosition(0);
            selectExpress(expressList.get(0));
        } else {
            ll_mode.setVisibility(View.GONE);
        }
        // With a default coupon, it is preselected and marked in the popup. An extra entry named
        // "不使用优惠券" is appended, so the user can opt out. Without a default, the popup is given no
        // coupons.
        if (couponsMax.getDefaultX() != null) {
            selectedCoupon = couponsMax.getDefaultX();
            couponPopup.selectedId = selectedCoupon.getId();
            CouponBean couponBean = new CouponBean();
            CouponBean.TcouponBean tcoupon = new CouponBean.TcouponBean();
            tcoupon.setName("不使用优惠券");
            couponBean.setTcoupon(tcoupon);
            couponsMax.getTuserCoupons().add(couponBean);
            couponPopup.setCoupons(couponsMax.getTuserCoupons());
        }
        //余额支付
        if (showBalance) {
            fl_pay_balance.setVisibility(View.VISIBLE);
            rb_pay_balance.setVisibility(View.VISIBLE);
        } else {
            fl_pay_balance.setVisibility(View.GONE);
            rb_pay_balance.setVisibility(View.GONE);
        }
        // First total computation; it also sets the coupon label.
        refreshCoupon();
    }

    /**
     * Builds text such as "余额不足，当前余额12.50元" with the amount in red. The shortfall prefix is added
     * when canPay is false, i.e. the balance is below totalPrice.
     */
    private void updateBalanceText(boolean canPay) {
        String tAccountMoney = MoneyFormatter.format(accountMoney);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!canPay) {
            builder.append("余额不足，");
        }
        builder.append("当前余额");
        builder.append(AppUtils2.getColoredSpan(mContext, R.color.red, tAccountMoney, tAccountMoney));
        builder.append("元");
        tv_available_balance.setText(builder);
    }

    /**
     * The extra key must match the one initView reads back.
     */
    public static void start(Activity tActivity, SharmacyOrderListResultBean.ListBean item) {
        Intent intent = new Intent(tActivity, QC2PayAcitivity.class);
        intent.putExtra("SharmacyOrderListBean", item);
        tActivity.startActivity(intent);
    }

    @BindView(R.id.ll_pay)
    public LinearLayout ll_pay;
    @BindView(R.id.ll_qc_pay)
    public LinearLayout ll_qc_pay;
    @BindView(R.id.iv_qc_code)
    public ImageView iv_qc_code;
    //余额支付
    @BindView(R.id.tv_available_balance)
    public TextView tv_available_balance;
    @BindView(R.id.fl_pay_balance)
    public FrameLayout fl_pay_balance;
    @BindView(R.id.rb_pay_balance)
    public RadioButton rb_pay_balance;
    //待支付金额
    public double totalPrice;
    public SharmacyOrderListResultBean.ListBean order;
    //配送方式
    private ExpressSelectPopup expressPopup;
    private ExpressNetEntity selectedExpress;

    private void selectExpress(ExpressNetEntity tExpressNetEntity) {
        // The stored entry supplies postage to updateTotal, and expressType and postage to
        // submitQrPay.
        selectedExpress = tExpressNetEntity;
        tv_mode.setText(tExpressNetEntity.getPastName());
    }

    //----------------------------------------------------------------------------------------------------------------------
    public Bitmap qrCodeBitmap;//二维码
    /**
     * Reset to false whenever a new QR code is generated, so each code can be saved once.
     */
    public boolean qrSaved = false;
    /**
     * Set by updateTotal: 1 for the WeChat QR radio, 5 for the balance radio.
     */
    public int payMode = 1;
    /**
     * Tells onResume whether to restart the status poll.
     */
    private boolean qrPolling = false;

    @OnClick({R.id.tv_save, R.id.tv_mode, R.id.tv_pay_save, R.id.tv_cash_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Each generated code is saved at most once. Later taps only repeat the success
                // toast.
                if (!qrSaved && qrCodeBitmap != null) {
                    File pay_code = BitmapUtils.saveBitmap(mContext, qrCodeBitmap, "pay_code" + System.currentTimeMillis());
                    if (pay_code != null) {
                        qrSaved = true;
                        ToastUtils.showToast(mContext, "收款码保存成功！请去微信扫码！");
                    }
                } else if (qrSaved) {
                    ToastUtils.showToast(mContext, "收款码保存成功！请去微信扫码！");
                }
                // Shown even when a save was attempted but BitmapUtils returned no file, which
                // gives no other message.
                if (qrCodeBitmap == null) {
                    ToastUtils.showToast(mContext, "收款码未生成！");
                }
                break;
            case R.id.tv_cash_coupon:
                showCouponPopup();
                break;
            case R.id.tv_mode:
                expressPopup.showPopupWindow();
                break;
            case R.id.tv_pay_save:
                // A zero total goes through submitOrder with no balance check, because nothing is
                // left to pay.
                if (totalPrice == 0) {
                    submitOrder();
                    break;
                }
                // Balance payment needs accountMoney ≥ totalPrice, e.g. a balance of 50 against a
                // total of 82.5 shows the shortfall toast and stops.
                if (payMode == 5) {
                    if (accountMoney < totalPrice) {
                        ToastUtils.showToast(mContext, "余额不足！请去充值或者微信扫码！");
                        return;
                    }
                    submitQrPay(5);
                    return;
                }
                if (payMode == 10) {
                    submitQrPay(10);
                    return;
                }
                // With payMode 1 this click does nothing here; the QR code was already requested
                // by updateTotal.
                break;
        }
    }

    //-------------------------------------------------------------------------------------------------------
    //优惠券
    public CouponBean selectedCoupon;
    public CouponPopup couponPopup;

    public void initCouponPopup() {
        couponPopup = new CouponPopup(mActivity);
        // Any pick, including the "不使用优惠券" entry, replaces selectedCoupon and reruns the total and
        // the QR request.
        couponPopup.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                selectedCoupon = tCouponBean;
                refreshCoupon();
            }
        });
    }

    private void refreshCoupon() {
        // With no coupon selected, the label shows the placeholder text, which updateCouponText
        // paints grey.
        updateCouponText(selectedCoupon == null ? "该套餐无可用代金券" : selectedCoupon.getTcoupon().getName());
        updateTotal();
    }

    public void showCouponPopup() {
        // Opens only when the popup holds coupons, which happens only when onDataReady found a
        // default coupon.
        if (!couponPopup.getCoupons().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showMessage(mContext, "暂无可用代金券！");
        }
    }

    private void updateTotal() {
        // Stops any poll tied to the previous QR code, since its amount is about to change.
        stopPolling();
        totalPrice = order.getTotalPrice();
        if (selectedCoupon != null) {//优惠券
            // Coupon amount is subtracted and rounded to 2 places; a negative result is clamped.
            // E.g. 20 − 30 gives −10, which becomes 0, then postage 8 makes 8.
            totalPrice = AppUtils2.roundHalfUp(order.getTotalPrice() - selectedCoupon.getTcoupon().getAmount(), 2);
            if (totalPrice < 0) {
                totalPrice = 0;
            }
        }
        // The selected delivery's postage overrides the order's own postage. E.g. price 100,
        // coupon 30 and postage 12.5 give 70 + 12.5 = 82.5.
        double postage = order.getPostage();
        if (selectedExpress != null) {
            postage = selectedExpress.getPostage();
        }
        tv_postage.setText("￥" + postage);
        totalPrice = AppUtils2.roundHalfUp(totalPrice + postage, 2);
        // Nothing left to pay: the QR section is hidden and the pay button leads to submitOrder.
        if (totalPrice <= 0) {
            totalPrice = 0;
            setPayVisible(false);
            tv_price.setText("￥" + totalPrice);
            tv_price1.setText("￥" + totalPrice);
        } else {
            setPayVisible(true);
            tv_price.setText("￥" + totalPrice);
            tv_price1.setText("￥" + totalPrice);
            updateBalanceText(accountMoney >= totalPrice);
            if (rg_pay.getCheckedRadioButtonId() == R.id.rb_pay_wx) {
                setPayVisible(true);
                payMode = 1;
                qrPolling = true;
                // Schedules a status check in 4 s right away. The QR reply's startPolling then
                // resets that timer, so only one check is pending.
                refreshPolling();
                // Every change of coupon, delivery or radio in WeChat mode issues a new QR
                // request, replacing the shown code.
                submitQrPay(1);
            } else {
                // Balance mode shows the pay button and stops polling; the charge happens only on
                // the button click.
                setPayVisible(false);
                payMode = 5;
                qrPolling = false;
                refreshPolling();
            }
        }
    }

    private void updateCouponText(String selectCoupon) {
        // Placeholder texts turn grey, while a real coupon name is shown in red.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            tv_cash_coupon.setTextColor(AppUtils2.getColor2(mActivity, R.color.text_color_666));
        } else {
            tv_cash_coupon.setTextColor(AppUtils2.getColor2(mActivity, R.color.red));
        }
        tv_cash_coupon.setText(selectCoupon);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 提交订单
    ///////////////////////////////////////////////////////////////////////////
    public void submitOrder() {
        // Pays the whole order with orderType "5" and no payment QR request. It is used when the
        // computed total is zero.
        loadingDialog.show();
        ReqBodyReceivables paymentElectricityProviderInfo = new ReqBodyReceivables();
        // Recipient details are sent only for orders with a non-zero shared organisation id.
        if (order.getSharedOrgId() != 0) {
            paymentElectricityProviderInfo.receiver = order.getReceiver();
            paymentElectricityProviderInfo.receiverPhone = order.getReceiverPhone();
            paymentElectricityProviderInfo.receiverAddress = order.getReceiverAddress();
            paymentElectricityProviderInfo.receiverProvince = order.getReceiverProvince();
            paymentElectricityProviderInfo.receiverCounty = order.getReceiverCounty();
            paymentElectricityProviderInfo.receiverCity = order.getReceiverCity();
        }
        Long userCouponId = null;
        // A coupon id of 0 is sent as null, i.e. no coupon.
        if (selectedCoupon != null && selectedCoupon.getId() != 0) {
            userCouponId = (long) selectedCoupon.getId();
        }
        ApiRepository.getInstance().payOrder(order.getId(), null, order.getDerateMoney(), 5 + "", 1, userCouponId, paymentElectricityProviderInfo, new ApiObserver<PaymentOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean rootBean) {
                // Reply codes: 1 does nothing; 2 means already paid; 4 carries a payment URL,
                // rendered as a 400×400 QR code with the app logo and then polled; 0 shows a
                // failure toast.
                if (rootBean != null && rootBean.getCode() == 1) {
                } else if (rootBean != null && rootBean.getCode() == 2) {
                    onPaySuccess();
                } else if (rootBean != null && rootBean.getCode() == 4) {
                    qrSaved = false;
                    String contentEtString = rootBean.getPay_url();
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log);
                    //创建二维码bitmap
                    qrCodeBitmap = CodeCreator.createQRCode(contentEtString, 400, 400, logo);
                    iv_qc_code.setImageBitmap(qrCodeBitmap);
                    startPolling();
                } else if (rootBean != null && rootBean.getCode() == 0) {
                    ToastUtils.showToast(mContext, "加载二维码失败！请返回重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

        });
    }

    /**
     * payType 1 yields a WeChat QR code, 5 charges the balance and 10 hands off to the WeChat app.
     * The reply codes are handled as in submitOrder.
     */
    public void submitQrPay(int payType) {
        loadingDialog.show();
        ReqBodyPayQC reqBodyPayQC = new ReqBodyPayQC();
        reqBodyPayQC.orderId = order.getId();
        reqBodyPayQC.derateMoney = order.getDerateMoney();
        reqBodyPayQC.orderType = 5;
        reqBodyPayQC.payType = payType;
        reqBodyPayQC.paymentMchformType = 1;
        // The same medicine-count sum as loadExpressNets, so the server can recompute postage.
        int tGoodsCount = 0;
        for (RecordMedicineInfo recordMedicineInfo : order.getDetailList()) {
            tGoodsCount += recordMedicineInfo.getMedicineTotalSale();
        }
        reqBodyPayQC.commodityCount = tGoodsCount;
        // Supplier and recipient region are sent only when the order has a non-zero shared clinic
        // id.
        if (order.getSharedClinicId() != 0) {
            reqBodyPayQC.suppilerOrgId = order.getSharedClinicId();
            reqBodyPayQC.receiveProvinceId = order.getReceiverProvince();
            reqBodyPayQC.receiveCountyId = order.getReceiverCounty();
            reqBodyPayQC.receiveCityId = order.getReceiverCity();
        }
        // Delivery type and postage are sent only after a delivery option has been selected;
        // otherwise they keep the request bean's defaults.
        if (selectedExpress != null) {
            reqBodyPayQC.expressType = selectedExpress.getExpressType();
            reqBodyPayQC.postage = selectedExpress.getPostage();
        }
        Long userCouponId = null;
        if (selectedCoupon != null && selectedCoupon.getId() != 0) {
            userCouponId = (long) selectedCoupon.getId();
        }
        reqBodyPayQC.userCouponId = userCouponId;
        ApiRepository.getInstance().payByQrCode(reqBodyPayQC, new ApiObserver<PaymentOrderResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(PaymentOrderResultBean rootBean) {
                if (rootBean != null && rootBean.getCode() == 1) {
                } else if (rootBean != null && rootBean.getCode() == 2) {
                    onPaySuccess();
                } else if (rootBean != null && rootBean.getCode() == 4) {
                    // For app payment the reply data is parsed as PayInfo and passed to the WeChat
                    // payment call. The two flags are set first so onPayEvent and onResume can
                    // tell the outcome has not arrived yet. The QR path is skipped.
                    if (payType == 10 && !TextUtils.isEmpty(rootBean.getData())) {
                        payEventReceived = false;
                        waitingPayResult = true;
                        PayInfo payInfo = JsonUtils.parseObject(rootBean.getData(), PayInfo.class);
                        AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                        });
                        return;
                    }
                    // New code, so it may be saved again.
                    qrSaved = false;
                    String contentEtString = rootBean.getPay_url();
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_log);
                    //创建二维码bitmap
                    qrCodeBitmap = CodeCreator.createQRCode(contentEtString, 400, 400, logo);
                    iv_qc_code.setImageBitmap(qrCodeBitmap);
                    // The status poll starts only once a code is displayed; the user pays by
                    // scanning it.
                    startPolling();
                } else if (rootBean != null && rootBean.getCode() == 0) {
                    ToastUtils.showToast(mContext, "加载二维码失败！请返回重试！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.dismiss();
            }

        });
    }

    //    开始查询支付状态
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            checkPayStatus();// 开始执行
        }
    };

    private void startPolling() {
        // Clearing first guarantees that at most one check is pending.
        stopPolling();
        mHandler.postDelayed(pollRunnable, 4000);// 打开定时器，执行操作
    }

    private void stopPolling() {
        mHandler.removeCallbacks(pollRunnable);// 关闭定时器处理
        // Removes every pending message and runnable on mHandler, not only pollRunnable.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void refreshPolling() {
        if (qrPolling) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    private void checkPayStatus() {
        // Each reply either reschedules the next check in 4 s, finishes with success, or ends the
        // loop with an error toast.
        ApiRepository.getInstance().loadPrescriptionOrder(order.getId(), new ApiObserver<PrescriptionOrderBean>(mActivity) {
            @Override
            public void onHandleSuccess(PrescriptionOrderBean rootBean) {
                //isPay 为 0 时继续查询，为 1 或 2 时视为已支付
                if (rootBean != null && rootBean.getIsPay() == 0) {
                    startPolling();
                } else if (rootBean != null && (rootBean.getIsPay() == 1 || rootBean.getIsPay() == 2)) {
                    onPaySuccess();
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(mContext, "支付异常！");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // A failed request also ends the loop, until onResume or updateTotal restarts it.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The QR section and the pay button are mutually exclusive: exactly one is visible.
     */
    private void setPayVisible(boolean payVisible) {
        ll_qc_pay.setVisibility(payVisible ? View.VISIBLE : View.GONE);
        ll_pay.setVisibility(payVisible ? View.GONE : View.VISIBLE);
    }

    private void onPaySuccess() {
        ToastUtils.showToast(mContext, "支付成功！");
        dismissAll();
        // Notifies subscribers with event code 539 before closing; finishing then triggers
        // onDestroy and its stock unlock.
        AppUtils2.postEvent(new EventCenter<>(539));
        finish();
    }

    private void dismissAll() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * waitingPayResult is true only while an app payment started by submitQrPay(10) has no result.
     * payEventReceived tells onResume whether any PayEvent has arrived since then.
     */
    private boolean waitingPayResult;
    private boolean payEventReceived = false;

    /**
     * Priority 10 with POSTING delivery lets this subscriber cancel the event, so lower-priority
     * subscribers do not receive it. EventBus allows cancelling only on the posting thread.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.POSTING)
    public void onPayEvent(PayEvent event) {
        payEventReceived = true;
        // Events that arrive while no app payment is pending are still consumed, but change
        // nothing else.
        if (waitingPayResult) {
            waitingPayResult = false;
            if (event.isSuccess()) {
                ToastUtils.showToast(mActivity, "支付成功！");
                onPaySuccess();
            } else {
                ToastUtils.showToastRes(mActivity, R.string.pay_failed);
            }
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }

    private void unlockStock() {
        ReqBodyUnLockStock reqBody = new ReqBodyUnLockStock();
        reqBody.orderId = order.getId();
        // Posts event code 651 carrying the order id; the request is not sent from this class.
        AppUtils2.postEvent(new EventCenter<>(651, reqBody));
    }
}
