/*
 * Shows the amount due for either the shared shopping cart (when no order is passed) or an
 * existing unpaid order, and runs payment. In cart mode it first submits the cart to obtain an
 * order number, then requests a WeChat app payment for that number. The awaitingPayResult and
 * payEventReceived flags join three paths: the pay response, a PayEvent delivered through
 * EventBus, and onResume after returning from the payment app. Every path that ends checkout goes
 * through finishCheckout, which resets the shared cart singleton before leaving.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiRepository;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;


import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

/**
 * 收银台界面
 */
public class CheckstandActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backView;
    public TextView priceView;
    public TextView confirmView;
    public CheckBox checkBox;
    public LinearLayout wechatPayView;
    public LinearLayout integralPayView;
    /**
     * Null means cart mode. In that mode items, prices and cart updates all come from the
     * ShopingCar singleton.
     */
    public OrderResultBean.ListBean order;
    public CouponBean coupon;
    /**
     * Shipping cost from the intent. In order mode it is replaced by the order's own postage.
     */
    public double postage = 0;
    public String postageType = "";
    /**
     * 0 means a cash price paid by WeChat. 1 means points, with any postage still paid by WeChat.
     */
    public int isIntegralPay = 0;
    /**
     * True from the moment a pay request starts until a result is handled. onResume and onPayEvent
     * use it to decide whether to finish the checkout.
     */
    private boolean awaitingPayResult;
    /**
     * Set by any PayEvent. It lets onResume tell a return with a result apart from a return
     * without one.
     */
    private boolean payEventReceived = false;

    // Accessors used by the anonymous network callbacks
    public static void requestPayment(CheckstandActivity activity, MaterialDialog dialog, String orderNo) {
        activity.payOrder(dialog, orderNo);
    }

    public static Context contextForError(CheckstandActivity activity) {
        return activity.context;
    }

    public static Activity activityOf(CheckstandActivity activity) {
        return activity.activity;
    }

    public static void completeCheckout(CheckstandActivity activity) {
        activity.finishCheckout();
    }

    public static Context contextOf(CheckstandActivity activity) {
        return activity.context;
    }

    /**
     * Starts the cashier for request code 9595. Pass a null order to pay for the current cart
     * selection.
     */
    public static void start(Activity tActivity, OrderResultBean.ListBean data, CouponBean tCouponBean, double postage, String postageType) {
        Intent intent = new Intent(tActivity, CheckstandActivity.class);
        intent.putExtra("OrderResultListBean", data);
        intent.putExtra("CouponResultCouponBean", tCouponBean);
        intent.putExtra("postage", postage);
        intent.putExtra("postageType", postageType);
        tActivity.startActivityForResult(intent, 9595);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "MallCheckStand");
        // Back from the payment app without a result event: treat as failed
        if (!payEventReceived && awaitingPayResult) {
            ToastUtils.showError(activity, R.string.pay_failed);
            finishCheckout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MallCheckStand");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_checkstand;
    }

    @Override
    public Object createPresenter() {
        // No presenter is used. All network calls go straight through ApiRepository.
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = (LinearLayout) findViewById(R.id.back);
        priceView = (TextView) findViewById(R.id.tv_price);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        wechatPayView = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        integralPayView = (LinearLayout) findViewById(R.id.ll_integral_pay);
    }

    @Override
    public void initView() {
        super.initView();
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrderData();
    }

    public void loadOrderData() {
        postage = getIntent().getDoubleExtra("postage", 0);
        postageType = getIntent().getStringExtra("postageType");
        coupon = getIntent().getParcelableExtra("CouponResultCouponBean");
        order = getIntent().getParcelableExtra("OrderResultListBean");
        ArrayList<ShopCarBean.TorderDetailsBean> orderList = ShopingCar.getInstance().getOrderList();
        double totalPrice = 0;
        int totalIntegral = 0;
        // Cart mode sums price times quantity over the selected items. For example, 2 × 30 + 1 ×
        // 15 = 75, and points add up the same way.
        if (order == null) {
            isIntegralPay = ShopingCar.getInstance().getShopCarBean().getIsIntegralPay();
            for (ShopCarBean.TorderDetailsBean torderDetailsBean : orderList) {
                totalPrice += torderDetailsBean.getSkuPrice() * torderDetailsBean.getSkuNum();
                totalIntegral += torderDetailsBean.getPayIntegral() * torderDetailsBean.getSkuNum();
            }
        } else {
            isIntegralPay = order.getIsIntegralPay();
            // A coupon recorded on the order replaces any coupon passed in the intent. It is
            // rebuilt from the order's coupon id and coupon price.
            if (order.getUserCouponId() != 0) {
                coupon = new CouponBean();
                coupon.setId(order.getUserCouponId());
                CouponBean.TcouponBean tCouponBean = new CouponBean.TcouponBean();
                tCouponBean.setAmount(order.getCouponPrice());
                coupon.setTcoupon(tCouponBean);
            }
            // The order total is used as stored. Its postage is only shown when paying by points.
            totalPrice = order.getTotalMoney();
            postage = order.getPostage();
            for (ShopCarBean.TorderDetailsBean torderDetailsBean : order.getTorderDetails()) {
                totalIntegral += torderDetailsBean.getPayIntegral() * torderDetailsBean.getSkuNum();
            }
        }

        // The coupon amount is taken off before the floor at 0. For example, 20 − 30 gives −10,
        // which is clamped to 0.
        if (coupon != null) {
            totalPrice -= coupon.getTcoupon().getAmount();
        }
        if (totalPrice < 0) {
            totalPrice = 0;
        }

        // Postage is added after the clamp and only in cart mode. For example, 75 − 10 = 65, plus
        // postage 8 gives 73.
        if (order == null) {
            totalPrice += postage;
        }

        // Rounded down to two decimals for display only. Other isIntegralPay values leave both
        // texts as in the layout.
        String totalPriceStr = String.valueOf(AppUtils2.roundDown(totalPrice, 2));
        if (isIntegralPay == 0) {
            priceView.setText("￥ " + totalPriceStr);
            confirmView.setText(" 微信支付 ￥ " + totalPriceStr);
            integralPayView.setVisibility(View.GONE);
        } else if (isIntegralPay == 1) {
            // With postage due on a points order, only the postage is shown and paid by WeChat,
            // and the points row is hidden. Otherwise the points total is shown and the WeChat row
            // is hidden.
            if (postage > 0) {
                priceView.setText("￥ " + postage);
                confirmView.setText(" 微信支付 ￥ " + postage);
                integralPayView.setVisibility(View.GONE);
            } else {
                priceView.setText(totalIntegral + "积分");
                confirmView.setText(" 积分支付 -" + totalIntegral);
                wechatPayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm: {
                // Payment is started only when this literal is non-empty and at least four
                // characters long. Otherwise a message is shown instead.
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID")
                        || "YOUR_WECHAT_APP_ID".length() < 4) {
                    ToastUtils.show(context, "暂不支持手机支付，请打开PC版付款!");
                } else {
                    submitOrder();
                }
                break;
            }
            default:
                break;
        }
    }

    public void submitOrder() {
        // Cart mode copies the selected items, coupon id, postage and delivery type into the
        // shared cart bean, with orderStatus 0, before submitting it.
        if (order == null) {
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().clear();
            ShopingCar.getInstance().getShopCarBean().getTorderDetails().addAll(ShopingCar.getInstance().getOrderList());
            ShopingCar.getInstance().getShopCarBean().setOrderStatus(0);
            if (coupon != null) {
                ShopingCar.getInstance().getShopCarBean().setUserCouponId(coupon.getId());
            }
            ShopingCar.getInstance().getShopCarBean().setPostage(postage);
            if (!TextUtils.isEmpty(postageType)) {
                ShopingCar.getInstance().getShopCarBean().setPostageType(postageType);
                // Maps the delivery name to express type 1, 2 or 3 by which of three phrases it
                // contains. Any other name leaves the express type unchanged.
                if (postageType.contains("普通快递")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(1);
                } else if (postageType.contains("顺丰快递")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(2);
                } else if (postageType.contains("物流配送")) {
                    ShopingCar.getInstance().getShopCarBean().setExpressType(3);
                }
            }
            final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            ApiRepository.getInstance().submitShopCar(ShopingCar.getInstance().getShopCarBean(), new ApiObserver<AddCarResultBean>(activity) {
                @Override
                public void onHandleSuccess(AddCarResultBean rootBean) {
                    // Only result code "0" continues to payment, using the returned order number.
                    // The same dialog is handed on so payOrder dismisses it.
                    if (rootBean != null && "0".equals(rootBean.getResultCode())) {
                        ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                        CheckstandActivity.requestPayment(CheckstandActivity.this, dialog, rootBean.getOrderNo());
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                    // orderStatus goes back to -1 on failure as well as on success.
                    ShopingCar.getInstance().getShopCarBean().setOrderStatus(-1);
                    ToastUtils.show(CheckstandActivity.contextForError(CheckstandActivity.this), "生成订单异常，请重试");
                    dialog.dismiss();
                }
            });
        } else {
            final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            payOrder(dialog, order.getOrderNo());
        }
    }

    private void payOrder(final MaterialDialog dialog, String orderNo) {
        // Flags are reset before each request, so a PayEvent left over from an earlier attempt
        // cannot count for this one.
        payEventReceived = false;
        awaitingPayResult = true;
        ApiRepository.getInstance().requestOrderPay("WECHAT", "WECHAT_APP", orderNo, new ReqBodyVideoPay(), new ApiObserver<CommonOrderPayResultBean>(activity) {

            @Override
            public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                if (commonOrderPayResultBean != null) {
                    // Code 1 means nothing is left to pay, so checkout finishes at once without
                    // the payment app.
                    if (commonOrderPayResultBean.getCode() == 1) {
                        ToastUtils.showSuccess(CheckstandActivity.activityOf(CheckstandActivity.this), "支付成功！请等待我司发货！");
                        CheckstandActivity.completeCheckout(CheckstandActivity.this);
                    } else if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                        PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
                        AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {

                        });
                    } else {
                        // Neither paid nor payable: waiting stops and the user stays on this
                        // screen to retry.
                        awaitingPayResult = false;
                        ToastUtils.showError(CheckstandActivity.activityOf(CheckstandActivity.this), R.string.pay_failed);
                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                awaitingPayResult = false;
                ToastUtils.show(CheckstandActivity.contextOf(CheckstandActivity.this), t != null && !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                // Runs when the request ends either way, so the progress dialog from submitOrder
                // is closed.
                dialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Recorded before the waiting check, so a later onResume does not report a failure for a
        // return that already had a result.
        payEventReceived = true;
        // Events that arrive when no payment is pending are ignored. Clearing the flag below stops
        // one result from being handled twice.
        if (!awaitingPayResult) {
            return;
        }
        awaitingPayResult = false;
        // Success and failure both end the checkout. Only the message differs.
        if (event.isSuccess()) {
            ToastUtils.showSuccess(activity, "支付成功！请等待我司发货！");
            finishCheckout();
        } else {
            ToastUtils.showError(activity, R.string.pay_failed);
            finishCheckout();
        }
    }

    private void clearCart() {
        // Empties the selection and replaces the cart bean. This runs in order mode too.
        ShopingCar.getInstance().getOrderList().clear();
        ShopingCar.getInstance().getShopList().clear();
        ShopingCar.getInstance().setShopCarBean(new ShopCarBean());
        // Unselected items are put into the fresh cart bean and submitted again. The response is
        // ignored.
        if (ShopingCar.getInstance().getNoSelectOrderList().size() > 0) {
            ShopingCar.getInstance().getShopCarBean().setTorderDetails(ShopingCar.getInstance().getNoSelectOrderList());
            ApiRepository.getInstance().submitShopCar(ShopingCar.getInstance().getShopCarBean(), new ApiObserver<AddCarResultBean>(activity) {
                @Override
                public void onHandleSuccess(AddCarResultBean rootBean) {

                }
            });
        }
    }

    private void finishCheckout() {
        clearCart();
        // Posts event code 605 on the default EventBus before leaving.
        EventBus.getDefault().post(new EventCenter<>(605));
        // Cart mode opens the order list. Order mode returns RESULT_OK to the caller instead.
        if (order == null) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            startActivity(intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
