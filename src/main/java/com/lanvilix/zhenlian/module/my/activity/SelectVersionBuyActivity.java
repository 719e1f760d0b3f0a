/*
 * Sells an organisation version plan to a logged-in user in one of two modes, chosen by the
 * "function" extra. In function 1, initData and every seat change ask the server for an upgrade
 * order, and the pay button pays that stored order. In any other mode, a two-column grid of
 * duration packages auto-selects its first entry, and payNow creates a fresh order at pay time.
 * Seat count is read from the edit text only when the version is 4, and it also scales the
 * per-month prices in the grid. Payment goes through payVersionOrder and then either the WeChat
 * SDK or a direct paid confirmation, with the outcome arriving as a PayEvent or EventCenter 642;
 * waitingPay and payCallbackReceived are shared by wechatPay, onPayEvent and onResume.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.zhenlian.module.my.bean.OrgVersionResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.RetailShopParentResultBean;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import app.popup.PurchasePopup;
import app.popup.CouponPopup;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.DateUtils2;
import app.util2.JsonUtils;
import app.util2.PageTracker;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.example.administrator.myapplication.bean.PayEvent;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;


import org.greenrobot.eventbus.Subscribe;

/**
 * initData uses the views found in bindUI and the grid built in initView, so bindUI must have run
 * before initData.
 */
