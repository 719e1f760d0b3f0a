/*
 * Runs the checkout screen for a paid video course. It reads an OrderPayBean from the launch
 * intent and shows the list price. Members see the member price; everyone else gets a coupon
 * picker, which is pre-filled from the server's best coupon. Confirm first creates an order, then
 * requests WeChat app payment for it. Success is reached in one of two ways: the pay call answers
 * with code 1, or a PayEvent arrives on the event bus. The paying and payCallbackReceived flags
 * are shared by startPay, onPayEvent and onResume so that one payment attempt gets exactly one
 * outcome.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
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
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.OrderPayBean;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoOrder;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoPay;
import com.lanvilix.zhenlian.module.study.bean.VideoOrderResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.CouponPopup;

import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.util2.PageTracker;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;

import app.api.ApiRepository;

import app.session.UserManager;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;


import org.greenrobot.eventbus.Subscribe;

/**
 * 视频支付界面
 */
public class VideoPayActivity extends XActivity implements View.OnClickListener {
    /**
     * These views are assigned in bindUI; bindEvent and setupOrderInfo dereference them, so bindUI
     * has to run before either.
     */
    public LinearLayout backLayout;
    public TextView titleText;
    public TextView priceText;
    public CheckBox agreeCheckBox;
    public TextView confirmText;
    public TextView orderAmountText;
    public TextView selectCouponText;
    public LinearLayout vipLayout;
    public LinearLayout couponLayout;
    public TextView vipAmountText;

    /**
     * Null means no coupon. It is set by the popup listener or by fetchDefaultCoupon, and read by
     * refreshPrice and createOrder.
     */
    public CouponBean selectedCoupon;
    public OrderPayBean orderBean;
    public CouponPopup couponPopup;
    /**
     * True from startPay until either onPayEvent or onResume consumes the attempt; both clear it,
     * so only the first of the two reports a result.
     */
    private boolean paying;
    /**
     * Reset to false by startPay and set to true by every PayEvent. It lets onResume tell
     * "returned from WeChat with an answer" apart from "returned without one".
     */
    private boolean payCallbackReceived = false;

