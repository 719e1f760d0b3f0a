/*
 * Shows the checkout screen for a live-course order and pays it through WeChat. launch puts the
 * order, an optional coupon and the postage into the Intent and starts this screen for a result
 * with request code 9595. bindOrderData reads them back and shows the price after the coupon.
 * Tapping confirm calls submitPayment, which either finishes at once for a zero total or asks the
 * server for WeChat pay data. The outcome then arrives as a PayEvent, or is taken as failure in
 * onResume if none came. payPending and payCallbackReceived link these steps, and success ends in
 * finishWithPaySuccess.
 */
package com.lanvilix.zhenlian.module.study.activity;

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
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveOrderResultBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;

import app.api.ApiRepository;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;


/**
 * 直播订单收银台
 */
public class LiveCheckstandActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView priceText;
    public TextView confirmText;
    public LinearLayout wechatPayLayout;
    public LinearLayout integralPayLayout;
    public CheckBox checkBox;

    public LiveOrderResultBean liveOrder;

    public CouponBean coupon;
    public double postage = 0;
    public String postageType = "";
    /**
     * Only 0 is ever assigned here, so bindOrderData always takes the WeChat branch.
     */
    public int payType = 0;//微信支付
    /**
     * True from the start of a WeChat request until a server error, an empty pay reply, a PayEvent
     * or the onResume failure check clears it; onPayEvent ignores events while it is false.
     */
    private boolean payPending = false;
    /**
     * Reset to false at each request and set by any PayEvent, so onResume can tell whether WeChat
     * reported back.
     */
    private boolean payCallbackReceived = false;

    /**
     * The extra keys must match the ones bindOrderData reads; the caller gets RESULT_OK for
     * request code 9595 once payment succeeds.
     */
    public static void launch(Activity tActivity, LiveOrderResultBean tLiveOrderResultBean, CouponBean tCouponBean,
                              double postage, String postageType) {
        Intent intent = new Intent(tActivity, LiveCheckstandActivity.class);
        intent.putExtra("LiveOrderResultBean", tLiveOrderResultBean);
        intent.putExtra("CouponResultCouponBean", tCouponBean);
        intent.putExtra("postage", postage);
        intent.putExtra("postageType", postageType);
        tActivity.startActivityForResult(intent, 9595);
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
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        priceText = (TextView) findViewById(R.id.tv_price);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        wechatPayLayout = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        integralPayLayout = (LinearLayout) findViewById(R.id.ll_integral_pay);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindOrderData();
    }

    public void bindOrderData() {
        // postageType may be null when the caller passed none, since getStringExtra has no default
        // here.
        postage = getIntent().getDoubleExtra("postage", 0);
        postageType = getIntent().getStringExtra("postageType");
        coupon = getIntent().getParcelableExtra("CouponResultCouponBean");
        liveOrder = getIntent().getParcelableExtra("LiveOrderResultBean");
        // The coupon amount is subtracted and a negative result is clamped to zero, e.g. a total
        // of 50 with a coupon of 60 gives -10, shown as 0.
        double totalPrice = liveOrder.getTotalPrice();
        int totalIntegral = 0;
        if (coupon != null) {
            totalPrice = totalPrice - coupon.getTcoupon().getAmount();
        }
        if (totalPrice < 0) {
            totalPrice = 0;
        }
        if (liveOrder == null) {
            totalPrice+=postage;
        }
        // The same string feeds both the price label and the confirm button, so they always agree.
        String totalPriceStr = String.valueOf(AppUtils2.roundDown(totalPrice, 2));
        // payType 0 shows the cash price and hides the points option; payType 1 shows points
        // unless postage is due, in which case the postage is charged by WeChat.
        if (payType == 0) {
            priceText.setText("￥ " + totalPriceStr);
            confirmText.setText(" 微信支付 ￥ " + totalPriceStr);
            integralPayLayout.setVisibility(View.GONE);
        } else if (payType == 1) {
            if (postage > 0) {
                priceText.setText("￥ " + postage);
                confirmText.setText(" 微信支付 ￥ " + postage);
                integralPayLayout.setVisibility(View.GONE);
            } else {
                priceText.setText(totalIntegral + "积分");
                confirmText.setText(" 积分支付 -" + totalIntegral);
                wechatPayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                submitPayment();
                break;
        }
    }

    public void submitPayment() {
        if (liveOrder != null) {
            // The progress dialog is dismissed by onEndNetwork when the request path is taken.
            final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
            dialog.show();
            // Checks the order's own total before any coupon; only an exact zero skips the server
            // and counts as paid.
            if (liveOrder.getTotalPrice() == 0) {
                ToastUtils.show(activity, "支付成功！");
                finishWithPaySuccess();
            } else {
                requestWechatPay(dialog, liveOrder.getOrderId());
            }
        }
    }

    /**
     * 找支付url
     */
    private void requestWechatPay(final MaterialDialog dialog, String orderId) {
        // Both flags are reset before the request, so a return to this screen without a PayEvent
        // is later treated as failure by onResume.
        payCallbackReceived = false;
        payPending = true;
        ApiRepository.getInstance()
                .payVideoOrder("WECHAT", "WECHAT_APP", orderId, new ReqBodyVideoPay(), new ApiObserver<CommonOrderPayResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                        if (commonOrderPayResultBean != null) {
                            // Code 1 means the server settled the order without WeChat, so the
                            // screen finishes at once. Any other code expects a PayInfo JSON in
                            // data for launching WeChat. If data is empty, the payment is
                            // reported as failed.
                            if (commonOrderPayResultBean.getCode() == 1) {
                                ToastUtils.show(getActivity(LiveCheckstandActivity.this), "支付成功！");
                                triggerFinish(LiveCheckstandActivity.this);
                            } else {
                                if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                                    PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
                                    // This starts WeChat with the parsed PayInfo; the result is
                                    // handled by onPayEvent, or by onResume if no event arrives.
                                    AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                                    });
                                } else {
                                    payPending = false;
                                    ToastUtils.showRes(getActivity(LiveCheckstandActivity.this), R.string.pay_failed);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean t) {
                        super.onHandleError(t);
                        // Clearing payPending here keeps onResume from showing a second failure
                        // toast for the same attempt.
                        payPending = false;
                        ToastUtils.show(getHostContext(LiveCheckstandActivity.this), "生成订单异常，请重试");
                    }

                    @Override
                    public void onEndNetwork() {
                        // Runs after both success and error, so the dialog closes either way.
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Delivered on the main thread. The callback flag is set even for events that come when no
     * payment is pending, but only a pending payment acts on the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        payCallbackReceived = true;
        if (payPending) {
            payPending = false;
            if (event.isSuccess()) {
                ToastUtils.show(activity, "支付成功！请等待我司发货！");
                finishWithPaySuccess();
            } else {
                ToastUtils.showRes(activity, R.string.pay_failed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "MallCheckStand");
        // Covers returning from WeChat without a PayEvent. payPending is cleared, so this toast
        // shows once per attempt.
        if (!payCallbackReceived && payPending) {
            payPending = false;
            ToastUtils.showRes(activity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "MallCheckStand");
    }

    /**
     * Posts an EventCenter with code 652 for other screens, then returns RESULT_OK to the caller
     * of launch.
     */
    private void finishWithPaySuccess() {
        AppUtils2.postEvent(new EventCenter<>(652));
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static helpers let the anonymous observer reach this activity's inherited activity and
     * context fields and its private finish method.
     */
    private static Activity getActivity(LiveCheckstandActivity host) {
        return host.activity;
    }

    private static void triggerFinish(LiveCheckstandActivity host) {
        host.finishWithPaySuccess();
    }

    private static Context getHostContext(LiveCheckstandActivity host) {
        return host.context;
    }
}
