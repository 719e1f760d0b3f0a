/*
 * A popup that prices extra seats for the organisation's version and starts payment for them. The
 * constructor shows the per-seat price next to a struck-through price 100 higher, wires the pay
 * button and the seat-count controls, and requests an order for the count in the field. Each
 * non-empty change to that field, including changes made by the plus and minus icons, requests a
 * new order through createSeatOrder; the response is kept in orderBean and newVersion. The pay
 * button needs that order: it shows a progress dialog, calls onPayListener and sends payChainOrder
 * with the order id. The response is then either handed to AppUtils2.payByWechat as parsed payment
 * data or answered by posting an event.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.wenzt.R;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.api.ApiRepository;
import com.afollestad.materialdialogs.MaterialDialog;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.ToastUtils;
import app.util4.MessageUtils;

import razerdp.basepopup.BasePopupWindow;

public class PurchasePopup extends BasePopupWindow {

    private TextView seatPriceText;
    private TextView originalPriceText;
    private TextView endTimeText;
    private TextView priceText;
    private TextView discountText;
    public EditText seatCountInput;

    /**
     * Source of the per-seat price used in the header and in the price breakdown line; it is set
     * once in the constructor.
     */
    public OrgVersionResultBean versionResult;

    /**
     * Latest order returned by createSeatOrder, overwritten by every successful response, even one
     * without an order number. startPayment will not pay while it is null.
     */
    public OrgVersionOrderBean orderBean;

    public int newVersion;

    /**
     * Count parsed by the plus and minus icons. It is separate from the local variable of the same
     * name in requestOrder, which reads the field directly.
     */
    private int seatCount;

    public Context context;

    public interface OnPurchaseDismissListener {
        public void onPay();
    }

    /**
     * 支付回调
     */
    public OnPurchaseDismissListener onPayListener;

    public void setOnPayListener(OnPurchaseDismissListener onItemClickListener) {
        this.onPayListener = onItemClickListener;
    }

    public PurchasePopup(Context context, OrgVersionResultBean versionResultBean) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        this.versionResult = versionResultBean;
        // initViews runs after context and versionResult are assigned, because it reads the seat
        // price and sends the first order request with context.
        initViews();
    }

    private void initViews() {
        seatPriceText = (TextView) findViewById(R.id.tv_branch_price);
        originalPriceText = (TextView) findViewById(R.id.tv_branch_price_original);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        seatPriceText.setText("￥" + versionResult.getSeatPrice());
        // The struck-through price is the seat price plus 100.0; a seat price of 199.0 shows
        // ￥299.0.
        originalPriceText.setText("￥" + (versionResult.getSeatPrice() + 100.0));
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setAntiAlias(true);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment();
            }
        });
        initSeatControls();

        // The first order request uses the field's initial text from the layout.
        requestOrder();

        String endTime;
        // The expiry text is the version end time cut to yyyy-MM-dd, or today's date when no end
        // time is set. Either way it is split on '-' and rejoined, so it needs three
        // dash-separated parts.
        if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime())) {
            endTime = UserManager.getInstance().getOrgInfo()
                    .getVersionEndTime().substring(0, 10);
            long curTime = DateUtils2.parseDate(DateUtils2.getCurrentDate(), "yyyy-MM-dd").getTime();
            long time = DateUtils2.parseDate(UserManager.getInstance().getOrgInfo()
                    .getVersionEndTime(), "yyyy-MM-dd").getTime();
            if (curTime > time) {
                //表示会员已经过期
                UserManager.getInstance().getOrgInfo().getVersion();
            }
        } else {
            endTime = DateUtils2.getCurrentDate();
        }
        String[] split = endTime.split("-");
        String year = split[0];
        showExpireTime(year + "-" + split[1] + "-" + split[2]);
    }

    private void initSeatControls(){
        priceText = (TextView) findViewById(R.id.tv_price);
        discountText = (TextView) findViewById(R.id.tv_discounts_price);
        seatCountInput = (EditText) findViewById(R.id.et_num);
        seatCountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sends no request. Each non-empty edit sends one and shows its
                // own loading dialog, and whichever response arrives last sets orderBean.
                if (!TextUtils.isEmpty(s)) {
                    requestOrder();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing first makes a typed value the base, so 3 becomes 4. setText then fires
                // onTextChanged, which requests a fresh order for the new count.
                parseSeatCount();
                seatCountInput.setText(""+(++seatCount));
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseSeatCount();
                // Same flow as plus in the other direction: 4 becomes 3, and the text change
                // requests a new order.
                seatCountInput.setText(""+(--seatCount));
            }
        });
    }

    private void showExpireTime(String endTime) {
        endTimeText.setText("购买后到期时间为：" + endTime);
    }

    /**
     * On text that is not an integer, a toast is shown and seatCount keeps its last value, so the
     * icons step from that value.
     */
    private void parseSeatCount() {
        if (seatCountInput.getText() == null || seatCountInput.getText().toString()== null) {
            ToastUtils.showToast(context, "请输入数字！");
            return;
        }
        try {
            String str = seatCountInput.getText().toString().toString();
            seatCount = Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            ToastUtils.showToast(context, "请输入数字！");
        }

    }

    /**
     * descripton:发起订单
     */
    public void requestOrder() {
        // The loading dialog is dismissed in both the success and the error callback.
        final MaterialDialog dialog = AppUtils2.buildSimpleDialog(context, "请稍后", "加载中...");
        dialog.show();
        String seatCountStr = seatCountInput.getText().toString().trim();
        Integer seatCount = Integer.valueOf(seatCountStr);
        ApiRepository.getInstance()
                .createSeatOrder(seatCount, new ApiObserver<OrgVersionOrderBean>((Activity) context) {
                    @Override
                    public void onHandleSuccess(OrgVersionOrderBean rootBean) {
                        dialog.dismiss();
                        orderBean = rootBean;
                        // The views and newVersion update only when the response has a non-empty
                        // order number. The total is rounded half up to 2 decimals, and the
                        // breakdown shows the seat price times the count sent, for example
                        // (￥199.0x3家).
                        if (rootBean != null && !TextUtils.isEmpty(orderBean.getOrderNo())) {
                            priceText.setText("￥" + AppUtils2.roundHalfUp(orderBean.getTotalMoney(), 2));
                            discountText.setText("(￥"+versionResult.getSeatPrice()+"x"+String.valueOf(seatCount)+"家)");
                            newVersion = orderBean.getNewVersion();
                        }
                    }

                    @Override
                    public void onHandleError(BaseErrorBean t) {
                        super.onHandleError(t);
                        MessageUtils.showShortToast(context, "生成订单异常，请重试");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * onPayListener must be set; it is called before the request is sent, not when it succeeds.
     * The coupon id passed is always null.
     */
    private void requestPayInfo(final MaterialDialog dialog, int id) {
        onPayListener.onPay();
        Integer userCouponId = null;
        ApiRepository.getInstance()
                .payChainOrder("WECHAT",
                        "WECHAT_APP",
                        id,
                        userCouponId,
                        new ApiObserver<OrgVersionOrderResultBean>((Activity) context) {
                            @Override
                            public void onHandleSuccess(OrgVersionOrderResultBean resultBean) {
                                if (resultBean != null) {
                                    // Result codes 1 and 2 post the event instead of paying. Any
                                    // other code parses data as PayInfo JSON and passes it to
                                    // payByWechat; an empty data string does nothing.
                                    if (resultBean.getCode() != 1 && resultBean.getCode() != 2) {
                                        if (!TextUtils.isEmpty(resultBean.getData())) {
                                            PayInfo payInfo = JsonUtils.fromJson(resultBean.getData(), PayInfo.class);
                                            AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                                            });
                                        }
                                    } else {
                                        AppUtils2.postEvent(new EventCenter(642));
                                    }
                                }
                            }

                            @Override
                            public void onHandleError(BaseErrorBean t) {
                                super.onHandleError(t);
                                MessageUtils.showShortToast(context, "生成订单异常，请重试");
                            }

                            @Override
                            public void onEndNetwork() {
                                // Closes the dialog shown by startPayment once the network call
                                // ends, after either success or error.
                                dialog.dismiss();
                            }
                        });
    }

    private void startPayment() {
        // Paying needs an order from requestOrder; without one the user only sees a toast.
        if (orderBean == null) {
            MessageUtils.showShortToast(context, "未获取到价格，返回重试！");
            return;
        }
        MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context,
                R.string.pay_ing,
                R.string.get_pay_info);
        dialog.show();
        requestPayInfo(dialog, orderBean.getId());
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_subbranch);
    }
}
