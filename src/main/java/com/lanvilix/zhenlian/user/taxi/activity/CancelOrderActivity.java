/*
 * Lets the user pick one of five cancellation reasons and cancel the order given by the "order_id"
 * extra, running a server round trip that may end in a payment. Confirming first asks confirmOrder
 * for a fee string: a fee of zero goes straight to rejectOrder, and a non-zero fee goes there only
 * after a consent dialog. If rejectOrder returns pay status 1, a payment sheet collects a pay type
 * and requests pay info. The result comes back as a PayEvent on the event bus, and waitingForPay
 * gates it. Cancelling with no payment, or a successful payment, ends in onCancelSuccess, which
 * posts a CancelEvent and closes the screen.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.util2.AppUtils2;
import app.util2.ToastUtils;

import app.session.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;

import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.BaseDialogListener;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.net.PayObserver;

import app.api.ApiRepository;

import com.lanvilix.zhenlian.user.taxi.event.CancelEvent;
import com.example.administrator.myapplication.bean.PayEvent;

public class CancelOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.tv_one)
    public TextView tvOne;
    @BindView(R.id.iv_one)
    public ImageView ivOne;
    @BindView(R.id.tv_two)
    public TextView tvTwo;
    @BindView(R.id.iv_two)
    public ImageView ivTwo;
    @BindView(R.id.tv_three)
    public TextView tvThree;
    @BindView(R.id.iv_three)
    public ImageView ivThree;
    @BindView(R.id.tv_four)
    public TextView tvFour;
    @BindView(R.id.iv_four)
    public ImageView ivFour;
    @BindView(R.id.tv_five)
    public TextView tvFive;
    @BindView(R.id.iv_five)
    public ImageView ivFive;
    @BindView(R.id.btn_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.tv_cancel_rules)
    public TextView tvCancelRules;
    /**
     * Holds the same five icon views as ivOne to ivFive, so onViewClicked can reset them all in
     * one loop.
     */
    @BindViews({R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five})
    public List<ImageView> views;

    private String orderId;
    /**
     * The trimmed text of the chosen reason row, sent to rejectOrder; init preselects the first
     * row, so it is set before any confirm.
     */
    private String selectedReason;
    private TextView selectedTextView;

    /**
     * Created in onConfirmClicked and shown again by cancelOrder, which is only reached after that
     * method has run.
     */
    private MaterialDialog progressDialog;

    private BottomSheetDialog paySheet;
    /**
     * Set when a payment request starts and cleared by the first PayEvent that follows, so only
     * one result is acted on per request.
     */
    private boolean waitingForPay;

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five})
    public void onViewClicked(View view) {
        // Selection is shown by enabled state: every icon is disabled, then only the icon tagged
        // on the clicked row is enabled, so exactly one stays on. The tag must be set in init
        // first, or getTag returns no view.
        for (ImageView v : views) {
            v.setEnabled(false);
        }
        selectedReason = ((TextView) view).getText().toString().trim();
        ((View) view.getTag()).setEnabled(true);
        selectedTextView = (TextView) view;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        // The same dialog is dismissed by both network callbacks, here and in cancelOrder.
        progressDialog = AppUtils2.buildSimpleDialogRes(this, R.string.cancel_order, R.string.cancel_order_ing_wait);
        progressDialog.show();

        ApiRepository.getInstance().confirmOrder(orderId, new ApiObserver<String>(this) {

            @Override
            public void onEndNetwork() {
                progressDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String bean) {

                // The response body is the cancellation fee as text, and confirmCancelFee decides
                // from it whether to ask the user first.
                confirmCancelFee(bean);
            }
        });
    }

    @OnClick({R.id.tv_cancel_rules})
    public void onCancelRules() {
        startActivity(WebActivity.createIntent(this, 1));
    }

    @Override
    public int getView() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    public void init() {
        tvTitle.setText(R.string.cancel_travel);
        // Each reason row carries its icon as a tag, and onViewClicked reads that tag to find
        // which icon to enable.
        tvOne.setTag(ivOne);
        tvTwo.setTag(ivTwo);
        tvThree.setTag(ivThree);
        tvFour.setTag(ivFour);
        tvFive.setTag(ivFive);

        // Preselects the first reason so that selectedReason is never null when the user confirms
        // without choosing.
        onViewClicked(tvOne);

        orderId = getIntent().getStringExtra("order_id");
    }

    // A non-zero cancellation fee needs the user's consent before cancelling
    private void confirmCancelFee(String data) {
        double money = AppUtils2.addDecimals(data);
        // Only an exact zero skips the dialog. Any other parsed amount formats the raw server
        // string into the message, so the user sees the fee as sent.
        if (0 == money) {
            cancelOrder(selectedReason);
        } else {
            String content = String.format(getString(R.string.cancel_order_dialog_money_content), data);
            MaterialDialog dialog = AppUtils2.buildDialogWithListener(this, getString(R.string.money_hint), content,
                    new BaseDialogListener() {

                @Override
                public void onPositive(@NonNull MaterialDialog dialog) {
                    // Only the positive button cancels; dismissing the dialog leaves the order as
                    // it was.
                    cancelOrder(selectedReason);
                }
            });
            dialog.show();
        }
    }

    private void cancelOrder(String str) {
        progressDialog.show();

        ApiRepository.getInstance().rejectOrder(orderId, str, new ApiObserver<OrderInfo>(this) {

            @Override
            public void onEndNetwork() {
                progressDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(OrderInfo data) {
                // pay
                if (data.getPayStatus() == 1) {
                    showPaySheet(data);
                } else {
                    onCancelSuccess();
                }
            }
        });
    }

    private void showPaySheet(OrderInfo data) {
        // The sheet and its holder are built once, from the first OrderInfo. Later calls show that
        // same sheet again without rebuilding it.
        if (null == paySheet) {
            paySheet = new BottomSheetDialog(this);

            CancelPayHolder holder = new CancelPayHolder(data, new CancelPayHolder.OnConfirmPayListener() {

                @Override
                public void onConfirmPay(int payType) {
                    requestPayInfo(payType);
                }
            });
            holder.init(this, null);

            View view = holder.getView();
            paySheet.setContentView(view);
            // A non-cancelable sheet cannot be closed by back or by touching outside, so the user
            // has to act through the holder.
            paySheet.setCancelable(false);
        }
        paySheet.show();
    }

    private void requestPayInfo(int payType) {
        // Raised before the request so that a PayEvent posted from any of the callbacks below is
        // accepted by onPayEvent.
        waitingForPay = true;

        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();

        // The paid order id comes from the session token, not from the order_id extra held in the
        // field.
        String orderId = UserManager.getInstance().getUserToken().getOrderId();

        ApiRepository.getInstance().payOrder(payType, orderId, -1, -1, 1, new PayObserver(CancelOrderActivity.this) {

            @Override
            public void onRequestEnd() {
                dialog.dismiss();
            }

            @Override
            public void onStatusPay(PayInfo data) {
                if (null != data) {
                    // The server already reports a status here, so the result is posted straight
                    // away as a PayEvent and handled by onPayEvent.
                    AppUtils2.postEvent(new PayEvent(data.getYaobaPayStatus()));
                }
            }

            @Override
            public void onAppPay(PayInfo data) {
                // The observer passed here overrides nothing, so nothing in this class reacts to
                // this call; the screen only moves on when a PayEvent arrives.
                AppUtils2.payByWechat(data, new AbstractNextObserver() {});
            }

            @Override
            public void onNoAppidPay(PayInfo data) {
                AppUtils2.payByAlipay(CancelOrderActivity.this, data, new AbstractNextObserver<Map<String, String>>() {

                    @Override
                    public void onNext(Map<String, String> stringStringMap) {
                        // The map returned by the Alipay call is wrapped in a PayEvent and goes
                        // through the same path as the other results.
                        AppUtils2.postEvent(new PayEvent(stringStringMap));
                    }
                });
            }
        });
    }

    // Only payments started from this screen are handled
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (waitingForPay) {
            // Cleared before checking the result, so a failed payment still needs a new
            // requestPayInfo call before another event is accepted.
            waitingForPay = false;

            if (event.isSuccess()) {
                ToastUtils.show(this, R.string.pay_success);
                onCancelSuccess();
            } else {
                ToastUtils.show(this, R.string.pay_failed);
            }
        }
    }

    private void onCancelSuccess() {
        // Tells other listeners the order was cancelled; the session's order status is then reset
        // to -1.
        AppUtils2.postEvent(new CancelEvent(true));
        UserManager.getInstance().getUserToken().setOrderStatus(-1);
        ToastUtils.show(this, R.string.cancel_success);

        // Finishing is delayed by 500 ms with an Rx timer rather than done at once, so the toast
        // is shown before the screen closes.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new AbstractNextObserver<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        CancelOrderActivity.this.finish();
                    }
                });
    }

    public static Intent createIntent(Context ctx, String orderId) {
        Intent intent = new Intent(ctx, CancelOrderActivity.class);
        // The key must match the one that init reads.
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