public class SelectVersionBuyActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public LinearLayout branchNumberTitleLayout;
    public TextView branchNumberTips;
    public LinearLayout branchNumberLayout;
    public TextView branchPrice;
    public TextView branchPriceOriginal;
    public TextView endTimeText;
    public TextView ruleText;
    public TextView tvPrice;
    public TextView tvDiscountsPrice;
    public TextView addButton;
    public TextView subButton;
    public EditText seatCountEdit;
    public CheckBox agreementCheckBox;
    public TextView titleText;
    public TextView titleLeft;
    public TextView timeText;
    public TextView allMoneyText;
    public LinearLayout allMoneyLayout;
    public TextView selectCouponText;
    public RecyclerView rvContent;
    /**
     * Backing list of the grid adapter, filled once in initData from the version bean and indexed
     * by selectedPosition.
     */
    public List<OrgVersionBean> versionPrices = new ArrayList<>();
    public BaseAdapter versionAdapter;


    /**
     * Any value other than 1, including the default 0 when the extra is absent, takes the
     * package-grid path.
     */
    public int function;//1升级
    public OrgVersionResultBean versionResult;
    public OrgVersionBean selectedVersion;
    /**
     * Per-branch price taken from versionResult, used in the grid's monthly price and the
     * struck-through comparison price.
     */
    public double seatPrice;
    /**
     * Working value for the +/- buttons, re-parsed from the edit text before each step so typed
     * values are honoured.
     */
    private int seatCount;
    public PurchasePopup versionPopup;
    /**
     * Set to -1 in function 1 so no grid cell matches a layout position and none is highlighted.
     */
    public int selectedPosition = 0;
    public int selectedVersionId = 0;
    /**
     * Branch count used in the grid price: set from the server in loadSeatCount, or in createOrder
     * from the edit text (0 when the version is not 4).
     */
    public int seatMultiplier = 1;
    public CouponPopup couponPopup;
    public CouponBean selectedCoupon;
    /**
     * basePrice x years x discount for the chosen package; sent as the amount to queryMaxCoupon.
     */
    public double totalPrice;
    public double vipPrice;
    /**
     * paying blocks repeated payNow taps while an order is being created; payCallbackReceived
     * records that a PayEvent has arrived.
     */
    private boolean paying, payCallbackReceived = false;
    /**
     * Last order returned by createOrder or createPayOrder; in function 1 the pay button refuses
     * to proceed while this is null.
     */
    public OrgVersionOrderBean orderBean;
    public double basePrice;
    public int newVersion;

    /**
     * Armed when a payment is launched and consumed by onPayEvent, so each payment result is shown
     * once.
     */
    private boolean waitingPay;//等待微信回调标识

    /**
     * Without a login this opens Login and also finishes the calling activity instead of opening
     * the purchase screen.
     */
    public static void launch(Activity tActivity, int function, OrgVersionResultBean orgVersionResultBean) {


        if (!UserManager.getInstance().isLoggedIn()) {
            tActivity.startActivity(new Intent(tActivity, Login.class));
            tActivity.finish();
            return;
        }
        Intent intent = new Intent(tActivity, SelectVersionBuyActivity.class);
        intent.putExtra("function", function);
        // initData reads this back with getParcelableExtra under the same key and dereferences it,
        // so it must not be null.
        intent.putExtra("OrgVersionResultBean", orgVersionResultBean);
        tActivity.startActivity(intent);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_version_buy;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        branchNumberTitleLayout = (LinearLayout) findViewById(R.id.ll_branch_number_title);
        branchNumberTips = (TextView) findViewById(R.id.tv_branch_number_tips);
        branchNumberLayout = (LinearLayout) findViewById(R.id.ll_branch_number);
        branchPrice = (TextView) findViewById(R.id.tv_branch_price);
        branchPriceOriginal = (TextView) findViewById(R.id.tv_branch_price_original);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        titleLeft = (TextView) findViewById(R.id.tv_title_left);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        timeText = findViewById(R.id.tv_time);
        allMoneyText = findViewById(R.id.tv_all_money);
        allMoneyLayout = (LinearLayout) findViewById(R.id.ll_all_money);
        selectCouponText = findViewById(R.id.tv_select_coupon);
        titleText = (TextView) findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvDiscountsPrice = findViewById(R.id.tv_discounts_price);
        rvContent = findViewById(R.id.rv_content);
        selectCouponText.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // The ll_coupon row starts hidden here.
        findViewById(R.id.ll_coupon).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        initSeatListeners();
    }

    /**
     * Wires the seat editor: every non-empty text change refetches pricing, and the buttons work
     * by rewriting the text, so each tap also triggers a request.
     */
    private void initSeatListeners() {
        seatCountEdit = findViewById(R.id.et_num);
        seatCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored so clearing the field does not start a request; function 1
                // rebuilds the upgrade order, otherwise the current package is re-selected to
                // recompute prices and its order.
                if (!TextUtils.isEmpty(s)) {
                    if (function == 1) {
                        createOrder();
                    } else {
                        selectVersion(selectedPosition);
                    }
                }
            }
        });
        addButton = findViewById(R.id.tv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseSeatCount();
                 // Pre-increment, so text "3" becomes 4; if the text was not a number,
                 // parseSeatCount resets to 1 and the result is 2.
                 seatCountEdit.setText("" + (++seatCount));
            }
        });
        subButton = findViewById(R.id.tv_sub);
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseSeatCount();
                // Floor of 1: text "1" goes to 0 and is clamped back to 1.
                seatCount--;
                if (seatCount <= 1) {
                    seatCount = 1;
                }
                seatCountEdit.setText("" + seatCount);
            }
        });

    }

    /**
     * Any text that fails Integer.parseInt, such as an empty string, resets seatCount to 1 and
     * shows a warning.
     */
    private void parseSeatCount() {
        if (seatCountEdit.getText() == null || seatCountEdit.getText().toString() == null) {
            ToastUtils.showWarning(context, "请输入数字！");
            return;
        }
        try {
            seatCount = Integer.parseInt(seatCountEdit.getText().toString().toString());
        } catch (NumberFormatException e) {
            seatCount = 1;
            ToastUtils.showWarning(context, "请输入数字！");
        }
    }

    @Override
    public Object createPresenter() {
        // No presenter; all requests go straight through ApiRepository.
        return null;
    }

    @Override
    public boolean useEventBus() {
        // Registers this activity with EventBus so onPayEvent and onEventMainThread receive
        // events.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getIntent().getIntExtra("function", 0);
        versionResult = getIntent().getParcelableExtra("OrgVersionResultBean");
        // Package list for the grid; the version bean must carry it.
        versionPrices.addAll(versionResult.getTorgVersionPrices());

        titleText.setText("升级" + versionResult.getName());
        // The left title action stays hidden unless the non-upgrade path with version 4 shows it.
        titleLeft.setVisibility(View.GONE);
        initView();
        if (function == 1) {
            selectedPosition = -1;
            // Only version 4 prices per branch, so only it shows the branch rows and the rule
            // text.
            if (versionResult.getVersion() == 4) {
                branchNumberTitleLayout.setVisibility(View.VISIBLE);
                branchNumberTips.setVisibility(View.GONE);
                branchNumberLayout.setVisibility(View.VISIBLE);
                ruleText.setVisibility(View.VISIBLE);
                ruleText.setText("* 计算规则：系统费 + 分店单价 x 分店家数 - 版本抵扣金额");
                seatPrice = versionResult.getSeatPrice();
                // Provisional value; createOrder below replaces it with the number in the edit
                // text.
                seatMultiplier = 1;
                branchPrice.setText("￥" + seatPrice);
                // Comparison price is the seat price plus 100, struck through: a seat price of
                // 200.0 shows 200.0 and a struck 300.0.
                branchPriceOriginal.setText("￥" + (seatPrice + 100));
                branchPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                branchPriceOriginal.getPaint().setAntiAlias(true);//抗锯齿
            } else {
                branchNumberTitleLayout.setVisibility(View.GONE);
                branchNumberTips.setVisibility(View.GONE);
                branchNumberLayout.setVisibility(View.GONE);
                ruleText.setVisibility(View.GONE);
            }
            // For version 4, createOrder parses the edit text as an integer, so the field must
            // already hold a number at this point.
            createOrder();
        } else {
            if (versionResult.getVersion() == 4) {
                boolean show = false;
                OrgInfo mOrgInfo = UserManager.getInstance().getOrgInfo();
                // && binds tighter than ||, so this is: trial version, or version 1, or (version 2
                // and no end time).
                if (mOrgInfo.isTryVersion() || mOrgInfo.getVersion() == 1 || mOrgInfo.getVersion() == 2 && TextUtils.isEmpty(mOrgInfo.getVersionEndTime())) {
                    show = true;
                }
                // Also editable on a paid version 2 whose original version is also 2.
                if (!mOrgInfo.isTryVersion() && mOrgInfo.getVersion() == 2
                && mOrgInfo.getOriginalVersionInfo() != null && mOrgInfo.getOriginalVersionInfo().getVersion() == 2){
                    show = true;
                }
                // Otherwise the branch count is locked to the value loadSeatCount fetches from the
                // server.
                if (!show) {
                    seatCountEdit.setEnabled(false);
                    addButton.setEnabled(false);
                    subButton.setEnabled(false);
                }
                titleLeft.setVisibility(View.VISIBLE);
                branchNumberTitleLayout.setVisibility(View.VISIBLE);
                branchNumberTips.setVisibility(View.VISIBLE);
                branchNumberLayout.setVisibility(View.VISIBLE);
                ruleText.setVisibility(View.VISIBLE);
                ruleText.setText("* 计算规则：(系统费 + 分店单价 x 分店家数N) x N年 x 年折扣");
                seatPrice = versionResult.getSeatPrice();
                branchPrice.setText("￥" + seatPrice);
                branchPriceOriginal.setText("￥" + (seatPrice + 100));
                branchPriceOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                branchPriceOriginal.getPaint().setAntiAlias(true);//抗锯齿
                // Asynchronous; its result rewrites the seat field, which triggers the watcher and
                // re-selects the package with the server count.
                loadSeatCount();
            } else {
                branchNumberTitleLayout.setVisibility(View.GONE);
                branchNumberTips.setVisibility(View.GONE);
                branchNumberLayout.setVisibility(View.GONE);
                ruleText.setVisibility(View.GONE);
            }
        }
        // Runs after initView has already started loadDefaultCoupon; the popup built here is what
        // that request's callback fills.
        resetTotalPrice();
    }

    /**
     * Builds the package grid; taps select a package in the non-upgrade mode, and the first
     * package is auto-selected there.
     */
    public void initView() {
        (versionAdapter = new BaseAdapter<OrgVersionBean, BaseViewHolder>(R.layout.item_version_select, versionPrices) {
            @Override
            public void convert(BaseViewHolder helper, OrgVersionBean item) {

                ConstraintLayout ll_item_root = helper.getView(R.id.ll_item_root);
                TextView tv_price = helper.getView(R.id.tv_price);
                double onYearPrice = item.getPrice();

                // Monthly price is (year price + seatPrice x seatMultiplier x discount) / 12,
                // rounded to 2 places: 1200 + 200 x 3 x 0.8 = 1680, giving 140.0.
                double v = AppUtils2.roundHalfUp((onYearPrice + seatPrice * seatMultiplier * item.getDiscount()) / 12, 2);
                tv_price.setText(String.valueOf(v));
                TextView textView = helper.getView(R.id.tv_num);
                textView.setText(item.getYearCount() + "年");
                TextView tv_state = helper.getView(R.id.tv_state);
                // A discount of exactly 1 means no discount, so the tag is hidden.
                if (item.getDiscount() == 1) {
                    tv_state.setVisibility(View.GONE);
                } else {
                    String discountText = String.valueOf(item.getDiscount() + "折");
                    // Drops the first two characters of the decimal text: 0.8 gives "0.8折" and
                    // shows "8折"; 0.85 shows "85折".
                    tv_state.setText(discountText.substring(2, discountText.length()));
                    tv_state.setVisibility(View.VISIBLE);
                }
                if (helper.getLayoutPosition() == selectedPosition) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    ll_item_root.setBackgroundResource(R.drawable.bg_shape_gray_stock_t);
                }

                // Registers the root view so taps reach the OnItemChildClickListener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // In function 1 the duration comes with the upgrade order and cannot be
                    // changed.
                    if (function == 1) {
                        ToastUtils.showMessage(activity, "升级不可以选择时长");
                        return;
                    }
                    selectVersion(position);
                }
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(versionAdapter);
        versionAdapter.notifyDataSetChanged();
        // Auto-selects the first package in non-upgrade mode; this runs before loadSeatCount
        // returns, so the first order uses the field's initial count.
        if (!versionPrices.isEmpty() && function != 1) {
            selectVersion(0);
        }
    }

    /**
     * Zeroes the package total and recreates the coupon popup.
     */
    public void resetTotalPrice() {
        totalPrice = 0;
        initCouponPopup();
    }

    /**
     * Loads the organisation's current branch count; notifying the adapter makes the grid's
     * monthly prices use the new multiplier.
     */
    public void loadSeatCount() {
        ApiRepository.getInstance().getRetailShopParent(new ApiObserver<RetailShopParentResultBean>(activity) {
            @Override
            public void onHandleSuccess(RetailShopParentResultBean rootBean) {
                if (rootBean != null) {
                    seatMultiplier = rootBean.getSeatCount();
                    // Setting the text fires the watcher, which re-selects the current package and
                    // creates an order for this count.
                    seatCountEdit.setText("" + rootBean.getSeatCount());
                    if (versionAdapter != null) {
                        versionAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Back closes the screen; pay requires the agreement checkbox; the left title action opens the
     * version popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.btn_pay:
                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.showMessage(context, "请先查看用户协议并同意协议！");
                    return;
                }
                // function 1 pays the upgrade order already created, while the other mode creates
                // a new order inside payNow first.
                if (function == 1) {
                    if (orderBean == null) {
                        ToastUtils.showMessage(context, "未获取到价格，返回重试！");
                        return;
                    }

                    final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
                    dialog.show();
                    wechatPay(dialog, orderBean.getId());


                } else {
                    payNow();
                }

                break;
            case R.id.tv_select_coupon:
                showCouponPopup();
                break;
            case R.id.tv_title_left:
                showVersionPopup();
                break;

            case R.id.tv_user_agreement:
                AgreementAcitivity.start((Activity) context, "用户协议", 2);
                break;
        }


    }

    public void showVersionPopup() {
        // Created lazily on first use and reused afterwards, so its listener is attached only
        // once.
        if (versionPopup == null) {
            versionPopup = new PurchasePopup(context, versionResult);
            versionPopup.setOnPayListener(new PurchasePopup.OnPurchaseDismissListener() {
                @Override
                public void onPay() {
                    // Paying in the purchase popup arms the return-from-payment check in onResume,
                    // the same way wechatPay does.
                    payCallbackReceived = false;
                    waitingPay = true;
                }
            });
        }
        versionPopup.showPopupWindow();
    }

    private void setEndTimeText(String endTime) {
        endTimeText.setText("购买后到期时间为：" + endTime);

    }

    /**
     * Selects a package and recomputes everything derived from it: highlight, total, default
     * coupon, server order and the displayed end date.
     */
    private void selectVersion(int position) {
        selectedPosition = position;
        versionAdapter.notifyDataSetChanged();
        selectedVersion = versionPrices.get(position);
        selectedVersionId = selectedVersion.getId();
        basePrice = versionResult.getPrice();
        vipPrice = selectedVersion.getVipPrice();
        // A discount of 0 is treated as no discount: basePrice 1000 over 2 years with discount 0.9
        // gives 1800, and with 0 it stays 2000.
        totalPrice = basePrice * selectedVersion.getYearCount();
        if (selectedVersion.getDiscount() != 0.0D) {
            totalPrice *= selectedVersion.getDiscount();
        }
        // Must run after totalPrice is set, because this total is the amount sent to the coupon
        // query.
        loadDefaultCoupon();
        calcShowPrice();
        createPayOrder();
        // Cleared synchronously; the asynchronous coupon response can then set a default coupon
        // afterwards.
        selectedCoupon = null;
        selectCouponText.setText("该套餐无可用代金券");

        String endTime = null;
        if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime())) {
            // Renewal starts from the existing end date (its first 10 characters, yyyy-MM-dd).
            String versionEndTimestamp = UserManager.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10);
            String currDay = DateUtils2.getCurrentDate();
            long curTime = DateUtils2.parseDate(currDay, "yyyy-MM-dd").getTime();
            long time = DateUtils2.parseDate(UserManager.getInstance().getOrgInfo().getVersionEndTime(), "yyyy-MM-dd").getTime();
            // If that date has already passed, or the org version is 2 or lower, renewal starts
            // from today instead.
            if (curTime > time || UserManager.getInstance().getOrgInfo().getVersion() <= 2) {
                versionEndTimestamp = currDay;

            }
            endTime = versionEndTimestamp;
        } else {
            endTime = DateUtils2.getCurrentDate();
        }
        String[] split = endTime.split("-");
        // Adds the package's years to the year field and keeps the month and day, so Y-MM-DD
        // becomes (Y + yearCount)-MM-DD.
        String s = "" + (Integer.parseInt(split[0]) + selectedVersion.getYearCount());
        setEndTimeText(s + "-" + split[1] + "-" + split[2]);

    }

    /**
     * Requests an upgrade order for the target version and shows its price; the upgrade keeps the
     * organisation's current end date.
     */
    public void createOrder() {
        final MaterialDialog dialog = AppUtils2.buildSimpleDialog(context, "请稍后", "加载中...");
        dialog.show();
        Integer seatCountt = null;
        if (versionResult.getVersion() == 4) {
            String seatCountStr = seatCountEdit.getText().toString().trim();
            seatCountt = Integer.valueOf(seatCountStr);// seat 1、2、、、
        }
        // Non-version-4 upgrades send no seat count and use a multiplier of 0, so branch cost
        // drops out of the grid price.
        seatMultiplier = seatCountt == null ? 0 : seatCountt;
        if (versionAdapter != null) {
            versionAdapter.notifyDataSetChanged();
        }
        ApiRepository.getInstance().createUpgradeOrder(versionResult.getVersion(), seatCountt ,new ApiObserver<OrgVersionOrderBean>((Activity) context) {

            @Override
            public void onHandleSuccess(OrgVersionOrderBean rootBean) {
                dialog.dismiss();
                // Only a response that carries an order number replaces orderBean; otherwise the
                // previous order and labels stay.
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getOrderNo())) {
                    orderBean = rootBean;
                    updatePriceDisplayFields();
                    String endTime = null;
                    if (!TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getVersionEndTime())) {
                        endTime = UserManager.getInstance().getOrgInfo().getVersionEndTime().substring(0, 10);
                    }
                    setEndTimeText(endTime);
                }

            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                dialog.dismiss();
            }

        });
    }


    /**
     * Creates an order for the selected package only to show its server-computed price; payNow
     * creates another order at pay time.
     */
    public void createPayOrder() {
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        Integer seatCountt = null;
        if (versionResult.getVersion() == 4) {
            String seatCountStr = seatCountEdit.getText().toString().trim();
            seatCountt = Integer.valueOf(seatCountStr);// seat 1、2、、、
        }
        ApiRepository.getInstance().createVersionOrder(selectedVersionId, seatCountt, new ApiObserver<OrgVersionOrderBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean rootBean) {
                dialog.dismiss();
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getOrderNo())) {
                    orderBean = rootBean;
                    updatePriceDisplayFields();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                dialog.dismiss();
            }

        });
    }


    private void updatePriceDisplayFields() {
        // Shows the server total, and the system-fee note only when that fee is non-zero.
        tvPrice.setText("￥" + AppUtils2.roundHalfUp(orderBean.getTotalMoney(), 2));
        tvDiscountsPrice.setText("(含系统费：￥" + AppUtils2.roundHalfUp(orderBean.getVersionMoneyChain(), 2) + ")");
        if (orderBean.getVersionMoneyChain() == 0) {
            tvDiscountsPrice.setVisibility(View.GONE);
        } else {
            tvDiscountsPrice.setVisibility(View.VISIBLE);
        }
        // Kept alongside the prices so payment code can refer to the version this order upgrades
        // to.
        newVersion = orderBean.getNewVersion();
    }

    /**
     * Asks for the best coupon for totalPrice; on a hit, it preselects that coupon and fills the
     * popup list.
     */
    private void loadDefaultCoupon() {

        ApiRepository.getInstance().queryMaxCoupon(1l, 6, totalPrice, new ApiObserver<CouponsMaxBean>((Activity) context) {
            @Override
            public void onHandleSuccess(CouponsMaxBean rootBean) {
                if (rootBean != null && rootBean.getDefaultX() != null) {
                    selectedCoupon = rootBean.getDefaultX();
                    setCouponText(selectedCoupon.getTcoupon().getName());
                    calcShowPrice();
                    couponPopup.setSelectedId(selectedCoupon.getId());
                    // add 不使用优惠券
                    CouponBean couponBean = new CouponBean();
                    CouponBean.TcouponBean tcouponBean = new CouponBean.TcouponBean();
                    tcouponBean.setName("不使用优惠券");
                    couponBean.setTcoupon(tcouponBean);
                    // Appends a placeholder entry to the server list so the user can pick "no
                    // coupon" in the popup.
                    rootBean.getTuserCoupons().add(couponBean);
                    couponPopup.setCoupons(rootBean.getTuserCoupons());

                } else {
                    // An empty list makes showCouponPopup report that no coupon is available.
                    couponPopup.setCoupons(new ArrayList<CouponBean>());
                }
            }
        });
    }

    /**
     * Each call replaces the previous popup; a pick becomes selectedCoupon, whose id wechatPay
     * sends.
     */
    public void initCouponPopup() {
        couponPopup = new CouponPopup(context);
        couponPopup.setListener(new CouponPopup.CouponSelectListener() {
            @Override
            public void onCouponSelected(int position, CouponBean tCouponBean) {
                selectedCoupon = tCouponBean;
                setCouponText(tCouponBean.getTcoupon().getName());
                calcShowPrice();
            }
        });
    }

    public void showCouponPopup() {

        // Covers both no popup and an empty list, for example when loadDefaultCoupon found no
        // default coupon.
        if (couponPopup == null || couponPopup.getCoupons().isEmpty()) {
            ToastUtils.showMessage(context, "暂无可用代金券！");
            return;
        }
        couponPopup.showPopupWindow();
    }

    private void setCouponText(String selectCoupon) {
        // Gray when the label is contained in either placeholder text, red for a named coupon.
        if ("该套餐无可用代金券".contains(selectCoupon) || "不使用优惠券".contains(selectCoupon)) {
            selectCouponText.setTextColor(AppUtils2.getColor2(context, R.color.text_color_666));
        } else {
            selectCouponText.setTextColor(AppUtils2.getColor2(context, R.color.red));
        }
        selectCouponText.setText(selectCoupon);
    }

    /**
     * Base price minus the coupon amount, rounded and floored at 0, then multiplied by the
     * discount if it is non-zero: 1000 - 50 at 0.9 gives 855.
     */
    private void calcShowPrice() {
        double tShowPrice = basePrice;
        if (selectedCoupon != null) {
            tShowPrice = tShowPrice - selectedCoupon.getTcoupon().getAmount();
            tShowPrice = AppUtils2.roundHalfUp(tShowPrice, 2);
        }
        if (tShowPrice < 0) {
            tShowPrice = 0;
        }
        double showPrice = 0.0;
        if (selectedVersion.getDiscount() != 0.0) {
            showPrice = tShowPrice * selectedVersion.getDiscount();
        }

    }

    /**
     * Creates a fresh order for the selected package and hands the still-open dialog to wechatPay,
     * which dismisses it when its own request ends.
     */
    public void payNow() {
        if (paying) {
            return;
        }
        paying = true;
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(context, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        Integer seatCountt = null;
        if (versionResult.getVersion() == 4) {
            String seatCountStr = seatCountEdit.getText().toString().trim();
            seatCountt = Integer.valueOf(seatCountStr);// seat 1、2、、、
        }

        ApiRepository.getInstance().createVersionOrder(selectedVersionId, seatCountt, new ApiObserver<OrgVersionOrderBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OrgVersionOrderBean rootBean) {
                if (rootBean != null && !TextUtils.isEmpty(rootBean.getOrderNo())) {
                    newVersion = rootBean.getNewVersion();
                    wechatPay(dialog, rootBean.getId());

                } else {
                    // A response with no order number counts as failure: the guard is released so
                    // the user can tap pay again.
                    paying = false;
                    dialog.dismiss();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                paying = false;
                ToastUtils.showMessage(context, "生成订单异常，请重试");
                dialog.dismiss();
            }
        });
    }


    /**
     * Releases the payNow guard and arms the return check before requesting payment for the order,
     * with the selected coupon's id if there is one.
     */
    private void wechatPay(final MaterialDialog dialog, int orderId) {
        paying = false;
        payCallbackReceived = false;
        waitingPay = true;
        Integer userCouponId = null;
        if (selectedCoupon != null) {
            userCouponId = selectedCoupon.getId();
        }
        ApiRepository.getInstance().payVersionOrder("WECHAT", "WECHAT_APP", orderId, userCouponId, new ApiObserver<OrgVersionOrderResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(final OrgVersionOrderResultBean rootBean) {



                if (rootBean != null) {
                    // Codes 1 and 2 skip WeChat and confirm the order as paid directly; any other
                    // code needs a non-empty data payload to launch the WeChat app.
                    if (rootBean.getCode() == 1 || rootBean.getCode() == 2) {
                        reportPurchase(orderId);
                    } else if (!TextUtils.isEmpty(rootBean.getData())) {
                        PayInfo payInfo;

                        payInfo = JsonUtils.fromJson(rootBean.getData(), PayInfo.class);
                        AppUtils2.payByWechat(payInfo, new AbstractNextObserver() {
                        });

                    }
                }
            }

            @Override
            public void onHandleError(BaseErrorBean t) {
                super.onHandleError(t);
                ToastUtils.showMessage(context, "生成订单异常，请重试");
            }

            @Override
            public void onEndNetwork() {
                // Dismisses the dialog on both success and error.
                dialog.dismiss();
            }
        });


    }

    /**
     * Confirms the order with an amount of 0.0; on success it posts event 642, which
     * onEventMainThread turns into the success exit.
     */
    private void reportPurchase(int id) {
        ApiRepository.getInstance().confirmOrderPaid(id, 0.0, new ApiObserver<String>(activity) {
            @Override
            public void onHandleSuccess(String resultBean) {
                AppUtils2.postEvent(new EventCenter<>(642));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Recorded even when no payment is pending, so onResume will not report a failure
        // afterwards.
        payCallbackReceived = true;
        // Consuming waitingPay means a repeated PayEvent for the same payment shows nothing.
        if (waitingPay) {
            waitingPay = false;
            if (event.isSuccess()) {
                ToastUtils.showToast(context, "支付成功！");
                finishWithSuccess();
            } else {
                ToastUtils.showToast(context, "支付失败请重试！");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageStart(context,"SelectVersionBuyActivity");
        // Returning with a payment pending and no PayEvent received shows the payment-failed
        // message.
        if (!payCallbackReceived) {
            if (waitingPay) {
                ToastUtils.showToastRes(activity, R.string.pay_failed);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(context, "SelectVersionBuyActivity");
    }

    /**
     * Handles only code 642, the event reportPurchase posts after a direct confirmation.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 642:
                    ToastUtils.showToast(context, "购买成功！");
                    finishWithSuccess();
                    break;
            }
        }
    }

    /**
     * Updates the cached org version to the purchased one, posts event 673 for other subscribers,
     * then closes the screen.
     */
    public void finishWithSuccess() {
        UserManager.getInstance().getOrgInfo().setVersion(versionResult.getVersion());
        AppUtils2.postEvent(new EventCenter<>(673));
        finish();
    }

}
