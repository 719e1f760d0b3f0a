/*
 * Collects the delivery details for a purchase order (receiving address, courier and postage,
 * coupon, payment method and a remark) and hands them on as a ReqBodyBuyList inside an EventCenter
 * event before finishing. The static start method passes the organisation id, price, selected name
 * and medicine type as extras, and init reads them, requests coupons and payment channels, and
 * counts the cart items held in FragmentMedicine.buyerCar. Each time an address is shown, from
 * onResume or from an address event, loadExpressFee asks for courier options and auto-selects the
 * first one. Coupon taps, courier changes and address reloads all rewrite the shared
 * realPayAmount, and every path ends in updateBalanceText, which compares it with accountMoney to
 * enable or disable balance payment.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhangwuji.im.utils.ScreenUtil;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.CouponsAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponInfoEntity;
import com.lanvilix.zhenlian.module.my.bean.CouponsEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressEntity;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.my.bean.ReceiveUserEntity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.my.widget.FragmentMedicine;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.PayWayEntity;
import com.lanvilix.zhenlian.module.working.bean.ShareOrgAccountMoney;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiRepository;
import app.dialog.ExpressSelectPopup;
import app.net.ApiObserver;
import app.session.UserManager;
import com.lanvilix.zhenlian.rvhelper.DeflateItemDecoration;
import app.util2.AppUtils2;
import app.util2.MoneyFormatter;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 填写收货信息
 */
