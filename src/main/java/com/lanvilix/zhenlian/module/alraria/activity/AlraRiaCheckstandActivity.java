/*
 * Checkout screen for an existing order. It shows the amount due: the order total minus any
 * coupon, floored at zero and rounded with two decimals. Pay asks the server for WeChat payment
 * data, launches the WeChat payment and waits for a PayEvent over EventBus. The waitingPay and
 * payFinished flags decide whether coming back to this page without that event is reported as a
 * failure. Success posts event 652, sets RESULT_OK and finishes.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;
import app.util4.MessageUtils;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

public class AlraRiaCheckstandActivity extends XActivity implements View.OnClickListener {
    public AlraRiaOrderListResultBean.ListBean order;
    /**
     * Read from the "postage" extra, defaulting to 0.
     */
    public double postage = 0;//邮费
    public CouponBean coupon;
    //支付方式； 0微信，1积分
    public int payType = 0;
    public LinearLayout backView;
    public TextView priceView;
    public CheckBox agreeCheckBox;
    public TextView confirmView;
    public LinearLayout wechatPayView;
    public LinearLayout integralPayView;

    /**
     * Set true when a payment request starts; cleared on a server error, on empty pay data, on a
     * PayEvent, or when onResume reports a failure.
     */
    private boolean waitingPay;//等待支付结果，用于区分是否支付成功
    private boolean payFinished = false;

    /**
     * Request code 9595; only the order extra is added here, so postage reads 0 and the coupon
     * null unless another caller adds them.
     */
    public static void start(Activity activity, AlraRiaOrderListResultBean.ListBean item) {
        Intent intent = new Intent(activity, AlraRiaCheckstandActivity.class);
        intent.putExtra("AlraRiaOrderListResultBean.ListBean", item);
        activity.startActivityForResult(intent, 9595);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "StoreCheckStand");
        //发起支付后未收到支付结果即回到本页，按支付失败提示
        if (!payFinished && waitingPay) {
            // A payment was started but no PayEvent arrived before the page came back, so it is
            // reported as failed once and the flag is cleared.
            waitingPay = false;
            ToastUtils.showError(activity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "StoreCheckStand");
    }

    /**
     * Returns true; onPayEvent relies on this activity receiving EventBus events.
     */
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
        backView = (LinearLayout) findViewById(R.id.back);
        priceView = (TextView) findViewById(R.id.tv_price);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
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
        fillPrice();
    }

    public void fillPrice() {
        postage = getIntent().getDoubleExtra("postage", 0);
        coupon = getIntent().getParcelableExtra("CouponResultCouponBean");

        order = getIntent().getParcelableExtra("AlraRiaOrderListResultBean.ListBean");
        // Example: a total of 50 with a coupon of 60 gives -10, which the next step clamps to 0.
        double fijine = order.getTotalAmount();//付款金额
        int jingfen = 0;
        if (coupon != null) {
            fijine = fijine - coupon.getTcoupon().getAmount();
        }
        fijine = fijine < 0 ? 0 : fijine;
        if (order == null) {
            fijine = fijine + postage;
        }
        String jine = String.valueOf(AppUtils2.roundDown(fijine, 2));
        // Payment type 0 shows the cash amount and hides the points row. Type 1 charges the
        // postage through WeChat when it is above 0, and otherwise shows a points price and hides
        // the WeChat row.
        switch (payType) {
            case 0:
                priceView.setText("￥ " + jine);
                confirmView.setText(" 微信支付 ￥ " + jine);
                integralPayView.setVisibility(View.GONE);
                break;
            case 1:
                if (postage > 0) {
                    priceView.setText("￥ " + postage);
                    confirmView.setText(" 微信支付 ￥ " + postage);
                    integralPayView.setVisibility(View.GONE);
                } else {
                    priceView.setText(jingfen + "积分");
                    confirmView.setText(" 积分支付 -" + jingfen);
                    wechatPayView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                pay();
                break;
        }
    }

    public void pay() {
        // Without an order, tapping pay does nothing.
        if (order != null) {
            // The dialog is closed in onEndNetwork, whether the request succeeds or fails.
            MaterialDialog loadingDialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
            loadingDialog.show();
            String orderId = order.getOrderNo();
            requestPay(loadingDialog, orderId);
        }
    }

    /**
     * code=1支付成功
     * orderId=订单编号
     *
     * @param loadingDialog
     * @param orderId
     */
    private void requestPay(MaterialDialog loadingDialog, String orderId) {
        // Both flags are reset before each request, so an earlier attempt does not affect how this
        // one is reported.
        payFinished = false;//See onResume
        waitingPay = true;//See onPayEvent

        // Asks for WeChat app payment data for this order number; the reply either confirms
        // payment or carries the data needed to launch WeChat.
        ApiRepository.getInstance().payByChannel("WECHAT", "WECHAT_APP", orderId, new ApiObserver<CommonOrderPayResultBean>(activity) {
            @Override
            public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                if (commonOrderPayResultBean != null) {
                    // Code 1 means the order is already paid, so the screen finishes at once
                    // without opening WeChat.
                    if (commonOrderPayResultBean.getCode() == 1) {
                        ToastUtils.showSuccess(AlraRiaCheckstandActivity.this.activity, "支付成功！");
                        finishWithResult();
                    } else {
                        // If data is empty, no payment is launched and the payment is reported as failed.
                        if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                            // The data is JSON for a PayInfo that is handed to WeChat; the result
                            // comes back later as a PayEvent.
                            PayInfo payInfo = JsonUtils.parseObject(commonOrderPayResultBean.getData(), PayInfo.class);
                            AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                            });
                        } else {
                            waitingPay = false;
                            ToastUtils.showError(AlraRiaCheckstandActivity.this.activity, R.string.pay_failed);
                        }
                    }


                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                // Clears the flag so that onResume does not show a second failure message for this
                // same error.
                waitingPay = false;
                MessageUtils.showShortToast(AlraRiaCheckstandActivity.this.context, "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                // Runs when the network call ends, so the loading dialog never stays on screen.
                loadingDialog.dismiss();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Marking the payment finished stops onResume from reporting a failure after WeChat
        // returns.
        payFinished = true;//See onResume
        // Events that arrive when no payment from this screen is pending, or after one has been
        // handled, are ignored.
        if (waitingPay) {//See requestPay
            waitingPay = false;
            if (event.isSuccess()) {
                ToastUtils.showSuccess(activity, "支付成功！请等待我司发货！");
                finishWithResult();
            } else {
                ToastUtils.showError(activity, R.string.pay_failed);
            }
        }

    }

    private void finishWithResult() {
        // Posts event code 652 for other listeners before returning RESULT_OK to the caller of
        // start().
        AppUtils2.postEvent(new EventCenter<>(652));
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