    /**
     * Starts the screen for a result with request code 9595. RESULT_OK is set only in
     * notifyPaySuccess, and the item must be Parcelable because setupOrderInfo reads it back with
     * getParcelableExtra.
     */
    public static void launch(Activity tActivity, OrderPayBean item) {
        Intent intent = new Intent(tActivity, VideoPayActivity.class);
        intent.putExtra("OrderPayBean", item);
        tActivity.startActivityForResult(intent, 9595);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "OpenVipActivity");
        // When the user comes back while an attempt is still pending and no PayEvent has arrived,
        // it is reported as failed and cleared. A PayEvent that arrives later then finds paying
        // false and is ignored.
        if (!payCallbackReceived && paying) {
            paying = false;
            ToastUtils.showToastRes(activity, R.string.pay_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "OpenVipActivity");
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_pay;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.tv_title);
        priceText = (TextView) findViewById(R.id.tv_price);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        orderAmountText = (TextView) findViewById(R.id.tv_order_amount);
        selectCouponText = (TextView) findViewById(R.id.tv_select_coupon);
        vipLayout = (LinearLayout) findViewById(R.id.ll_vip);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        vipAmountText = (TextView) findViewById(R.id.tv_vip_amount);
    }

    private void applyCouponText(String s) {
        // Containment is tested, not equality. Text that is a substring of either fixed label is
        // shown grey; any other coupon name is shown red.
        if ("该套餐无可用代金券".contains(s) || "不使用优惠券".contains(s)) {
            selectCouponText.setTextColor(AppUtils2.getColor2(activity, R.color.text_color_666));
        } else {
            selectCouponText.setTextColor(AppUtils2.getColor2(activity, R.color.red));
        }
        selectCouponText.setText(s);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        selectCouponText.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupOrderInfo();
    }

    public void setupOrderInfo() {
        orderBean = getIntent().getParcelableExtra("OrderPayBean");
        orderAmountText.setText("￥" + orderBean.getPrice());
        // This writes the plain price first. The member branch below then overwrites priceText
        // with the member price.
        refreshPrice();
        // Member branch: the coupon row is hidden and couponPopup is never created, so no coupon
        // is applied to members.
        if (UserManager.getInstance().getMemberInfo() != null) {
            vipLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
            vipAmountText.setText("￥" + orderBean.getVipPrice());
            priceText.setText("￥" + orderBean.getVipPrice());
        } else {
            vipLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            // The popup must exist before fetchDefaultCoupon, because that method's success
            // callback writes into couponPopup.
            initCouponPopup();
            fetchDefaultCoupon();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // 未配置微信AppId时不支持手机支付
                if (TextUtils.isEmpty("YOUR_WECHAT_APP_ID") || "YOUR_WECHAT_APP_ID".length() < 4) {
                    ToastUtils.showMessage(context, "暂不支持手机支付，请打开PC版付款!");
                    return;
                }
                createOrder();
                break;
            case R.id.tv_select_coupon:
                showCouponPopup();
                break;
        }
    }

    public void initCouponPopup() {
        couponPopup = new CouponPopup(activity);
        // Choosing a coupon replaces the selection, relabels the row and recomputes the shown
        // price.
        couponPopup.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                selectedCoupon = tCouponBean;
                applyCouponText(selectedCoupon.getTcoupon().getName());
                refreshPrice();
            }
        });
    }

    private void refreshPrice() {
        // The price is the list price minus the coupon amount, rounded half-up to two decimals.
        // Example: 99.9 minus 20 gives 79.9. A 120 coupon on 99.9 goes negative and is shown as
        // "0".
        double showPrice = orderBean.getPrice();
        if (selectedCoupon != null) {
            showPrice = AppUtils2.roundHalfUp(orderBean.getPrice() - selectedCoupon.getTcoupon().getAmount(), 2);
        }
        priceText.setText("￥" + (showPrice < 0 ? "0" : showPrice));
    }

    public void showCouponPopup() {
        // The list is filled only when fetchDefaultCoupon received a default coupon.
        if (!couponPopup.getCoupons().isEmpty()) {
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showMessage(context, "暂无可用代金券！");
        }
    }

    public void createOrder() {
        // The progress dialog stays up until order creation fails, the order id comes back empty,
        // or the pay request ends.
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // A coupon id is sent only when a coupon is selected and its id is non-zero; otherwise
        // null is sent.
        ApiRepository.getInstance().createVideoOrder(null, orderBean.getId(),
                selectedCoupon != null && selectedCoupon.getId() != 0 ? String.valueOf(selectedCoupon.getId()) : null, 1L, new ReqBodyVideoOrder(),
                new ApiObserver<VideoOrderResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(VideoOrderResultBean rootBean) {
                        // A missing order id just closes the dialog without a message, and no
                        // payment is started.
                        if (rootBean == null || TextUtils.isEmpty(rootBean.getOrderid())) {
                            dialog.dismiss();
                            return;
                        }
                        startPay(dialog, rootBean.getOrderid());
                    }

                    @Override
                    public void onHandleError(BaseErrorBean t) {
                        super.onHandleError(t);
                        ToastUtils.showMessage(VideoPayActivity.this.context, "生成订单异常，请重试");
                        dialog.dismiss();
                    }
                });
    }

    private void startPay(MaterialDialog dialog, String orderId) {
        // Both flags are reset before the request so that onResume and onPayEvent judge this
        // attempt only.
        payCallbackReceived = false;
        paying = true;
        ApiRepository.getInstance().payVideoOrder("WECHAT", "WECHAT_APP", orderId, new ReqBodyVideoPay(),
                new ApiObserver<CommonOrderPayResultBean>(activity) {
                    @Override
                    public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                        if (commonOrderPayResultBean != null) {
                            // Code 1 counts as paid at once, without opening WeChat. Otherwise the
                            // data field is parsed into PayInfo and handed to payByWechat, and the
                            // outcome comes back later as a PayEvent.
                            if (commonOrderPayResultBean.getCode() == 1) {
                                ToastUtils.showToast(VideoPayActivity.this.activity, "支付成功！");
                                notifyPaySuccess();
                            } else if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                                PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
                                AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                                });
                            }
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean t) {
                        super.onHandleError(t);
                        ToastUtils.showMessage(VideoPayActivity.this.context, "生成订单异常，请重试");
                    }

                    @Override
                    public void onEndNetwork() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * This is delivered on the main thread because useEventBus returns true. It always marks a
     * callback as received, but it acts only when an attempt is still pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        payCallbackReceived = true;
        if (paying) {
            paying = false;
            if (event.isSuccess()) {
                ToastUtils.showToast(activity, "支付成功！");
                notifyPaySuccess();
            } else {
                ToastUtils.showToast(activity, "支付失败请重试！");
            }
        }
    }

    private void doNothing() {
    }

    /**
     * Asks the server for the best coupon for this price. If no default coupon comes back, nothing
     * is selected and the popup gets no coupon list.
     */
    private void fetchDefaultCoupon() {
        ApiRepository.getInstance().queryMaxCoupon(1L, 1, orderBean.getPrice(), new ApiObserver<CouponsMaxBean>(activity) {
            @Override
            public void onHandleSuccess(CouponsMaxBean rootBean) {
                if (rootBean != null) {
                    if (rootBean.getDefaultX() != null) {
                        selectedCoupon = rootBean.getDefaultX();
                        applyCouponText(selectedCoupon.getTcoupon().getName());
                        refreshPrice();
                        couponPopup.setSelectedId(selectedCoupon.getId());
                        // A name-only "不使用优惠券" entry is appended to the returned list before it is
                        // handed to the popup. Picking it makes it the selected coupon through the
                        // listener.
                        CouponBean couponBean = new CouponBean();
                        CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                        tcouponBean.setName("不使用优惠券");
                        couponBean.setTcoupon(tcouponBean);
                        rootBean.getTuserCoupons().add(couponBean);
                        couponPopup.setCoupons(rootBean.getTuserCoupons());
                    }
                }
            }
        });
    }

    /**
     * Posts an EventCenter with code 548 carrying the course id. It then returns RESULT_OK to the
     * 9595 caller and closes the screen.
     */
    private void notifyPaySuccess() {
        String beanId = orderBean.getId();
        AppUtils2.postEvent(new EventCenter<>(548, beanId));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