public class OrderInfo2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_remark)
    public EditText et_remark;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_tip_text)
    public TextView tvTiptext;
    @BindView(R.id.tv_total_money)
    public TextView tvTotalMoney;
    @BindView(R.id.tv_real_pay_money)
    public TextView tvRealPayMoney;
    @BindView(R.id.ll_coupon)
    public LinearLayout llCoupon;
    @BindView(R.id.rv_coupons)
    public RecyclerView rvCoupons;
    @BindView(R.id.tv_available_balance)
    public TextView tv_available_balance;

    @BindView(R.id.tv_receive_name)
    public TextView tv_receive_name;
    @BindView(R.id.tv_moren)
    public TextView tv_moren;
    @BindView(R.id.tv_receive_address)
    public TextView tv_receive_address;

    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;

    @BindView(R.id.tv_card_use)
    public TextView tvCardUse;

    @BindView(R.id.tv_coupon_text)
    public TextView tvCouponText;

    @BindView(R.id.rl_post_age)
    public RelativeLayout rlPostAge;
    @BindView(R.id.tv_postage)
    public TextView tvPostAge;
    @BindView(R.id.tv_post_money)
    public TextView tvPostMoney;

    @BindView(R.id.rb_cash_pay)
    public RadioButton rbCachPay;
    @BindView(R.id.rb_pay_wx)
    public RadioButton rbPayWx;

    @BindView(R.id.rb_pay_balance)
    public RadioButton rbPayBalance;
    @BindView(R.id.fl_pay_balance)
    public FrameLayout flPayBalance;
    @BindView(R.id.rg_pay)
    public RadioGroup rgPay;

    /**
     * Submit button, disabled in init and enabled only after the address list request in onResume
     * succeeds.
     */
    private TextView checkButton;
    /**
     * Set by event 724 so that the next onResume skips reloading the address list and does not
     * replace the address just picked with the default one.
     */
    public boolean addressChanged;
    public OrgReceiveAddressBean selectedAddress;
    /**
     * Null until loadAccountMoney answers; while null, updateBalanceText leaves the balance row
     * untouched and onClick rejects balance payment.
     */
    public Double accountMoney;

    private String orgId = "";
    /**
     * Payment code sent with the order: 4 for rbCachPay, 1 for rbPayWx, 5 for rbPayBalance; -1
     * means none yet, and loadCoupons replaces -1 with 4 before its request.
     */
    private int payType = -1;

    /**
     * Order amount with thousands separators removed; an empty string makes every money step below
     * return early.
     */
    private String orderPrice = "";

    private Drawable uncheckedIcon;
    private Drawable checkedIcon;

    private boolean pending = false;
    /**
     * Adapter index of the last tapped coupon, or -1 when none has been tapped yet.
     */
    private int selectedCouponPos = -1;
    private CouponsAdapter couponsAdapter;
    /**
     * Amount the buyer pays after coupon and postage, rounded to two decimals; compared with
     * accountMoney to decide whether balance payment is allowed.
     */
    public double realPayAmount = 0;
    private ExpressSelectPopup postagePopup;
    /**
     * Stays null when the courier request fails or returns nothing, and onClick only insists on a
     * courier choice when this list is non-null.
     */
    private List<ExpressNetEntity> expressList;
    private ExpressNetEntity selectedExpress;
    /**
     * Coupon of the last tapped item; it counts toward the total only while its isSelect flag is
     * true.
     */
    private CouponsEntity selectedCoupon;
    /**
     * Becomes true once any payment radio is checked; init checks rbCachPay, so it is normally
     * true from the start.
     */
    private boolean paymentSelected;
    /**
     * Total number of cart items, shown in the tip text and sent as the commodity count in the
     * courier request.
     */
    private int medicineCount;
    private String medicineType;
    private String selectName;


    /**
     * Only event code 724 is handled; its data is cast to OrgReceiveAddressBean and shown as the
     * chosen address, which also reloads the courier options for it.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 724:
                    addressChanged = true;
                    OrgReceiveAddressBean orgReceiveAddressBean = (OrgReceiveAddressBean) eventCenter.getData();
                    showAddress(orgReceiveAddressBean);
                    break;
            }
        }
    }

    /**
     * The extra keys used here must match the ones read in init; the price string may contain
     * commas, which init strips.
     */
    public static void start(Context context, String OrgId, String price, String selectName, String mediceType) {
        Intent intent = new Intent(context, OrderInfo2Activity.class);
        intent.putExtra("orgid", OrgId);
        intent.putExtra("price", price);
        intent.putExtra("selectname", selectName);
        intent.putExtra("medicetype", mediceType);
        context.startActivity(intent);
    }


    @Override
    public int getView() {
        return R.layout.activity_orderinfo2;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Setup order matters: extras are read before loadCoupons because the request sends
     * orderPrice, payType and orgId, and the payment listener is attached before rbCachPay is
     * checked so that the default check sets payType and paymentSelected.
     */
    @Override
    public void init() {
        mTvTitle.setText("采购配送信息");
        checkButton = findViewById(R.id.tv_check);
        checkButton.setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        orgId = getIntent().getStringExtra("orgid");
        orderPrice = getIntent().getStringExtra("price");
        // Removes grouping commas so Double.parseDouble accepts the price, for example "1,280.50"
        // becomes "1280.50".
        if (!"".equals(orderPrice)) {
            if (orderPrice.contains(",")) {
                orderPrice = orderPrice.replace(",", "");
            }
        }
        selectName = getIntent().getStringExtra("selectname");
        medicineType = getIntent().getStringExtra("medicetype");
        // Kept disabled until onResume has loaded an address, so submit cannot run before an
        // address exists.
        checkButton.setEnabled(false);

        // The coupon request runs asynchronously; its success callback uses couponsAdapter, which
        // is assigned a few lines below.
        loadCoupons();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupons.setLayoutManager(layoutManager);
        rvCoupons.addItemDecoration(new DeflateItemDecoration(1,
                10, AppUtils2.getColor2(mContext, R.color.white)));
        couponsAdapter = new CouponsAdapter(R.layout.rv_item_coupon, null);
        couponsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each adapter item wraps its coupon in a ReceiveUserEntity; selection state lives
                // on the inner coupon through setSelect and isSelect.
                ReceiveUserEntity couponsEntity = (ReceiveUserEntity) adapter.getData().get(position);
                selectedCoupon = couponsEntity.getTcoupon();
                // Tapping a different coupon than the last one moves the selection: the old one is
                // cleared and the new one set. Tapping the same coupon, or the first tap, toggles
                // it. For example, with item 0 selected, tapping item 2 clears 0, selects 2 and
                // applies 2; tapping item 2 again clears it and removes the discount.
                if (selectedCouponPos != -1 && selectedCouponPos != position) {
                    ((ReceiveUserEntity) adapter.getData().get(selectedCouponPos)).getTcoupon().setSelect(false);
                    ((ReceiveUserEntity) adapter.getData().get(position)).getTcoupon().setSelect(true);
                    applyCoupon(couponsEntity, position, true);
                } else {
                    if (selectedCoupon.isSelect()) {
                        selectedCoupon.setSelect(false);
                        applyCoupon(couponsEntity, position, false);
                    } else {
                        selectedCoupon.setSelect(true);
                        applyCoupon(couponsEntity, position, true);
                    }
                }
                // The position is kept even after a toggle-off. Checkout sends userCouponId only
                // while that coupon is still selected.
                selectedCouponPos = position;
                couponsAdapter.notifyDataSetChanged();
            }
        });
        rvCoupons.setAdapter(couponsAdapter);
        couponsAdapter.notifyDataSetChanged();


        uncheckedIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_weigoux);
        checkedIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_shop_shangc_queren_goux);

        // Maps the checked radio to the payment code sent with the order; each branch also checks
        // isChecked, so only the button that became checked changes payType.
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (rbCachPay.getId() == checkId) {
                    if (rbCachPay.isChecked()) {
                        paymentSelected = true;
                        payType = 4;
                    }
                } else if (rbPayWx.getId() == checkId) {
                    if (rbPayWx.isChecked()) {
                        paymentSelected = true;
                        payType = 1;
                    }
                } else if (rbPayBalance.getId() == checkId) {
                    if (rbPayBalance.isChecked()) {
                        paymentSelected = true;
                        payType = 5;
                    }
                }
            }
        });
        // Payment channel buttons are only revealed after this request, so without an orgId none
        // of the channel visibility changes happen.
        if (orgId != null && !"".equals(orgId)) {
            loadPayWays(orgId);
        }
        // Makes cash the default choice, which through the listener above sets payType to 4 and
        // paymentSelected to true.
        rbCachPay.setChecked(true);
        medicineCount = 0;
        // Adds up quantities from buyNumList only for keys also present in buyMedicineList. For
        // example, with list keys A and B and counts A=2, B=3, C=5, medicineCount becomes 5.
        for (String key : FragmentMedicine.buyerCar.buyMedicineList.keySet()) {
            for (Map.Entry<String, Integer> integerEntry : FragmentMedicine.buyerCar.buyNumList.entrySet()) {
                if (key.equals(integerEntry.getKey())) {
                    medicineCount = medicineCount + integerEntry.getValue();
                }
            }
        }

        // With no price the totals, balance text and courier popup are not set up; loadExpressFee
        // also returns early on an empty price, so the popup is not needed in that case.
        if (orderPrice.equals("")) {
            return;
        }
        tvTiptext.setText("已选择" + FragmentMedicine.buyerCar.buyMedicineList.size() + "种药品  共" + medicineCount + "件");

        if (!"".equals(orderPrice)) {
            // Starting total is the plain order price; coupon and postage are added later by
            // applyCoupon and recalcTotal.
            realPayAmount = Double.parseDouble(orderPrice);
            tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
        } else {
            tvTotalMoney.setText(String.format(Locale.getDefault(), "¥%.2f", 0.00));
            tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", 0.00));
        }

        // Has no effect until the balance request has set accountMoney.
        updateBalanceText();

        // Picking a courier in the popup goes through selectExpress, which recalculates the total;
        // the popup's list is filled by loadExpressFee.
        if (postagePopup == null) {
            postagePopup = new ExpressSelectPopup(mContext);
            postagePopup.setOnExpressSelectListener(new ExpressSelectPopup.ExpressSelectListener() {
                @Override
                public void onExpressSelected(int position, ExpressNetEntity expressNetEntity) {
                    selectExpress(expressNetEntity);
                    postagePopup.dismiss();
                }
            });
        }
        rlPostAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postagePopup.showPopupWindow();
            }
        });
    }

    /**
     * Stores the courier, shows its name and recomputes the total with its postage.
     */
    private void selectExpress(ExpressNetEntity tExpressNetEntity) {
        selectedExpress = tExpressNetEntity;
        tvPostAge.setText(tExpressNetEntity.getPastName());
        recalcTotal();
    }

    // 重算实付金额：先减优惠券，再加运费
    private void recalcTotal() {
        if (orderPrice.equals("")) {
            return;
        }
        // Does nothing without a chosen courier; applyCoupon covers the no-courier totals itself.
        if (selectedExpress != null) {
            // Coupon discount is applied to the goods amount first and clamped at zero, then
            // postage is added in full. For example, price 100.00, coupon 20 and postage 8.5 give
            // 88.50; a coupon of 120 leaves 0, so the total is just 8.50.
            if (selectedCoupon != null && selectedCoupon.isSelect()) {
                BigDecimal coupcomMoney = BigDecimal.valueOf(selectedCoupon.getAmount());
                BigDecimal orderAmount = BigDecimal.valueOf(Double.parseDouble(orderPrice));
                // 先减优惠券
                BigDecimal result = orderAmount.subtract(coupcomMoney);
                BigDecimal nullPrice = new BigDecimal("0.00");
                if (result.compareTo(nullPrice) > 0) {
                    // 再加运费
                    BigDecimal postAge = BigDecimal.valueOf(selectedExpress.getPostage());
                    result = result.add(postAge);
                    // ROUND_HALF_UP keeps the total to two
                    // decimals with halves rounded up. For example, 12.345 becomes 12.35.
                    realPayAmount = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                } else {
                    // 优惠券覆盖或超过商品金额，只加运费
                    result = new BigDecimal("0.00");
                    BigDecimal postAge = BigDecimal.valueOf(selectedExpress.getPostage());
                    result = result.add(postAge);
                    realPayAmount = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                }
                // Postage is shown separately from the total whichever coupon branch ran.
                tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", selectedExpress.getPostage()));
            } else {
                // 无优惠券，只加运费
                BigDecimal orderAmount = BigDecimal.valueOf(Double.parseDouble(orderPrice));
                BigDecimal postAge = BigDecimal.valueOf(selectedExpress.getPostage());
                BigDecimal result = orderAmount.add(postAge);
                realPayAmount = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", selectedExpress.getPostage()));
            }
            updateBalanceText();
        }
    }

    /**
     * Recomputes the total after a coupon is selected or cleared, reusing the current courier's
     * postage if one is chosen; the select flag tells which.
     */
    private void applyCoupon(ReceiveUserEntity couponsEntity, int position, boolean select) {
        if (select) {
            if (orderPrice.equals("")) {
                return;
            }
            BigDecimal coupcomMoney = BigDecimal.valueOf(couponsEntity.getTcoupon().getAmount());
            // Rounded copy used only for the displayed discount; the subtraction below uses the
            // unrounded amount.
            final double cm = coupcomMoney.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvCouponMoney.setText(String.format(Locale.getDefault(), "-¥%.2f", cm));
            // 仅减优惠券
            BigDecimal orderAmount = BigDecimal.valueOf(Double.parseDouble(orderPrice));
            BigDecimal result = orderAmount.subtract(coupcomMoney);
            BigDecimal nullPrice = new BigDecimal("0.00");
            // Same clamping as recalcTotal: a coupon larger than the goods amount reduces the
            // goods part to zero but never makes postage negative. For example, price 50, coupon
            // 60 and postage 10 give 10.00.
            if (result.compareTo(nullPrice) > 0) {
                // 加上运费（若已选择）
                if (selectedExpress != null) {
                    BigDecimal postAge = BigDecimal.valueOf(selectedExpress.getPostage());
                    result = result.add(postAge);
                }
                realPayAmount = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
            } else {
                result = new BigDecimal("0.00");
                if (selectedExpress != null) {
                    BigDecimal postAge = BigDecimal.valueOf(selectedExpress.getPostage());
                    result = result.add(postAge);
                }
                realPayAmount = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
            }
        } else {
            // Clearing the coupon shows a zero discount and restores price plus any postage.
            tvCouponMoney.setText(String.format(Locale.getDefault(), "-¥%.2f", 0.00));
            if (selectedExpress != null) {
                BigDecimal orderAmount = BigDecimal.valueOf(Double.parseDouble(orderPrice));
                BigDecimal postAge = BigDecimal.valueOf(selectedExpress.getPostage());
                BigDecimal result = orderAmount.add(postAge);
                realPayAmount = result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
            } else {
                realPayAmount = Double.parseDouble(orderPrice);
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", Double.parseDouble(orderPrice)));
            }
        }
        updateBalanceText();
    }

    /**
     * getPurchasePayType holds a comma-separated list of codes: 1 reveals the cash radio, 2 tries
     * to reveal WeChat, 3 reveals balance payment and fetches the balance. For example, "1,3"
     * shows cash and balance only.
     */
    public void loadPayWays(String orgId) {
        ApiRepository.getInstance().getPayWayList(Integer.parseInt(orgId), new ApiObserver<PayWayEntity>(mActivity) {
            @Override
            public void onHandleSuccess(PayWayEntity payWayEntity) {
                if (payWayEntity != null) {
                    // getPurchasePayType is read without a null check, so a response must include
                    // it.
                    String[] split = payWayEntity.getPurchasePayType().split(",");
                    for (String type : split) {
                        if ("1".equals(type)) {
                            rbCachPay.setVisibility(View.VISIBLE);
                        } else if ("2".equals(type)) {
                            showWechatPay();
                        } else if ("3".equals(type)) {
                            flPayBalance.setVisibility(View.VISIBLE);
                            rbPayBalance.setVisibility(View.VISIBLE);
                            loadAccountMoney();
                        }
                    }
                } else {
                    ToastUtils.show(mContext, "请求支付渠道错误");
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.show(mContext, "请求支付渠道错误");

            }
        });
    }

    /**
     * Asks for this user's organisation balance at the selling organisation identified by orgId; a
     * null response counts as zero balance.
     */
    private void loadAccountMoney() {
        ApiRepository.getInstance().loadShareAccountMoney(Integer.parseInt(orgId), UserManager.getInstance().getOrgInfo().getId(), new ApiObserver<ShareOrgAccountMoney>(mActivity) {
            @Override
            public void onHandleSuccess(ShareOrgAccountMoney rootBean) {
                if (rootBean == null) {
                    accountMoney = 0.00;
                } else {
                    accountMoney = rootBean.getAccountMoney();
                }
                updateBalanceText();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Enables balance payment only when the balance covers realPayAmount; each method that changes
     * the total calls this again so the rule keeps up with the total.
     */
    private void updateBalanceText() {
        if (accountMoney == null) {
            return;
        }
        // For example, a balance of 50 against a total of 88.50 disables the radio and prefixes
        // the insufficient-balance text.
        boolean canPay = (accountMoney >= realPayAmount);
        String tAccountMoney = MoneyFormatter.format(accountMoney);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Disabling does not uncheck a radio that is already checked, which is why onClick checks
        // the balance again before submitting.
        if (!canPay) {
            rbPayBalance.setEnabled(false);
            builder.append("余额不足，");
        }else{
            rbPayBalance.setEnabled(true);
        }
        // Balance amount is formatted by MoneyFormatter and shown in red between the fixed labels.
        builder.append("当前余额").append(AppUtils2.getColoredSpan(mContext, R.color.red, tAccountMoney, tAccountMoney)).append("元");
        tv_available_balance.setText(builder);
    }

    /**
     * Requests coupons usable for this order amount, payment code and organisation; payType is
     * still -1 here on first run, so it is set to 4 first.
     */
    private void loadCoupons() {
        if (orderPrice.equals("")) {
            return;
        }
        if (payType == -1) {
            payType = 4;
        }
        double orderAmount = Double.parseDouble(orderPrice);
        ApiRepository.getInstance().getCouponsForOrder(orderAmount, payType, orgId,
                new ApiObserver<CouponInfoEntity>(mActivity) {
                    @Override
                    public void onHandleSuccess(CouponInfoEntity couponInfoEntity) {
                        // No coupons hides the list; otherwise the count is shown and the coupon
                        // container gets 130dp for one coupon or 235dp for several.
                        if (couponInfoEntity.getSize() == 0) {
                            rvCoupons.setVisibility(View.GONE);
                            tvCardUse.setText("暂无优惠券");
                        } else {
                            tvCardUse.setText(couponInfoEntity.getSize() + "张可用");
                            rvCoupons.setVisibility(View.VISIBLE);
                            if (couponInfoEntity.getSize() == 1) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCoupon.getLayoutParams();
                                params.height = ScreenUtil.dip2px(OrderInfo2Activity.this, 130);
                                llCoupon.setLayoutParams(params);
                            } else {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llCoupon.getLayoutParams();
                                params.height = ScreenUtil.dip2px(OrderInfo2Activity.this, 235);
                                llCoupon.setLayoutParams(params);
                            }
                            // Replaces the adapter data; the click handler reads items from this
                            // same list by position.
                            couponsAdapter.setNewData(couponInfoEntity.getTuserCoupons());
                        }
                    }
                });
    }

    /**
     * Shows the WeChat radio only when the app id string is non-empty and at least four characters
     * long.
     */
    private void showWechatPay() {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        if (!TextUtils.isEmpty(APP_ID)) {
            if (APP_ID.length() >= 4) {
                rbPayWx.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reloads addresses on every resume except the one right after event 724, which clears the
     * flag and keeps the address the user just chose.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (addressChanged) {
            addressChanged = false;
            return;
        }
        ApiRepository.getInstance().getOrgReceiveAddressList(new ApiObserver<List<OrgReceiveAddressBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<OrgReceiveAddressBean> orgReceiveAddressBeans) {
                // Submit becomes usable as soon as the list request succeeds, even if the list is
                // empty, because a fallback address is always built below.
                checkButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_loginbutton));
                checkButton.setEnabled(true);
                OrgReceiveAddressBean dOrgReceiveAddressBean = null;
                if (orgReceiveAddressBeans != null && !orgReceiveAddressBeans.isEmpty()) {
                    for (OrgReceiveAddressBean tOrgReceiveAddressBean : orgReceiveAddressBeans) {
                        // Address choice order: the first with defaultFlag 1, else the first with
                        // addrType 1, else the first in the list.
                        if (tOrgReceiveAddressBean.getDefaultFlag() == 1) {
                            dOrgReceiveAddressBean = tOrgReceiveAddressBean;
                            break;
                        }
                    }
                    if (dOrgReceiveAddressBean == null) {
                        // 如果不存在默认地址，那么找到第一个 addrType 为 1 的地址
                        for (OrgReceiveAddressBean tOrgReceiveAddressBean : orgReceiveAddressBeans) {
                            if (tOrgReceiveAddressBean.getAddrType() == 1) {
                                dOrgReceiveAddressBean = tOrgReceiveAddressBean;
                                break;
                            }
                        }
                    }
                    if (dOrgReceiveAddressBean == null) {
                        // 如果仍找不到，那么就显示第一个
                        dOrgReceiveAddressBean = orgReceiveAddressBeans.get(0);
                    }
                }
                // With no saved addresses, a temporary address is assembled from the current
                // user's name and phone and the organisation's region and address.
                if (dOrgReceiveAddressBean == null) {
                    // 如果地址中什么都没有，那么就显示机构地址
                    dOrgReceiveAddressBean = new OrgReceiveAddressBean();
                    dOrgReceiveAddressBean.setReceiveName(UserManager.getInstance().getUserInfo().getUserName());
                    dOrgReceiveAddressBean.setMobile(UserManager.getInstance().getUserInfo().getPhone());
                    String regionName = UserManager.getInstance().getOrgInfo().getRegionName();
                    if (!TextUtils.isEmpty(regionName)) {
                        String[] split = regionName.split(",");
                        // The region string must have at least four comma-separated parts; parts 1
                        // to 3 become province, city and area and part 0 is skipped. For example,
                        // "a,b,c,d" gives province b, city c and area d.
                        if (split.length > 3) {
                            dOrgReceiveAddressBean.setProvince(split[1]);
                            dOrgReceiveAddressBean.setCity(split[2]);
                            dOrgReceiveAddressBean.setArea(split[3]);
                        }
                    }
                    dOrgReceiveAddressBean.setAddr(UserManager.getInstance().getOrgInfo().getOrgAddress());
                }
                showAddress(dOrgReceiveAddressBean);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();

            }
        });
    }

    /**
     * Becomes the address used by submit and the courier request; a null argument is ignored and
     * leaves the previous address in place.
     */
    public void showAddress(OrgReceiveAddressBean orgReceiveAddressBean) {
        if (orgReceiveAddressBean == null) {
            return;
        }
        selectedAddress = orgReceiveAddressBean;
        tv_receive_name.setText(String.format("%s   %s", orgReceiveAddressBean.getReceiveName(),
                orgReceiveAddressBean.getMobile()));
        // Default addresses show the tv_moren label and get leading spaces in the address text;
        // others hide the label and show the address as is.
        if (selectedAddress.getDefaultFlag() == 1) {
            tv_moren.setVisibility(View.VISIBLE);
            tv_receive_address.setText(String.format("          %s", orgReceiveAddressBean.getReceiverFullAddress()));
        } else {
            tv_moren.setVisibility(View.GONE);
            tv_receive_address.setText(String.format("%s", orgReceiveAddressBean.getReceiverFullAddress()));
        }
        // Every shown address triggers a new courier request, since postage depends on the
        // destination.
        loadExpressFee();

    }

    /**
     * Builds the courier query from the chosen address's province, city and area ids, the cart
     * item count, medicine type, selected name and order price, and sends it as JSON.
     */
    private void loadExpressFee() {
        if (selectedAddress != null) {
            ExpressEntity expressEntity = new ExpressEntity();
            if (!orgId.equals("")) {
                expressEntity.setOrgId(Integer.valueOf(orgId));
            }
            expressEntity.setCountryId(100000);
            expressEntity.setProvinceId(selectedAddress.getProvinceId());
            expressEntity.setCityId(selectedAddress.getCityId());
            expressEntity.setCountyId(selectedAddress.getAreaId());
            expressEntity.setCommodityCount(medicineCount);

            expressEntity.setTypeName(medicineType);
            expressEntity.setManufacturer(selectName);
            if (orderPrice.equals("")) {
                return;
            }
            double money = Double.parseDouble(orderPrice);
            expressEntity.setOrderPrice(money);
            String json = JSON.toJSONString(expressEntity);
            // Clears the old options so a failed request leaves expressList null and submit does
            // not demand a courier.
            expressList = null;
            // Drops the previous courier and removes its postage from the total while new options
            // load. For example, price 100, selected coupon 20 and old postage 8 show 80.00 until
            // a new courier is picked.
            if (selectedExpress != null) {
                selectedExpress = null;
                BigDecimal base = BigDecimal.valueOf(Double.parseDouble(orderPrice));
                if (selectedCoupon != null && selectedCoupon.isSelect()) {
                    base = base.subtract(BigDecimal.valueOf(selectedCoupon.getAmount())).max(BigDecimal.ZERO);
                }
                realPayAmount = base.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tvRealPayMoney.setText(String.format(Locale.getDefault(), "¥%.2f", realPayAmount));
                tvPostMoney.setText(String.format(Locale.getDefault(), "¥%.2f", 0.00));
                updateBalanceText();
            }
            ApiRepository.getInstance().getExpressNets(json, new ApiObserver<List<ExpressNetEntity>>(mActivity) {
                @Override
                public void onHandleSuccess(List<ExpressNetEntity> list) {
                    // The first option is preselected in both the popup and the activity, so the
                    // total includes postage without any user action.
                    if (list != null && list.size() > 0) {
                        expressList = list;
                        rlPostAge.setVisibility(View.VISIBLE);
                        postagePopup.setExpressList(list);
                        postagePopup.setSelectedPosition(0);
                        selectExpress(list.get(0));
                    } else {
                        // No options hides the postage row; expressList stays null, so submit is
                        // allowed without a courier.
                        rlPostAge.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onHandleError(BaseErrorBean t) {
                    super.onHandleError(t);
                    Log.e("onHandleError", t.toString());
                    rlPostAge.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * tv_change opens the address settings screen, whose choice returns through event 724;
     * tv_check validates and submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                OrderInfoAddressSetActivity.start(mActivity);
                break;
            case R.id.tv_check:
                if (selectedAddress == null) {
                    ToastUtils.showWarning(mActivity, "请选择地址！");
                    break;
                }
                // A courier is required only when options were loaded.
                if (expressList != null) {
                    if (selectedExpress == null) {
                        ToastUtils.showWarning(mActivity, "请选择配送方式！");
                        break;
                    }
                }
                if (!paymentSelected) {
                    ToastUtils.showWarning(mActivity, "请选择支付方式");
                    break;
                }
                // Rechecks balance payment here because the radio can be checked before the
                // balance arrives or before the total rises above the balance.
                if (payType == 5 && (accountMoney == null || accountMoney < realPayAmount)) {
                    ToastUtils.showWarning(mContext, "余额不足！请去充值或者更换支付方式！");
                    break;
                }
                ReqBodyBuyList reqBodyBuyList = new ReqBodyBuyList();
                reqBodyBuyList.receiver = selectedAddress.getReceiveName();
                reqBodyBuyList.receiverPhone = selectedAddress.getMobile();
                reqBodyBuyList.receiverAddress = selectedAddress.getReceiverFullAddress();
                reqBodyBuyList.receiveProvinceId = selectedAddress.getProvinceId();
                reqBodyBuyList.receiveCityId = selectedAddress.getCityId();
                reqBodyBuyList.receiveCountyId = selectedAddress.getAreaId();
                reqBodyBuyList.orderBak = et_remark.getText().toString();
                reqBodyBuyList.payment = payType;
                if (selectedExpress != null) {
                    reqBodyBuyList.expressType = selectedExpress.getExpressType();
                    reqBodyBuyList.postage = selectedExpress.getPostage();
                }
                // The coupon id is read from the adapter at the stored position and is sent only
                // while that coupon is still selected.
                if (selectedCouponPos != -1 && selectedCoupon != null && selectedCoupon.isSelect()) {
                    reqBodyBuyList.userCouponId = couponsAdapter.getData().get(selectedCouponPos).getId();
                }
                // The order request travels as event 511 to whatever subscribes to it; this screen
                // closes right after posting it.
                AppUtils2.postEvent(new EventCenter<>(511, reqBodyBuyList));
                finish();
                break;
        }
    }
}
