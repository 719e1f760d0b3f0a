/*
 * Runs the cancel flow for one order whose id arrives in the launching intent. The user picks one
 * of three preset reasons. Confirming first asks the server for an amount through confirmOrder,
 * and a nonzero amount needs a second confirmation before rejectOrder is sent with the chosen
 * reason. If the rejected order comes back with pay status 1, a bottom sheet lets the user pick a
 * payment mode and payOrder starts the payment; the outcome returns later as a PayEvent on the
 * event bus. Every successful path ends in finishCancel, while reason, the loading dialog and
 * payPending are shared across these asynchronous steps.
 */
package com.lanvilix.zhenlian.driver.working.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.user.taxi.holder.CancelPayHolder;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseDialogListener;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.net.PayObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.example.administrator.myapplication.bean.PayEvent;

import com.lanvilix.zhenlian.user.taxi.event.CancelEvent;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description： 取消订单
 */
public class ChangeOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_hint)
    public TextView mTvHint;
    @BindView(R.id.tv_one)
    public TextView mTvOne;
    @BindView(R.id.iv_one)
    public ImageView mIvOne;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.iv_two)
    public ImageView mIvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.iv_three)
    public ImageView mIvThree;
    @BindView(R.id.et_content)
    public EditText mEtContent;
    @BindView(R.id.btn_confirm)
    public Button mBtnConfirm;

    /**
     * Order to cancel, read from the "order_id" extra in init and sent to confirmOrder and
     * rejectOrder; the payment step uses the session's order id instead.
     */
    private String orderId;
    /**
     * Set when a payment request starts and cleared by the first PayEvent after it, so PayEvents
     * that arrive with no payment in progress are ignored.
     */
    private boolean payPending;

    /**
     * The three check marks in iv_one, iv_two, iv_three order; onViewClicked(View) disables all of
     * them before enabling the selected one.
     */
    @BindViews({R.id.iv_one, R.id.iv_two, R.id.iv_three})
    public List<ImageView> views;

    /**
     * Created on confirm and shown again by cancelOrder, so cancelOrder may only run after
     * onViewClicked() has built it.
     */
    private MaterialDialog loadingDialog;
    /**
     * Trimmed text of the last tapped reason; init preselects the first one, so it is set before
     * confirm can be tapped.
     */
    private String reason;
    /**
     * Built on first need and reused afterwards, so later showings keep the content built from the
     * first OrderInfo passed in.
     */
    private BottomSheetDialog cancelPayDialog;

    @Override
    public int getView() {
        return R.layout.activity_change_order;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        orderId = getIntent().getStringExtra("order_id");
        mTvTitle.setText(R.string.request_change_order);
        // Each reason TextView carries its check-mark ImageView as its tag; onViewClicked(View)
        // reads that tag to know which mark to enable, so the tags must be set before any tap.
        mTvOne.setTag(mIvOne);
        mTvTwo.setTag(mIvTwo);
        mTvThree.setTag(mIvThree);
        // Selects the first reason up front, which sets reason and leaves only the first mark
        // enabled.
        onViewClicked(mTvOne);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        for (ImageView imageView : views) {
            imageView.setEnabled(false);
        }
        // The cast holds because only the three reason TextViews are routed to this overload.
        TextView textView = (TextView) view;
        reason = textView.getText().toString().trim();
        ((View) view.getTag()).setEnabled(true);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        loadingDialog = AppUtils2.buildSimpleDialogRes(this, R.string.cancel_ing, R.string.cancel_ing_wait);
        loadingDialog.show();
        ApiObserver<String> apiObserver = new ApiObserver<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                // The returned string is treated as a money amount by checkRefundMoney.
                checkRefundMoney(s);
            }

            @Override
            public void onEndNetwork() {
                // Dismisses when the request ends, whether it succeeded or not; cancelOrder shows
                // the same dialog again.
                loadingDialog.dismiss();
            }
        };
        ApiRepository.getInstance().confirmOrder(orderId, apiObserver);
    }

    private void checkRefundMoney(String s) {
        // Example: if addDecimals of the returned string gives 0, the order is rejected at once;
        // for any other value the string is formatted into the money message and rejection waits
        // for the positive button, so dismissing that dialog sends nothing.
        if (0 == AppUtils2.addDecimals(s)) {
            cancelOrder(reason);
        } else {
            String con = String.format(getString(R.string.cancel_order_dialog_money_content), s);
            MaterialDialog dialog = AppUtils2.buildDialogWithListener(this, getString(R.string.money_hint), con, new BaseDialogListener() {
                @Override
                public void onPositive(@NonNull MaterialDialog loadingDialog) {
                    cancelOrder(reason);
                }
            });
            dialog.show();
        }
    }

    private void cancelOrder(String reason) {
        loadingDialog.show();
        ApiObserver<OrderInfo> observer = new ApiObserver<OrderInfo>(this) {
            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(OrderInfo orderInfo) {
                // Pay status 1 routes to the payment sheet; any other value finishes the cancel at
                // once.
                if (orderInfo.getPayStatus() == 1) {
                    showCancelPayDialog(orderInfo);
                } else {
                    finishCancel();
                }
            }
        };
        ApiRepository.getInstance().rejectOrder(orderId, reason, observer);
    }

    private void showCancelPayDialog(OrderInfo orderInfo) {
        if (null == cancelPayDialog) {
            cancelPayDialog = new BottomSheetDialog(this);
            CancelPayHolder holder = new CancelPayHolder(orderInfo, new CancelPayHolder.OnConfirmPayListener() {
                @Override
                public void onConfirmPay(int mode) {
                    requestPayInfo(mode);
                }
            });
            holder.init(this, null);
            cancelPayDialog.setContentView(holder.getView());
            // Back presses and outside taps do not close the sheet, so the user has to pick a
            // payment mode from it.
            cancelPayDialog.setCancelable(false);
        }
        cancelPayDialog.show();
    }

    private void requestPayInfo(int mode) {
        // Set before the request so that a PayEvent from this payment is accepted by onPayEvent.
        payPending = true;
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // Uses the order id held in the session token, not the one from the intent.
        String orderId = UserManager.getInstance().getUserToken().getOrderId();
        PayObserver payObserver = new PayObserver(this) {
            @Override
            public void onRequestEnd() {
                dialog.dismiss();
            }

            @Override
            public void onStatusPay(PayInfo payInfo) {
                // A status result is turned into a PayEvent and handled by onPayEvent; a null
                // PayInfo posts nothing and leaves payPending set.
                if (payInfo != null) {
                    AppUtils2.postEvent(new PayEvent(payInfo.getYaobaPayStatus()));
                }
            }

            @Override
            public void onAppPay(PayInfo payInfo) {
                AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                });
            }

            @Override
            public void onNoAppidPay(PayInfo payInfo) {
                AppUtils2.payByAlipay(ChangeOrderActivity.this, payInfo, new AbstractNextObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // The result map is wrapped in a PayEvent so it reaches onPayEvent.
                        AppUtils2.postEvent(new PayEvent(stringStringMap));
                    }
                });
            }
        };
        ApiRepository.getInstance().payOrder(mode, orderId, -1, -1, 1, payObserver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Clearing the flag first means only one event is acted on per payment request; after a
        // failure the user must pick a mode again to re-arm it.
        if (payPending) {
            payPending = false;
            if (event.isSuccess()) {
                ToastUtils.show(this, R.string.pay_success);
                finishCancel();
            } else {
                ToastUtils.show(this, R.string.pay_failed);
            }
        }
    }

    private void finishCancel() {
        // Subscribers to CancelEvent are notified first, then the session order status is reset to
        // -1 before the screen closes.
        AppUtils2.postEvent(new CancelEvent(true));
        UserManager.getInstance().getUserToken().setOrderStatus(-1);
        ToastUtils.show(this, R.string.cancel_success);
        // The activity finishes once the 500 ms timer emits, after the success toast has already
        // been shown.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new AbstractNextObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        finish();
                    }
                });
    }

    /**
     * The id goes under "order_id", the key init reads; any other key would leave orderId null.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ChangeOrderActivity.class);
        intent.putExtra("order_id", id);
        return intent;
    }
}
