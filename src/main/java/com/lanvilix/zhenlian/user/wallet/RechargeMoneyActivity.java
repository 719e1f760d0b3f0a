/*
 * Lets the user top up their wallet. init tags six amount views with 30, 50, 100, 200, 300 and
 * 500, sets up the rule link and shows a balance, taken from the session token's cached value or
 * fetched when none is cached. Taps on amounts and pay methods only update selectedAmount and
 * selectedPayType. The pay button sets paying and calls requestPayment, which sends both values to
 * payOrder. An outcome posted as a PayEvent (the Alipay branch posts one here) reaches onPayEvent
 * on the main thread, which acts on it only while paying is still set.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.PayInfo;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Map;

import app.api.ApiRepository;
import app.net.ApiObserver;
import com.lanvilix.zhenlian.base.AbstractNextObserver;
import app.net.PayObserver;
import app.session.UserManager;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

import com.example.administrator.myapplication.bean.PayEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;

public class RechargeMoneyActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_money_balance)
    public TextView mTvMoneyBalance;
    @BindView(R.id.tv_one)
    public TextView mTvOne;
    @BindView(R.id.tv_two)
    public TextView mTvTwo;
    @BindView(R.id.tv_three)
    public TextView mTvThree;
    @BindView(R.id.tv_four)
    public TextView mTvFour;
    @BindView(R.id.tv_five)
    public TextView mTvFive;
    @BindView(R.id.tv_six)
    public TextView mTvSix;
    @BindView(R.id.iv_ali)
    public ImageView mIvAli;
    @BindView(R.id.rl_ali)
    public AutoRelativeLayout mRlAli;
    @BindView(R.id.iv_weixin)
    public ImageView mIvWeixin;
    @BindView(R.id.rl_weixin)
    public AutoRelativeLayout mRlWeixin;
    @BindView(R.id.btn_pay)
    public TextView mBtnPay;

    @BindView(R.id.recharge_rule)
    public TextView tvRule;

    // 支付类型: 2支付宝  3微信支付
    private int selectedPayType;
    /**
     * Amount for the next payOrder call; it starts at 30, the same value init tags on mTvOne, so
     * paying without tapping an amount uses that first option.
     */
    private int selectedAmount = 30;
    /**
     * Set when the pay button is tapped and cleared by the first PayEvent handled afterwards;
     * PayEvents that arrive while it is false are ignored.
     */
    private boolean paying = false;

    public RechargeMoneyActivity() {
        // Alipay (2) is the default; updatePayTypeSelection is not called here or in init, so the
        // icons keep their layout state until a pay method is tapped.
        selectedPayType = 2;
    }

    @Override
    public int getView() {
        return R.layout.activity_recharge_money;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        setupRuleText();
        // Each amount view carries its value as an Integer tag that onViewClicked reads back, so
        // tapping mTvThree makes the next payment 100. The tags must be set before any amount
        // click, because the cast there unboxes the tag.
        mTvOne.setTag(30);
        mTvTwo.setTag(50);
        mTvThree.setTag(100);
        mTvFour.setTag(200);
        mTvFive.setTag(300);
        mTvSix.setTag(500);
        setOnTouchListener(mTvOne);
        setOnTouchListener(mTvTwo);
        setOnTouchListener(mTvThree);
        setOnTouchListener(mTvFour);
        setOnTouchListener(mTvFive);
        setOnTouchListener(mTvSix);
        // The balance cached on the session token is used when present; WalletActivity.loadBalance
        // stores it there after each of its fetches.
        UserBalance balance = UserManager.getInstance().getUserToken().getUserBalance();
        if (balance == null) {
            // With nothing cached, the balance is fetched and only the available balance is shown;
            // this result is not written back to the token.
            ApiRepository.getInstance().getWalletBalance(new ApiObserver<UserBalance>(this) {
                @Override
                public void onHandleSuccess(UserBalance userBalance) {
                    double rechargeBalance = AppUtils2.addDecimals(userBalance.getAvailableUserBalance());
                    mTvMoneyBalance.setText("¥" + rechargeBalance);
                }
            });
        } else {
            // The cached path combines the recharge, reward and consume-reward balances through
            // addDecimals, while WalletActivity's total also adds getDriverOrderBalance.
            double balanceNum = AppUtils2.addDecimals(balance.getRechargeBalance(), balance.getRewardBalance(), balance.getConsumeRewardBalance());
            mTvMoneyBalance.setText("¥" + balanceNum);
        }
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six, R.id.rl_ali, R.id.rl_weixin, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
            case R.id.tv_two:
            case R.id.tv_three:
            case R.id.tv_four:
            case R.id.tv_five:
            case R.id.tv_six:
                this.selectedAmount = (int) view.getTag();
                // Only the chosen amount is stored; moving focus is the only view change made here
                // for it.
                view.requestFocus();
                break;
            case R.id.rl_ali:
                this.selectedPayType = 2;
                // Storing the type and redrawing both icons together keeps selectedPayType and the
                // checked icon in step.
                updatePayTypeSelection(2);
                break;
            case R.id.rl_weixin:
                this.selectedPayType = 3;
                updatePayTypeSelection(3);
                break;
            case R.id.btn_pay:
                // paying is set before the request, so the PayEvent this payment later produces
                // passes the check in onPayEvent.
                paying = true;
                requestPayment();
                break;
        }
    }


    /**
     * Shows a progress dialog, then calls payOrder with the selected pay type and amount.
     * onRequestEnd dismisses the dialog, and PayObserver decides which of the three callbacks
     * receives the PayInfo.
     */
    public void requestPayment() {
        final MaterialDialog dialog = AppUtils2.buildSimpleDialogRes(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        ApiRepository.getInstance().payOrder(selectedPayType, "", selectedAmount, 0, 3, new PayObserver(this) {
            @Override
            public void onRequestEnd() {
                dialog.dismiss();
            }

            @Override
            public void onStatusPay(PayInfo info) {
            }

            @Override
            public void onAppPay(final PayInfo info) {
                // This branch hands the PayInfo to the WeChat helper with an observer that
                // overrides nothing, so no PayEvent is posted from here.
                AppUtils2.payByWechat(info, new AbstractNextObserver() {
                });
            }

            @Override
            public void onNoAppidPay(final PayInfo info) {
                // The Alipay helper's result map is wrapped in a PayEvent and posted, and that
                // event is what brings control back to onPayEvent.
                AppUtils2.payByAlipay(RechargeMoneyActivity.this, info, new AbstractNextObserver<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> result) {
                        AppUtils2.postEvent(new PayEvent(result));
                    }
                });
            }
        });
    }

    /**
     * Delivered on the main thread, so it can show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(final PayEvent event) {
        if (paying) {
            // Clearing the flag before anything else means a second PayEvent for the same payment
            // is ignored.
            paying = false;
            if (event.isSuccess()) {
                ToastUtils.showMessage(this, R.string.pay_success);
                onTimeFinsh(1000L);
            } else {
                ToastUtils.showMessage(this, R.string.pay_failed);
            }
        }
    }

    public void updatePayTypeSelection(int payType) {
        // Exactly one icon is marked for 2 or 3; any other value leaves both icons unselected.
        mIvAli.setImageResource(payType == 2 ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeixin.setImageResource(payType == 3 ? R.drawable.select_pay : R.drawable.un_select_pay);
    }

    /**
     * Builds tvRule as plain hint text followed by rule text that is clickable along its whole
     * length.
     */
    public void setupRuleText() {
        tvRule.setText(AppUtils2.getString2(this,
                R.string.recharge_money_hint));
        SpannableString ss = new SpannableString(AppUtils2.getString2(this, R.string.recharge_money_rule));
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap anywhere in the rule text opens WebActivity, built with 6.
                startActivity(WebActivity.createIntent(RechargeMoneyActivity.this, 6));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The colour is set after the default link state is applied, so the rule keeps the
                // content colour and loses the underline.
                ds.setColor(AppUtils2.getColor2(RechargeMoneyActivity.this,
                        R.color.default_content_color));
                ds.setUnderlineText(false);
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the rule at 12; passing true makes the unit dip, so the size is
        // density-independent.
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped span from flashing a background colour.
        tvRule.setHighlightColor(Color.TRANSPARENT);
        tvRule.append(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvRule.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
