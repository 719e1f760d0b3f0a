/*
 * Runs the order-confirmation screen for store orders: it takes a ReqBodyOrderDataBean from the
 * Intent and asks the server for a draft order (saveOrder for ZERO_PURCHASE, createOrder
 * otherwise). handleOrderResult then adds local choice state to that draft: default shop coupons,
 * usable shop activities and "不使用优惠券" entries. Each coupon or activity choice writes into
 * orderData and calls refreshOrderAmounts, which re-prices through submitOrder and merges the
 * amounts back into orderResult. Submitting builds a ReqBodyOrderBean from orderResult; for
 * SECKILL it polls the order status first. Payment then starts, and its outcome arrives through
 * the pay response, a PayEvent or onResume, each ending in finishAfterPayment.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import app.alraria.popup.GoodsActivitySelectPopup;
import app.alraria.popup.InvoiceSelectPopup;
import com.lanvilix.zhenlian.module.alraria.widget.OrderGoodsDetailBottomPopup;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.popup.BottomSelectPopup;
import app.popup.CouponPopup;
import app.util2.AppUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import app.span.ColorClickSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResult;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaShopingCar;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderDataBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrdersDetailBean;
import com.lanvilix.zhenlian.module.my.activity.CommentEditActivity;
import com.lanvilix.zhenlian.module.my.bean.CommonOrderPayResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.shop.bean.BodyParameterShopPostage;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;

import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;


import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 业务: 确认订单(订单支付)
public class AlraRiaOrderComfirmActivity extends XActivity implements 		View.OnClickListener {

    /**
     * The view fields below stay null until bindViews runs from bindUI, so no method that touches
     * them may run before bindUI.
     */
    public LinearLayout backLayout;

    public LinearLayout vipLayout;

    public TextView nameText;

    public TextView phoneText;

    public TextView addressText;

    public TextView numText;

    public TextView vipAmountText;

    public TextView selectCouponText;

    public TextView couponDeductionText;

    public TextView activityDeductionText;

    public TextView selectBillText;

    public TextView selectExpressText;

    public TextView totalPriceText;

    public TextView totalPayText;

    public TextView confirmText;

    public TextView totalText;

    public TextView integralTotalText;

    public LinearLayout couponLayout;

    public LinearLayout billLayout;

    public LinearLayout couponDeductionLayout;

    public LinearLayout activityDeductionLayout;

    public LinearLayout payMoneyLayout;

    public RecyclerView goodsRecycler;

    /**
     * Read from the Intent in bindUI with a default of 0. start never puts this extra, so screens
     * opened through start always use 0, the branch that initData and refreshTotalPrice act on.
     */
    public int payType; //0：代表支付订单

    public int highlightColor;//价格文字的颜色
    public BaseAdapter orderAdapter;
    public List<AlraRiaOrderResultBean.OrdersBean> orderList = new ArrayList<>();
    /**
     * -1 tells the coupon popup listener that the platform coupon is being chosen. Any value of 0
     * or more is an index into orderList and sends coupon, activity and note results to that shop
     * row. Row clicks set it, and only the header coupon click resets it to -1.
     */
    public int selectedIndex = -1;//记录选中的订单
    /**
     * Written only by calcTotals. It holds the rounded sum of every order's payableAmount, without
     * freight.
     */
    public double payableTotal  = 0;
    /**
     * Written only by calcTotals. It holds the rounded sum of every order's freightAmount, which
     * refreshTotalPrice adds to payableTotal.
     */
    public double freightTotal = 0;
    public GoodsActivitySelectPopup activityPopup;//活动选择
    public CouponPopup couponPopup;//优惠券选择
    public OrderGoodsDetailBottomPopup detailPopup;//商品明细

    public InvoiceSelectPopup invoicePopup;//发票选择

    public InvoiceBean selectedInvoice = null;//选中的发票

    /**
     * Holds the platform coupon shown in the header. It may be the appended "不使用优惠券" entry, so
     * every use checks the coupon name before sending an id.
     */
    public CouponBean selectedCoupon;
    /**
     * Holds the platform coupons offered in the header popup. initPlatformCoupon rebuilds it after
     * each order load and appends a "不使用优惠券" entry when it is not empty.
     */
    public List<CouponBean> couponList = new ArrayList<>();

    /**
     * Serves as the request for both pricing calls (createOrder/saveOrder and submitOrder). The
     * coupon and activity listeners edit its per-shop entries, which are matched by shopOrgId,
     * before each re-price.
     */
    public ReqBodyOrderDataBean orderData;//提交的订单数据
    public AlraRiaOrderResultBean.AptitudeBean aptitude = null;//订单收货信息
    public AlraRiaOrderResultBean orderResult;
    /**
     * Set in handleOrderResult when a default activity or platform coupon was applied locally, so
     * the server must re-price before the totals are right.
     */
    public boolean needRefetch = false;//是否重新计算订单金额

    /**
     * Stays null until showShipPopup builds it, so the express click shows a tip instead while it
     * is null.
     */
    public BottomSelectPopup shipPopup;
    private List<TypeInfo> shipTypes = new ArrayList<>();

    public int counter = 0;
    /**
     * Set by parsePostage to the text before the first space of the express label.
     */
    public String shippingName = "";

    /**
     * Puts only the order data into the Intent. payType is absent here and is read back as 0.
     */
    public static void start(Context context, ReqBodyOrderDataBean data) {
        Intent starter = new Intent(context, AlraRiaOrderComfirmActivity.class);
        starter.putExtra("ReqBodyOrderDataBean", data);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alraria_order_comfirm;
    }

    /**
     * 是否在 Activity中 使用bar
     */
    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)     //状态栏颜色
                .keyboardEnable(true)
                .init();
        return false;
    }

    /**
     * Binds views from R.layout.activity_alraria_order_comfirm. goodsRecycler is the shop-order
     * list that initOrderAdapter fills.
     */
    private void bindViews() {
        backLayout = findViewById(R.id.back);
        vipLayout = findViewById(R.id.ll_vip);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        numText = findViewById(R.id.tv_num);
        vipAmountText = findViewById(R.id.tv_vip_amount);
        selectCouponText = findViewById(R.id.tv_select_coupon);
        couponDeductionText = findViewById(R.id.tv_coupon_deduction);
        activityDeductionText = findViewById(R.id.tv_activi_deduction);
        selectBillText = findViewById(R.id.tv_select_bill);
        selectExpressText = findViewById(R.id.tv_select_express);
        totalPriceText = findViewById(R.id.tv_total_price);
        totalPayText = findViewById(R.id.tv_total_pay);
        confirmText = findViewById(R.id.tv_confirm);
        totalText = findViewById(R.id.tv_total);
        integralTotalText = findViewById(R.id.tv_integral_total);
        couponLayout = findViewById(R.id.ll_coupon);
        billLayout = findViewById(R.id.ll_bill);
        couponDeductionLayout = findViewById(R.id.ll_coupon_deduction);
        activityDeductionLayout = findViewById(R.id.ll_activi_deduction);
        payMoneyLayout = findViewById(R.id.ll_pay_money);
        goodsRecycler = findViewById(R.id.rv_live);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        selectCouponText.setOnClickListener(this);
        selectBillText.setOnClickListener(this);
        findViewById(R.id.ll_change_address).setOnClickListener(this);
        findViewById(R.id.tv_select_express).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_change_address://点击更换地址
                // aptitude is only set once updateAddress runs after the draft order loads, so a
                // tap before that point only warns.
                if (aptitude == null) {
                    ToastUtils.showWarning(activity, "暂不可更换地址！");
                    return;
                }
                AlraRiaAddressChangeActivity.start(activity, aptitude);
                break;
            case R.id.tv_select_express://选择配送
                // shipPopup exists only after loadShipTypes has answered and showShipPopup has
                // run.
                if (shipPopup != null) {
                    shipPopup.showPopupWindow();
                } else {
                    ToastUtils.showTip(context, "免邮哦");
                }
                break;
            case R.id.tv_confirm://提交订单
                submitOrder();
                break;
            case R.id.tv_select_bill://选择开票
                showInvoicePopup();
                break;
            case R.id.tv_select_coupon://选择优惠券
                // This must be reset before the popup opens, because initCouponPopup's listener
                // uses a negative index to tell a platform pick from a shop pick left over from an
                // earlier row click.
                selectedIndex = -1; //设置标识，表示选择的是平台优惠券
                showCouponPopup(couponList);
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单，跳转至支付
     */
    private void submitOrder() {
        // Without a loaded draft order there is nothing to submit, so the screen just closes.
        if (orderResult == null) {
            finish();//直接退出
            return;
        }
        CouponBean tCouponBean = null;
        // The test runs the literal's contains on the name, so a name counts as "no coupon" when
        // it is part of "不使用优惠券". For example, "不使用优惠券" gives null, while "满100减10" is kept and
        // its id is sent as platformCouponId.
        if (selectedCoupon != null && selectedCoupon.getTcoupon() != null &&
                !"不使用优惠券".contains(selectedCoupon.getTcoupon().getName())) {
            tCouponBean = selectedCoupon;
        }
        showLoadingDialog();//载入数据中对话框
        ReqBodyOrderBean reqBodyOrderBean = new ReqBodyOrderBean();
        reqBodyOrderBean.orderType = orderData.orderType;//订单类型
        if (tCouponBean != null) {
            reqBodyOrderBean.platformCouponId = tCouponBean.getId();//平台优惠卷
        }
        if (selectedInvoice == null) {
            reqBodyOrderBean.invoiceId = null;//发票id
        } else {
            reqBodyOrderBean.invoiceId = selectedInvoice.getId();
        }
        // Builds one request entry per shop order. Only shopOrgId, message, the selected shop
        // coupon, the activity id and sku counts go to the server; amounts are priced there again.
        for (AlraRiaOrderResultBean.OrdersBean order : orderResult.getOrders()) {
            ReqBodyOrdersDetailBean ordersBean = new ReqBodyOrdersDetailBean();
            ordersBean.setShopOrgId(order.getShopOrgId());
            ordersBean.setMessage(order.getMessage());
            //设置优惠券
            Integer userCouponId = null;
            // Any shop coupon marked selected is sent, whether it was the server default or
            // picked on screen.
            if (order.getShopCoupons() != null) {
                // Takes the first coupon with the selected mark. An id of 0 is sent as null, and a
                // shop with no selected coupon sends null too.
                for (CouponBean tuserCoupon : order.getShopCoupons().getTuserCoupons()) {
                    if (tuserCoupon.isAppSelected()) {//被选中
                        userCouponId = tuserCoupon.getId() == 0 ? null : tuserCoupon.getId();
                        break;
                    }
                }
            }
            ordersBean.setUserCouponId(userCouponId);
            //设置商品
            for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean detailOrder : order.getDetailOrders()) {
                // Each detail becomes a sku id and count pair.
                ReqBodyOrdersDetailBean.DetailsBean detailsBean = new ReqBodyOrdersDetailBean.DetailsBean();
                detailsBean.setSkuId(detailOrder.getSkuId());
                detailsBean.setSkuCount(detailOrder.getNum());
                // The activity id is set at the order level. When several details carry different
                // ids, the last non-null one is the one sent.
                if (detailOrder.getActivityId() != null) {
                    ordersBean.setActivityId(detailOrder.getActivityId());//将子订单 的 活动ID 设置给父订单（如果有）
                }
                ordersBean.getDetails().add(detailsBean);
            }
            reqBodyOrderBean.orders.add(ordersBean);
        }
        reqBodyOrderBean.carId = orderData.carId;
        reqBodyOrderBean.aptitude = aptitude;
        // ZERO_PURCHASE orders go through cancelOrder. Its resultData is parsed as an
        // AlraRiaOrder, and that order number is passed to startWechatPay. All other types go
        // through confirmOrder, whose resultData is itself the order id.
        if ("ZERO_PURCHASE".equals(orderData.orderType)) {
            //0元购业务
            ApiRepository.getInstance().cancelOrder(reqBodyOrderBean, new ApiObserver<BaseSuccessBean>(this.activity){
                @Override
                public void onHandleSuccess(BaseSuccessBean rootBean) {
                    if (rootBean != null) {
                        // Only code 200 with non-empty data goes on to payment. Every other answer
                        // shows the server message, or a generic one, and closes the loading
                        // dialog.
                        if (rootBean.getResultCode() == 200 && !TextUtils.isEmpty(rootBean.getResultData())) {
                            AlraRiaOrder alraRiaOrder = JsonUtils.fromJson(rootBean.getResultData(), AlraRiaOrder.class);
                            startWechatPay(alraRiaOrder.getOrderNo());
                        } else {
                            if (!TextUtils.isEmpty(rootBean.getMessage())) {
                                ToastUtils.showMessage(context, rootBean.getMessage());
                            } else {
                                ToastUtils.showMessage(context,"生成订单异常，请重试");
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        ToastUtils.showMessage(context,"生成订单异常，请重试");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onEndNetwork() {
                    // In this branch the dialog is always closed when the request ends, including
                    // after a payment request has been started.
                    super.onEndNetwork();
                    dismissLoadingDialog();
                }
            });
        } else {
            ApiRepository.getInstance().confirmOrder(reqBodyOrderBean, new ApiObserver<BaseSuccessBean>(this.activity){
                @Override
                public void onHandleSuccess(BaseSuccessBean rootBean) {
                    if (rootBean != null) {
                        if (rootBean.getResultCode() == 200 && !TextUtils.isEmpty(rootBean.getResultData())) {
                            // Seckill orders are not paid at once: the id is kept in
                            // pendingOrderData and pollSeckillStatus is run pollDelay (1000 ms)
                            // later. The loading dialog stays up while polling.
                            if ("SECKILL".equals(orderData.orderType)) {
                                seckillPolling = true;
                                pendingOrderData = rootBean.getResultData();
                                pollHandler.postDelayed(pollRunnable, pollDelay);
                            } else {
                                // Orders placed from a cart post event code 695 before payment.
                                if (orderData.carId != null) {
                                    AppUtils2.postEventCode(695);
                                }
                                // On success the dialog stays open here; startWechatPay's
                                // onEndNetwork closes it.
                                startWechatPay(rootBean.getResultData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(rootBean.getMessage())) {
                                ToastUtils.showMessage(context, rootBean.getMessage());
                            } else {
                                ToastUtils.showMessage(context,"生成订单异常，请重试");
                            }
                            dismissLoadingDialog();
                        }
                    } else {
                        ToastUtils.showMessage(context,"生成订单异常，请重试");
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    // Errors close the dialog here. Success paths leave it to the payment request.
                    super.onHandleError(t);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Holds the order id returned by confirmOrder for a SECKILL order. It is used both to poll the
     * status and to pay.
     */
    private String pendingOrderData = "";
    private boolean seckillPolling = false;
    /**
     * The wait in milliseconds between status polls, and before the first one.
     */
    private long pollDelay=1000;

    private Handler pollHandler = new Handler();
    /**
     * Posted on pollHandler. Once seckillPolling is true, each run makes one status request, and
     * that request's callback decides whether to post this runnable again.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // While the flag is false the runnable just re-posts itself, so the wait loop keeps
            // running until submitOrder sets the flag.
            if (seckillPolling) {
                pollSeckillStatus();
            } else {
                pollHandler.postDelayed(this, pollDelay);
            }
        }
    };

    private void pollSeckillStatus() {
        ApiRepository.getInstance().getOrderStatus(pendingOrderData,
                new ApiObserver<Integer>(this.activity) {
                    @Override
                    public void onHandleSuccess(Integer rootBean) {
                        // A status of 0 or less ends polling and closes the screen without opening
                        // the order list.
                        if (rootBean <= 0) {
                            pollHandler.removeCallbacksAndMessages(null);
                            ToastUtils.showToast(activity, "抢购失败！");
                            finishAfterPayment(false);
                        } else if (rootBean == 1) {
                            // Status 1 clears all pending polls and then pays for the kept order
                            // id.
                            pollHandler.removeCallbacksAndMessages(null);
                            startWechatPay(pendingOrderData);
                        } else if (rootBean == 2) {
                            // Status 2 schedules another poll. Any other value schedules nothing,
                            // so polling stops with the loading dialog still shown.
                            pollHandler.postDelayed(pollRunnable, pollDelay);
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean t) {
                        super.onHandleError(t);
                        // A failed status request is retried after the same delay, so network
                        // errors never end the polling.
                        pollHandler.postDelayed(pollRunnable, pollDelay);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                    }
                });
    }

    private boolean payReturned = false;
    private boolean awaitingPay = false;

    private void startWechatPay(String orderId) {
        // The two flags must be set before the request. payReturned is cleared so that a PayEvent
        // from an earlier attempt is not counted, and awaitingPay lets onPayEvent and onResume
        // settle this attempt.
        payReturned = false;
        awaitingPay = true;
        ApiRepository.getInstance().payByChannel("WECHAT", "WECHAT_APP", orderId,
                new ApiObserver<CommonOrderPayResultBean>(this.activity) {
                    @Override
                    public void onHandleSuccess(CommonOrderPayResultBean commonOrderPayResultBean) {
                        if (commonOrderPayResultBean != null) {
                            // Code 1 means the server already counts the order as paid, and code
                            // -1 shows the server message. Both close the screen and open the
                            // order list.
                            if (commonOrderPayResultBean.getCode() == 1) {
                                ToastUtils.showToast(activity, "支付成功！请等待我司发货！");
                                finishAfterPayment(true);
                            } else if (commonOrderPayResultBean.getCode() == -1) {
                                ToastUtils.showToast(activity, commonOrderPayResultBean.getMessage());
                                finishAfterPayment(true);
                            } else if (!TextUtils.isEmpty(commonOrderPayResultBean.getData())) {
                                // Any other code with data is treated as payment parameters. The
                                // result then comes back later as a PayEvent, not through this
                                // callback.
                                PayInfo payInfo = JsonUtils.fromJson(commonOrderPayResultBean.getData(), PayInfo.class);
                                AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                                });
                            }
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // This is recorded even when no payment is pending, so onResume never reports a failure
        // after an event has come in.
        payReturned = true;
        // awaitingPay is cleared at once, so only the first event for an attempt is handled.
        if (!awaitingPay) {
            return;
        }
        awaitingPay = false;
        // Success and failure both close the screen and open the order list. Only the toast
        // differs.
        if (payEvent.isSuccess()) {
            ToastUtils.showToast(activity, "支付成功！请等待我司发货！");
            finishAfterPayment(true);
        } else {
            ToastUtils.showToastRes(activity, R.string.pay_failed);
            finishAfterPayment(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context, "AlraRiaOrderComfirm");
        // This runs when the screen comes back to the front while a payment is pending and no
        // PayEvent has arrived. The attempt is then reported as failed and the screen closes.
        if (!payReturned && awaitingPay) {
            ToastUtils.showToastRes(activity, R.string.pay_failed);
            finishAfterPayment(true);
        }
    }

    private void finishAfterPayment(boolean jump) {
        // Reloads the store cart, then posts event 605. This class's own onEventMainThread also
        // finishes the screen on 605.
        refreshShopCart();
        EventBus.getDefault().post(new EventCenter<>(605));
        // jump=true opens AlraRiaOrderMyActivity before finishing. Both branches set RESULT_OK.
        if (jump) {
            Intent intent = new Intent(this, AlraRiaOrderMyActivity.class);
            startActivity(intent);
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void refreshShopCart() {
        // Reloads the store cart, so the cart reflects items just ordered.
        AlraRiaShopingCar.getInstance().getStoreCar(activity);
    }

    /**
     * 初始化优惠券解释框(选择平台优惠券)
     */
    public void initCouponPopup() {
        // Builds one popup that serves both the platform coupon and every shop row's coupons.
        // selectedIndex decides which of the two a pick applies to.
        couponPopup = new CouponPopup(activity);
        couponPopup.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                //表示优惠券选择,平台优惠券
                if (selectedIndex < 0) {
                    // For a platform pick the shown totals are first recalculated from current
                    // data. orderData.platformCouponId is then set, or cleared for the "不使用优惠券"
                    // entry, and the server re-prices the order.
                    selectedCoupon = tCouponBean;
                    setCouponText(tCouponBean.getTcoupon().getName());
                    refreshTotalPrice();
                    if (selectedCoupon.getTcoupon() != null &&
                            !"不使用优惠券".contains(selectedCoupon.getTcoupon().getName())) {
                        orderData.platformCouponId = selectedCoupon.getId();
                    } else {
                        orderData.platformCouponId = null;
                    }
                    refreshOrderAmounts();//刷新数据
                } else {
                    //表示选择的商家优惠券
                    AlraRiaOrderResultBean.OrdersBean ordersBean = orderList.get(selectedIndex);
                    //设置对应订单选中
                    for (CouponBean tuserCoupon : ordersBean.getShopCoupons().getTuserCoupons()) {
                        // Coupons are matched by id, and every other coupon in the shop loses its
                        // mark, so each shop has at most one selected coupon. submitOrder and the
                        // row text read that mark.
                        if (tuserCoupon.getId() == tCouponBean.getId()) {
                            tuserCoupon.setAppSelected(true);
                            for (ReqBodyOrdersDetailBean order : orderData.orders) {
                                if (ordersBean.getShopOrgId() == order.shopOrgId) {
                                    if (tuserCoupon.getTcoupon() != null &&
                                            !"不使用优惠券".contains(tuserCoupon.getTcoupon().getName())) {
                                        order.userCouponId = tuserCoupon.getId();
                                    } else {
                                        order.userCouponId = null;
                                    }
                                    // The re-price runs once for each orderData entry with this
                                    // shop's id, and only when the picked coupon's id appears in
                                    // the row's list.
                                    refreshOrderAmounts();//刷新数据
                                }
                            }
                        } else {
                            tuserCoupon.setAppSelected(false);//设置未选中
                        }
                    }
                    // Redraws only this row, so its coupon name shows at once, before the re-price
                    // returns.
                    orderAdapter.notifyItemChanged(selectedIndex);
                }
            }
        });
    }

    /**
     * 显示优惠券选择框(商家优惠券相关设置也在此方法内)
     */
    public void showCouponPopup(List<CouponBean> couponsList) {
        // The list is handed over before the SECKILL check, so the popup holds these coupons even
        // when it is not shown.
        couponPopup.setCoupons(couponsList);
        // Seckill orders never open the coupon popup, for either platform or shop coupons.
        if ("SECKILL".equals(orderData.orderType)) {
            ToastUtils.showTip(activity, "秒杀商品，不能使用优惠券！");
            return;
        }
        if (!couponsList.isEmpty()) {
            // For a shop row the popup is positioned on the coupon already marked selected, or on
            // -1 when none is marked.
            if (selectedIndex >= 0) {//表示的是子订单的选择优惠券
                int itemId = -1;
                for (CouponBean couponBean : couponsList) {
                    if (couponBean.isAppSelected()) {
                        itemId = couponBean.getId();
                        break;
                    }
                }
                couponPopup.setSelectedId(itemId);//设置选中优惠券
            } else {//表示的是平台优惠券选择
                if (selectedCoupon != null) {
                    couponPopup.setSelectedId(selectedCoupon.getId());//定位平台优惠券
                }
            }
            couponPopup.showPopupWindow();
        } else {
            ToastUtils.showTip(context, "暂无可用代金券！");
        }
    }

    /**
     * 初始化活动解释框
     */
    public void initActivityPopup() {
        activityPopup = new GoodsActivitySelectPopup(activity);
        activityPopup.setTitleText("选择可参加的活动");
        activityPopup.setSelectListener(new GoodsActivitySelectPopup.GoodsActivitySelectListener() {
            @Override
            public void onSelect(long id, MedGoodsActivityInfo tBean) {//id==0 取消了选中
                // The activity popup opens only from a row click, so selectedIndex points at a row
                // here. Every activity whose id equals the picked id is marked, and the rest are
                // cleared.
                AlraRiaOrderResultBean.OrdersBean ordersBean = orderList.get(selectedIndex);
                //设置对应活动选中
                for (MedGoodsActivityInfo medGoodsActivityInfo : ordersBean.getAppShowShopActivityList()) {
                    if (medGoodsActivityInfo.getId() == id) {
                        medGoodsActivityInfo.setAppSelected(true);
                    } else {
                        medGoodsActivityInfo.setAppSelected(false);
                    }
                }
                orderAdapter.notifyItemChanged(selectedIndex);
                // Only the first orderData entry with this shop's id is updated. An id of 0 clears
                // the activity from the request, and any other id is sent as is.
                for (ReqBodyOrdersDetailBean order : orderData.orders) {
                    if (order.shopOrgId != ordersBean.getShopOrgId()) {
                        continue;
                    } else {
                        if (id == 0) {
                            order.activityId = null;
                        } else {
                            order.activityId = id;
                        }
                        break;
                    }
                }
                refreshOrderAmounts();//刷新数据
            }
        });
    }

    public void showActivityPopup(List<MedGoodsActivityInfo> appShowShopActivityList) {
        // Fills the popup with the row's activities, which handleOrderResult built and marked, so
        // it shows the current selection.
        activityPopup.setActivities(appShowShopActivityList);
        activityPopup.showPopupWindow();
    }

    /**
     * 初始化商品明细解释框
     */
    public void initDetailPopup() {
        // Builds the goods detail popup once. showDetailPopup refills it for whichever row was
        // tapped.
        detailPopup = new OrderGoodsDetailBottomPopup(activity);
    }

    public void showDetailPopup(List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> detailOrders) {
        detailPopup.setData(detailOrders);
        detailPopup.showPopupWindow();
    }

    /**
     * 显示发票候选列表
     */
    public void showInvoicePopup() {
        // The invoice popup is built on first use and reused afterwards. Its pick is stored in
        // selectedInvoice, whose id submitOrder sends.
        if (invoicePopup == null) {
            invoicePopup = new InvoiceSelectPopup(context);
            invoicePopup.setSelectListener(new InvoiceSelectPopup.InvoiceSelectListener() {
                @Override
                public void onSelect(int position, InvoiceBean tInvoiceBean) {
                    // A null pick means no invoice. Type 0 is labelled as an ordinary invoice, and
                    // any other type as a special invoice.
                    selectedInvoice = tInvoiceBean;
                    if (tInvoiceBean == null) {
                        selectBillText.setText("无需发票");
                    } else {
                        if (tInvoiceBean.getType() == 0) {
                            selectBillText.setText("普通发票");
                        } else {
                            selectBillText.setText("专用发票");
                        }
                    }
                }
            });
        }
        invoicePopup.showPopupWindow();
    }

    /**
     * 统计最终价格哦
     */
    private void calcTotals() {
        // Sums all shop orders into the header views and sets payableTotal and freightTotal. The
        // coupon total adds both shop and platform coupon deductions per order. For example,
        // orders with coupon deductions of 3 and 1 and platform deductions of 2 and 0 give
        // "-￥6.0". allNum counts detail lines, not sku quantities.
        int allNum = 0;
        double allPrice = 0;
        double allOrderPrice = 0;//vip总计
        double allCouponDeduction = 0;//优惠券总额
        double allActiviDeduction = 0;//活动总额
        double allFreightAmount = 0;//运费总额
        for (AlraRiaOrderResultBean.OrdersBean order : orderResult.getOrders()) {
            allPrice += order.getPayableAmount();
            allOrderPrice += order.getOrderAmount();
            allFreightAmount += order.getFreightAmount();
            //商家优惠券+平台优惠券
            allCouponDeduction = order.getCouponDeduction() + allCouponDeduction + order.getPlatformCouponDeduction();
            allActiviDeduction += order.getActivityDeduction();
            allNum += order.getDetailOrders().size();
        }
        // Both stored totals pass through AppUtils2.roundHalfUpAlt with 2 as its scale argument.
        // The shown totalPrice uses the same call on payable plus freight.
        payableTotal = AppUtils2.roundHalfUpAlt(allPrice, 2);
        freightTotal = AppUtils2.roundHalfUpAlt(allFreightAmount, 2);
        numText.setText("共" + allNum + "件");
        totalPriceText.setText("￥" + AppUtils2.roundHalfUpAlt(allPrice + allFreightAmount, 2));
        // These texts join raw doubles without rounding, so they show Java's default double
        // formatting.
        vipAmountText.setText("￥" + allOrderPrice);
        couponDeductionText.setText("-￥" + allCouponDeduction);
        activityDeductionText.setText("-￥" + allActiviDeduction);
        selectExpressText.setText("￥" + allFreightAmount);
    }

    /**
     * Recomputes every total first and then, only for payType 0, writes payable plus freight into
     * the pay-total text. Any path that changes order amounts calls this, through refreshOrderList
     * or directly.
     */
    private void refreshTotalPrice(){
        calcTotals();
        double postage = freightTotal;
        if (payType == 0) {
            double showPrice = payableTotal;
            showPrice = AppUtils2.roundHalfUpAlt(showPrice + postage, 2);
            totalPayText.setText("应付总金额：￥ " + showPrice);
        }
    }

    /**
     * 设置优惠券及颜色
     */
    private void setCouponText(String selectCoupon) {
        // Uses the same reversed contains test as submitOrder: either placeholder name, or any
        // part of one, turns the text grey; every other name turns it red.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            selectCouponText.setTextColor(AppUtils2.getColor2(activity,R.color.text_color_666));
        } else {
            selectCouponText.setTextColor(AppUtils2.getColor2(activity,R.color.red));
        }
        selectCouponText.setText(selectCoupon);
    }

    /**
     * 更新地址信息
     */
    public void updateAddress() {
        // Copies the draft order's receiver into aptitude. The address change result replaces it
        // later, and submitOrder sends whichever value is current.
        this.aptitude = orderResult.getAptitude();
        showAddress();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 初始化UI
     */
    @Override
    public void bindUI(View rootView) {
        // Reads the Intent, then binds views, then builds the adapter. initOrderAdapter needs
        // goodsRecycler, so bindViews must come first.
        super.bindUI(rootView);
        // payType and orderData must be read before initData(), which runs later from initData(Bundle) and
        // branches on both.
        payType = getIntent().getIntExtra("payType", 0);
        orderData = getIntent().getParcelableExtra("ReqBodyOrderDataBean");
        highlightColor = getResources().getColor(R.color.red);
        bindViews();
        initOrderAdapter();
    }

    @Override
    public void initView() {
        super.initView();
        // Listeners are attached here, after bindUI has bound the views.
        bindListeners();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Builds the shop-order adapter over orderList, the list refreshOrderList refills from
     * orderResult. Row child clicks set selectedIndex before opening a popup or the note editor.
     */
    private void initOrderAdapter() {
        (orderAdapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean, OrderListViewHolder>(R.layout.item_store_order, orderList) {
            @Override
            public void convert(OrderListViewHolder helper, AlraRiaOrderResultBean.OrdersBean item) {
                // Binds one shop order. The activity line, coupon name, money summary and goods
                // grid are all built from the marks and amounts that handleOrderResult and
                // refreshOrderAmounts keep on the item.
                helper.setText(R.id.tv_company, item.getShop().getShopName());
                helper.setText(R.id.tv_descr, item.getMessage());
                helper.setText(R.id.tv_all_num, "共" + item.getDetailOrders().size() + "件");
                // With no activities the line is hidden. With activities the default text says
                // none qualifies, and the loop below replaces it with the name of the selected
                // one.
                String activitName = "无可参加的活动";
                if (item.getAppShowShopActivityList().isEmpty()) {
                    helper.getView(R.id.ll_activit).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.ll_activit).setVisibility(View.VISIBLE);
                    activitName = "该店铺商品没有满足活动条件";
                }
                for (MedGoodsActivityInfo medGoodsActivityInfo : item.getAppShowShopActivityList()) {
                    if (medGoodsActivityInfo.isAppSelected()) {
                        activitName = medGoodsActivityInfo.getAppShowActiviyName();
                        break;
                    }
                }
                helper.setText(R.id.tv_select_activit, activitName);

                // Shows the first coupon marked selected. The text stays at its default when the
                // shop has no coupon block or no coupon is marked.
                String couponName = "无可用优惠券";
                if (item.getShopCoupons() != null) {
                    for (CouponBean tuserCoupon : item.getShopCoupons().getTuserCoupons()) {
                        if (tuserCoupon.isAppSelected()) {
                            couponName = tuserCoupon.getTcoupon().getName();
                            break;
                        }
                    }
                }
                // The row total adds freight to the payable amount. For example, payable 90.0 and
                // freight 10.0 give "合计：100.0元" when AppUtils2.roundHalfUpAlt keeps the sum
                // unchanged.
                double showPrice = item.getPayableAmount();
                showPrice = AppUtils2.roundHalfUpAlt(showPrice + item.getFreightAmount(), 2);
                // Each deduction appears only when positive, with its amount coloured by
                // createAmountSpan. Freight and the line count are always appended.
                SpannableStringBuilder allMoneySb = new SpannableStringBuilder();
                if (item.getActivityDeduction() > 0) {
                    allMoneySb.append(String.format("活动减"));
                    allMoneySb.append(createAmountSpan("" + item.getActivityDeduction(),
                            "" + item.getActivityDeduction()));
                    allMoneySb.append(String.format("元"));
                }
                if (item.getPlatformCouponDeduction() > 0) {
                    allMoneySb.append(String.format("  平台券减"));
                    allMoneySb.append(createAmountSpan("" + item.getPlatformCouponDeduction(),
                            "" + item.getPlatformCouponDeduction()));
                    allMoneySb.append(String.format("元"));
                }
                if (item.getCouponDeduction() > 0) {
                    allMoneySb.append(String.format("  商家券减"));
                    allMoneySb.append(createAmountSpan("" + item.getCouponDeduction(),
                            "" + item.getCouponDeduction()));
                    allMoneySb.append(String.format("元"));
                }
                allMoneySb.append(String.format("  运费%s元", item.getFreightAmount()));
                allMoneySb.append(String.format("\n 共%s件  合计：%s元", item.getDetailOrders().size(), showPrice));
                helper.setText(R.id.tv_all_money, allMoneySb);
                helper.setText(R.id.tv_select_coupon, couponName);
                // For seckill orders the activity line is forced visible, and both texts are
                // replaced after the normal values were set.
                if ("SECKILL".equals(orderData.orderType)){
                    helper.getView(R.id.ll_activit).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_select_activit, "秒杀商品，不能和活动同享");
                    helper.setText(R.id.tv_select_coupon, "秒杀商品，不能使用优惠券");
                }

                // The child click listeners are attached before the early return below, so rows
                // without goods still react to taps.
                helper.addOnClickListener(R.id.tv_all_num);
                helper.addOnClickListener(R.id.ll_activit);
                helper.addOnClickListener(R.id.tv_select_coupon);
                helper.addOnClickListener(R.id.tv_descr);

                RecyclerView recyclerView = helper.getView(R.id.rv_child);
                // With no detail orders the goods grid is hidden and setOrder is skipped.
                if (item.getDetailOrders() == null || item.getDetailOrders().isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The grid shows the holder's adapter in four columns. Its default layout params
                // wrap content, so the cells size to their content.
                recyclerView.setAdapter(helper.getAdapter());
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 4) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    }
                };
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                helper.setOrder(item);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is read from the adapter by position and passed to the popup
                // for that row.
                AlraRiaOrderResultBean.OrdersBean item = (AlraRiaOrderResultBean.OrdersBean) orderAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_all_num://查看商品
                        // The index is saved on every action, not just coupon and activity picks.
                        // Later results, such as the note text in onActivityResult, use it to find
                        // the row.
                        selectedIndex = position;
                        showDetailPopup(item.getDetailOrders());
                        break;
                    case R.id.ll_activit:
                        if ("SECKILL".equals(orderData.orderType)){
                            ToastUtils.showTip(activity, "秒杀商品，不能和活动同享！");
                            return;
                        }
                        selectedIndex = position;
                        showActivityPopup(item.getAppShowShopActivityList());
                        break;
                    case R.id.tv_descr:
                        selectedIndex = position;
                        String message = item.getMessage();
                        CommentEditActivity.start(activity,"订单备注",message,
                                "请输入订单备注！","确认");
                        break;
                    case R.id.tv_select_coupon:
                        if ("SECKILL".equals(orderData.orderType)){
                            ToastUtils.showTip(activity, "秒杀商品，不能使用优惠券！");
                            return;
                        }
                        // The index is changed only when the shop has coupons, so a tap on an
                        // empty row keeps the earlier value.
                        if (item.getShopCoupons() != null && !item.getShopCoupons().getTuserCoupons().isEmpty()) {
                            selectedIndex = position;
                            showCouponPopup(item.getShopCoupons().getTuserCoupons());
                        } else {
                            ToastUtils.showTip(activity, "暂无可用优惠券！");
                        }
                        break;
                }
            }
        });
        // The outer list is a one-column vertical grid, with a thin divider between shop orders.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        goodsRecycler.setLayoutManager(layoutManager);
        goodsRecycler.addItemDecoration(new DeflateItemDecoration(1,
                1, AppUtils2.getColor2(activity, R.color.gray_bg_t)));
        goodsRecycler.setAdapter(orderAdapter);
    }

    /**
     * 设置整体金额信息
     */
    private SpannableString createAmountSpan(String textStr, String title) {
        // Wraps the whole amount in a ColorClickSpan with highlightColor, so only its colour
        // changes. The click handler does nothing and the title argument is not used.
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new ColorClickSpan(highlightColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public void showAddress() {
        // Nothing is shown until aptitude is set, so the receiver views keep their layout text.
        if (aptitude != null) {
            nameText.setText(aptitude.getReceiver());
            phoneText.setText(aptitude.getReceiverPhone());
            addressText.setText(aptitude.getReceiverFullAddress());
        }
    }

    public void initData() {
        // The popups are built only for payType 0. The coupon, activity and detail actions rely on
        // them, and initPlatformCoupon calls couponPopup directly.
        if (payType == 0) {
            confirmText.setText("支付订单");
            payMoneyLayout.setVisibility(View.GONE);
            initCouponPopup();
            initActivityPopup();
            initDetailPopup();
        }
        // The order is loaded after the popups exist, because handleOrderResult positions
        // couponPopup.
        loadOrderData();
    }

    /**
     * Re-prices the order from the current orderData and merges the result into the existing
     * orderResult objects instead of replacing them. The selection marks, the appended "不使用优惠券"
     * coupons and the activity lists built in handleOrderResult live on those objects.
     */
    private void refreshOrderAmounts() {
        showLoadingDialog();//载入数据中对话框
        ApiRepository.getInstance().submitOrder(orderData,
                new ApiObserver<AlraRiaOrderResultBean>(this.activity) {
                    @Override
                    public void onHandleSuccess(AlraRiaOrderResultBean rootBean) {
                        if (rootBean != null) {
                            //更新支付金额、运费等信息
                            for (AlraRiaOrderResultBean.OrdersBean order : orderResult.getOrders()) {
                                // Shop orders are matched by shopOrgId, and only the five amount
                                // fields are copied.
                                for (AlraRiaOrderResultBean.OrdersBean rootBeanOrder : rootBean.getOrders()) {
                                    if (rootBeanOrder.getShopOrgId() == order.getShopOrgId()) {
                                        order.setPayableAmount(rootBeanOrder.getPayableAmount());
                                        order.setFreightAmount(rootBeanOrder.getFreightAmount());
                                        order.setActivityDeduction(rootBeanOrder.getActivityDeduction());
                                        order.setCouponDeduction(rootBeanOrder.getCouponDeduction());
                                        order.setPlatformCouponDeduction(rootBeanOrder.getPlatformCouponDeduction());
                                    }
                                    // Details are matched by goodsId alone, and this loop runs for
                                    // every returned order, not only the one with the same
                                    // shopOrgId. Each match takes the returned deductions, gifts
                                    // and activity id.
                                    for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean detailOrder :
                                            rootBeanOrder.getDetailOrders()) {
                                        for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean tOrder : order.getDetailOrders()) {
                                            if (tOrder.getGoodsId() == detailOrder.getGoodsId()) {
                                                tOrder.setActivityDeduction(detailOrder.getActivityDeduction());
                                                tOrder.setCouponDeduction(detailOrder.getCouponDeduction());
                                                tOrder.setGiftDetailOrders(detailOrder.getGiftDetailOrders());
                                                tOrder.setActivityId(detailOrder.getActivityId());
                                            }
                                        }
                                    }
                                }
                            }
                            // Redraws the list and recalculates the totals from the merged
                            // amounts.
                            refreshOrderList();
                        }
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        dismissLoadingDialog();
                    }
                });
    }

    private void loadOrderData() {
        // The dialog is closed in onEndNetwork for both order types, whatever the outcome.
        showLoadingDialog();
        //确认订单数据初始化
        //请求生单接口，获取各种订单数据
        if ("ZERO_PURCHASE".equals(orderData.orderType)) {
            //0元购订单
            billLayout.setVisibility(View.GONE);
            // ZERO_PURCHASE orders hide the invoice row and use saveOrder. Its response wraps the
            // order, so only code 200 goes on to handleOrderResult; any other code shows the
            // message.
            ApiRepository.getInstance().saveOrder(orderData, 0,
                    new ApiObserver<AlraRiaOrderResult>(this.activity) {
                        @Override
                        public void onHandleSuccess(AlraRiaOrderResult rootBean) {
                            if (rootBean.getResultCode() == 200) {
                                handleOrderResult(rootBean.getResultData());
                            } else {
                                ToastUtils.showWarning(context, "" + rootBean.getMessage());
                            }
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            dismissLoadingDialog();
                        }
                    });
        } else {
            // Other order types get the draft order directly from createOrder.
            ApiRepository.getInstance().createOrder(orderData,
                    new ApiObserver<AlraRiaOrderResultBean>(this.activity) {
                        @Override
                        public void onHandleSuccess(AlraRiaOrderResultBean rootBean) {
                            handleOrderResult(rootBean);
                        }

                        @Override
                        public void onEndNetwork() {
                            super.onEndNetwork();
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * Turns a draft order into screen state. For each shop it marks the server's default coupon,
     * works out which activities the shop's goods meet and picks the first usable one, and writes
     * both choices into orderData. After that the list, the platform coupon and the address are
     * shown, and a re-price is sent when any default was applied.
     */
    private void handleOrderResult(AlraRiaOrderResultBean rootBean) {
        if (rootBean != null) {
            MedGoodsActivityInfo tMedGoodsActivityInfo = null;
            // The draft is kept for later re-prices and for submitOrder.
            orderResult = rootBean;//接收生单后的临时订单
            //设置默认选中的店铺优惠券、商品活动、平台优惠券
            for (AlraRiaOrderResultBean.OrdersBean order : rootBean.getOrders()) {
                //设置优惠券
                if (order.getShopCoupons() != null && order.getShopCoupons().getDefaultX() != null) {
                    //在店铺券列表末尾追加“不使用优惠券”选项
                    if (order.getShopCoupons().getTuserCoupons().size() > 0) {
                        // The "不使用优惠券" entry is appended only when the shop has both a default
                        // coupon and a non-empty list. Shops without a default get no such entry.
                        CouponBean couponBean = new CouponBean();
                        CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                        tcouponBean.setName("不使用优惠券");
                        couponBean.setTcoupon(tcouponBean);
                        order.getShopCoupons().getTuserCoupons().add(couponBean);
                    }
                    // The labelled break stops the coupon loop once the default is marked and
                    // written to the matching orderData entry. The plain break below also stops it
                    // when no entry matches, so at most one coupon is marked per shop.
                    defaultshopCouponLogic:
                    for (CouponBean tuserCoupon : order.getShopCoupons().getTuserCoupons()) {
                        if (tuserCoupon.getId() == order.getShopCoupons().getDefaultX().getId()) {
                            tuserCoupon.setAppSelected(true);//标记其选中方便适配显示
                            for (ReqBodyOrdersDetailBean ordersBean : orderData.orders) {
                                if (ordersBean.shopOrgId == order.getShopOrgId()) {
                                    ordersBean.userCouponId = tuserCoupon.getId();
                                    break defaultshopCouponLogic;
                                }
                            }
                            break;
                        }
                    }
                }
                //处理商家优惠券和活动
                if (!"ZERO_PURCHASE".equals(orderData.orderType)
                        && !"SECKILL".equals(orderData.orderType)) {
                    // Activities are skipped for ZERO_PURCHASE and SECKILL orders. Other orders
                    // gather the activities of all detail lines, keyed by activity id, so an
                    // activity shared by several goods appears once and knows all its lines.
                    Map<Long, MedGoodsActivityInfo> activiMap = new HashMap<>();
                    Map<Long, List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean>> detailOrderMap = new HashMap<>();
                    for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean detailOrder : order.getDetailOrders()) {
                        for (MedGoodsActivityInfo medGoodsActivityInfo : detailOrder.getActivityList()) {
                            // Activities whose atype is GIFT, ZERO_PURCHASE or SECKILL are never
                            // offered for choice.
                            if ("GIFT".equals(medGoodsActivityInfo.getAtype())) {
                                continue;
                            }
                            if ("ZERO_PURCHASE".equals(medGoodsActivityInfo.getAtype())) {
                                continue;
                            }
                            if ("SECKILL".equals(medGoodsActivityInfo.getAtype())) {
                                continue;
                            } else {
                                activiMap.put(medGoodsActivityInfo.getId(), medGoodsActivityInfo);
                                List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> activiDetailOrdersList = detailOrderMap.get(medGoodsActivityInfo.getId());
                                if (activiDetailOrdersList == null) {
                                    activiDetailOrdersList = new ArrayList<>();
                                    detailOrderMap.put(medGoodsActivityInfo.getId(), activiDetailOrdersList);
                                }
                                activiDetailOrdersList.add(detailOrder);
                            }
                        }
                    }
                    // HashMap iteration order is not defined, so the order of the shown list, and
                    // which usable activity comes first, is not fixed by this code.
                    for (MedGoodsActivityInfo value : activiMap.values()) {
                        int condition = value.getCondition();
                        boolean priceType = "PRICE".equals(value.getBtype()) ? true : false;
                        double allCondition = 0;
                        for (AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean detailOrdersBean : detailOrderMap.get(value.getId())) {
                            if (priceType) {
                                allCondition += (detailOrdersBean.getPurchasePrice() * detailOrdersBean.getNum());
                            } else {
                                allCondition += (detailOrdersBean.getNum());
                            }
                        }
                        // Activities that fall short are still listed, just without the usable
                        // mark.
                        if (allCondition >= condition) {
                            value.setAppCanUsable(true);; //可用
                        }
                        order.getAppShowShopActivityList().add(value);
                    }
                    if (!order.getAppShowShopActivityList().isEmpty()) {
                        //设置本店铺活动初始选中
                        MedGoodsActivityInfo shopActivity = null;
                        for (MedGoodsActivityInfo medGoodsActivityInfo : order.getAppShowShopActivityList()) {
                            // Only the first usable activity with a non-zero id is pre-selected
                            // and written to the shop's first matching orderData entry.
                            if (medGoodsActivityInfo.getId() != 0 && medGoodsActivityInfo.isAppCanUsable()) {
                                shopActivity = medGoodsActivityInfo;
                                shopActivity.setAppSelected(true); //标记活动设置为选中
                                break;
                            }
                        }
                        if (shopActivity != null) {
                            tMedGoodsActivityInfo = shopActivity;
                            for (ReqBodyOrdersDetailBean ordersBean : orderData.orders) {
                                if (ordersBean.shopOrgId == order.getShopOrgId()) {
                                    ordersBean.activityId = shopActivity.getId();
                                    break;
                                }
                            }
                        }
                        //设置 商品不参加活动
                        MedGoodsActivityInfo nonActiviEntity = new MedGoodsActivityInfo(true);
                        // The extra entry is added after the loop above, so it is never picked by
                        // default.
                        order.getAppShowShopActivityList().add(nonActiviEntity);
                    }
                }
            }
            // Refreshes the list before the platform coupon and address are set. The re-price
            // below then updates the same objects.
            refreshOrderList();
            // This must run before the selectedCoupon check below, because it sets selectedCoupon
            // to the server default.
            initPlatformCoupon();
            updateAddress();
            if (tMedGoodsActivityInfo != null) {
                needRefetch = true;
            }
            if (selectedCoupon != null) {
                needRefetch = true;
                orderData.platformCouponId = selectedCoupon.getId();
            }
            // The re-price runs after local defaults have changed orderData. needRefetch is never
            // reset in the shown code, so later order loads also re-price.
            if (needRefetch) {
                refreshOrderAmounts();
            }
        } else {
            ToastUtils.showTip(context, "生成订单异常，请重试");
        }
    }

    /**
     * 更新适配器相关数据展示
     */
    private void refreshOrderList() {
        // orderList holds the same order objects as orderResult, so changes made in
        // refreshOrderAmounts and in the popup listeners show up after this refresh.
        orderList.clear();
        orderList.addAll(orderResult.getOrders());
        orderAdapter.notifyDataSetChanged();
        refreshTotalPrice();
    }

    /**
     * 从后台获取选择的配送方式
     */
    private void loadShipTypes() {
        // Builds one postage request line per item in the ShopingCar singleton, with the line
        // total as price times count.
        List<BodyParameterShopPostage> reqList = new ArrayList<>();
        for (ShopCarBean.TorderDetailsBean torderDetailsBean : ShopingCar.getInstance().getOrderList()) {
            BodyParameterShopPostage bodyBean = new BodyParameterShopPostage();
            bodyBean.productId = torderDetailsBean.getProductId();
            bodyBean.skuNum = torderDetailsBean.getSkuNum();
            bodyBean.skuTotalMoney = torderDetailsBean.getSkuPrice() * torderDetailsBean.getSkuNum();
            reqList.add(bodyBean);
        }
        ApiRepository.getInstance().saveShopPostage(reqList, new ApiObserver<String>(this.activity){
            @Override
            public void onHandleSuccess(String rootBean) {
                if (rootBean != null){
                    try {
                        // Each JSON object is checked for the quoted keys "1", "2" and "3", in
                        // that order, by searching its text. Only the first found key gives a
                        // labelled option with its amount.
                        JSONArray mJSONArray = new JSONArray(rootBean);
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            JSONObject tObject = mJSONArray.getJSONObject(i);
                            // The search runs on the object's full text, so a quoted "1" anywhere
                            // in it, even in a value, takes this branch.
                            if (tObject.toString().contains("\"1\"")){
                                double aDouble = tObject.getDouble("1");
                                shipTypes.add(new TypeInfo("普通快递 " + aDouble + "元"));
                            }
                            else if (tObject.toString().contains("\"2\"")){
                                double aDouble = tObject.getDouble("2");
                                shipTypes.add(new TypeInfo("顺丰快递 " + aDouble + "元"));
                            }
                            else if (tObject.toString().contains("\"3\"")){
                                double aDouble = tObject.getDouble("3");
                                shipTypes.add(new TypeInfo("物流配送 " + aDouble + "元"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The popup is built even when parsing failed part way, with whatever options
                    // were added before the error.
                    showShipPopup();
                }
            }
        });
    }

    /**
     * 平台优惠券处理逻辑
     */
    private void initPlatformCoupon() {
        // Only order types other than ZERO_PURCHASE and SECKILL get platform coupons. For those
        // types couponList is left unchanged and selectedCoupon stays null.
        if ("ZERO_PURCHASE".equals(orderData.orderType)
                || "SECKILL".equals(orderData.orderType)) {
            //0元购、秒杀订单不处理平台优惠券
        } else {
            couponList.clear();
            // The list and default are taken only when the server sends a default. Otherwise
            // couponList stays empty and no placeholder is added.
            if (orderResult.getPlatfromCoupons() != null && orderResult.getPlatfromCoupons().getDefaultX() != null) {
                couponList.addAll(orderResult.getPlatfromCoupons().getTuserCoupons());//可用代金券
                selectedCoupon = orderResult.getPlatfromCoupons().getDefaultX();
                setCouponText(selectedCoupon.getTcoupon().getName());
                couponPopup.setSelectedId(selectedCoupon.getId());//定位平台优惠券
            }
            // The placeholder lets the user deselect the platform coupon. Its name makes
            // submitOrder and the listener send no platform coupon id.
            if (!couponList.isEmpty()) {
                CouponBean couponBean = new CouponBean();
                CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                tcouponBean.setName("不使用优惠券");
                couponBean.setTcoupon(tcouponBean);
                couponList.add(couponBean);
            }
        }
    }

    /**
     * 将用户选择的配达方式对应的文字转化为金额数字以便计算
     */
    private double parsePostage() {
        // Reads the express label as "name amount". The text before the first space goes to
        // shippingName and the second part is parsed as a double; a parse failure leaves 0.0.
        String text = selectExpressText.getText().toString();
        double postage = 0.0;
        String[] parts = text.split(" ");
        shippingName = parts[0];
        try {
            postage = Double.parseDouble(parts[1]);
        } catch (NumberFormatException e) {
        }
        return postage;
    }

    /**
     * 展示配送类型选择框
     */
    private void showShipPopup() {
        // A new popup is built on each call. When types exist, the first one is applied and
        // pre-selected, so the express label and totals update without a user pick.
        shipPopup = new BottomSelectPopup(context, 1);
        shipPopup.setTitle("请选择配送方式");
        shipPopup.updateList(shipTypes);
        shipPopup.setListener(new BottomSelectPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, TypeInfo tTypeInfo) {
                setShipType(tTypeInfo);
            }
        });
        if (!shipTypes.isEmpty()) {
            setShipType(shipTypes.get(0));
            shipPopup.setSelectedPosition(0);
        }
    }

    /**
     * 设置选择配送方式
     */
    private void setShipType(TypeInfo tTypeInfo) {
        // Shows the chosen option's label and then recomputes the totals.
        selectExpressText.setText(tTypeInfo.getOptionName());
        refreshTotalPrice();
    }

    /**
     * 收到下单支付结束的通知时关闭该页面
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Codes other than 605 are ignored.
        if (eventCenter == null || activity == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            // finishAfterPayment posts this same code, so this screen closes here as well as
            // through its own finish call.
            case 605://商城下单成功并且支付完成，关闭该页面
                activity.finish();//关闭 选择支付页面(该页面)
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The returned "content" becomes the note of the row at selectedIndex, which tv_descr
            // set before opening the editor. Only that row is redrawn.
            case 9533:
                if (data != null) {
                    String content = data.getStringExtra("content");
                    AlraRiaOrderResultBean.OrdersBean ordersBean = orderList.get(selectedIndex);
                    ordersBean.setMessage(content);
                    orderAdapter.notifyItemChanged(selectedIndex);
                }
                break;
            case 9950:
                // 9950 is the address change result. It replaces aptitude, which is shown and
                // which submitOrder sends.
                if (resultCode == Activity.RESULT_OK) {
                    this.aptitude = data.getParcelableExtra("AlraRiaOrderResultBean.AptitudeBean");
                    showAddress();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "AlraRiaMallOrderComfirm");
    }

    @Override
    public void onDestroy() {
        // Drops every pending poll, so no status request or payment starts after the screen is
        // gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
