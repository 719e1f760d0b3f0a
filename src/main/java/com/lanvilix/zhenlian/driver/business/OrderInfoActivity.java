/*
 * Shows the fare breakdown of an order and lets the driver add a whole-yuan toll fee before
 * confirming. init starts an asynchronous cost request, and showCostInfo fills the rows from the
 * response, hiding any row whose amount is zero. The plus and minus buttons move feeCount and
 * totalSum together in steps of 1. Confirming validates the fee text and submits it as the raw
 * string. A back press is refused unless it is repeated within two seconds.
 */
package com.lanvilix.zhenlian.driver.business;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;

import app.api.ApiRepository;
import app.net.ApiObserver;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

/**
 * 订单信息
 */
public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_sum)
    public TextView mTvSum;
    @BindView(R.id.tv_start_money)
    public TextView mTvStartMoney;
    @BindView(R.id.tv_mileage_money)
    public TextView mTvMileageMoney;
    @BindView(R.id.ll_mileage)
    public AutoLinearLayout mLlMileage;
    @BindView(R.id.tv_time)
    public TextView mTvTime;
    @BindView(R.id.tv_low_money)
    public TextView mTvLowMoney;
    @BindView(R.id.ll_low)
    public AutoLinearLayout mLlLow;
    @BindView(R.id.tv_long_money)
    public TextView mTvLongMoney;
    @BindView(R.id.ll_long)
    public AutoLinearLayout mLlLong;
    @BindView(R.id.tv_service_money)
    public TextView mTvServiceMoney;
    @BindView(R.id.ll_service)
    public AutoLinearLayout mLlService;
    @BindView(R.id.ll_height)
    public AutoLinearLayout mLlHeight;
    @BindView(R.id.tv_coupons)
    public TextView mTvCoupons;
    @BindView(R.id.et_fee)
    public TextView mEtFee;
    @BindView(R.id.ll_coupon)
    public AutoLinearLayout mLlCoupon;
    @BindString(R.string.format_yuan)
    public String mYuan;
    /**
     * Read from the intent extra in init; the starting intent must carry it under the key used by
     * createIntent.
     */
    private OrderInfo orderInfo;
    /**
     * Stays null until the cost response arrives, which is why fee_add returns early before that
     * point.
     */
    private BigDecimal totalSum;
    /**
     * Kept between 0 and 99 and mirrored as text in mEtFee. It becomes positive only after a
     * successful add, and an add needs totalSum to be set.
     */
    private int feeCount;

    @Override
    public int getView() {
        return R.layout.activity_order_info;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(R.string.confirm_order);
        orderInfo = getIntent().getParcelableExtra("order_id");
        // Asynchronous; the lines below run before any response, so the fee display starts at 0
        // straight away.
        ApiRepository.getInstance().getOrderCost(orderInfo.getOrderId(), new ApiObserver<CostInfo>(this) {
            @Override
            public void onHandleSuccess(CostInfo data) {
                showCostInfo(data);
            }
        });
        mEtFee.setText("0");
        feeCount = 0;
    }

    private void showCostInfo(CostInfo info) {
        // totalSum is seeded from the same total price as the displayed sum, so fee changes are
        // applied on top of the server total.
        totalSum = new BigDecimal(info.getTotalPrice());
        mTvSum.setText(AppUtils2.formatString(mYuan, info.getTotalPrice()));
        mTvStartMoney.setText(AppUtils2.formatString(mYuan, info.getStartPrice()));
        // The value is scaled by 60 before formatting; for example, a timediff of 5 is passed as
        // 300.
        mTvTime.setText(AppUtils2.formatDuration(info.getTimediff() * 60));
        // Rows are shown only when the parsed amount is non-zero; a mileage price of 0 hides the
        // whole mileage row. The next blocks follow the same rule.
        if (0d != AppUtils2.addDecimals(info.getMileagePrice())) {
            mLlMileage.setVisibility(View.VISIBLE);
            mTvMileageMoney.setText(AppUtils2.formatString(mYuan, info.getMileagePrice()));
        } else {
            mLlMileage.setVisibility(View.GONE);
        }
        if (0d != AppUtils2.addDecimals(info.getSlowPrice())) {
            mLlLow.setVisibility(View.VISIBLE);
            mTvLowMoney.setText(AppUtils2.formatString(mYuan, info.getSlowPrice()));
        } else {
            mLlLow.setVisibility(View.GONE);
        }
        if (0d != AppUtils2.addDecimals(info.getLongPrice())) {
            mLlLong.setVisibility(View.VISIBLE);
            mTvLongMoney.setText(AppUtils2.formatString(mYuan, info.getLongPrice()));
        } else {
            mLlLong.setVisibility(View.GONE);
        }
        if (0d != AppUtils2.addDecimals(info.getServicePrice())) {
            mLlService.setVisibility(View.VISIBLE);
            mTvServiceMoney.setText(AppUtils2.formatString(mYuan, info.getServicePrice()));
        } else {
            mLlService.setVisibility(View.GONE);
        }
        // This row is hidden in every case, whatever the response holds.
        mLlHeight.setVisibility(View.GONE);
        // The oil subsidy amount is shown in the coupon row.
        if (0d != AppUtils2.addDecimals(info.getOilSubsidy())) {
            mLlCoupon.setVisibility(View.VISIBLE);
            mTvCoupons.setText(AppUtils2.formatString(mYuan, info.getOilSubsidy()));
        } else {
            mLlCoupon.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_income, R.id.fee_add, R.id.fee_subtract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_income:

                // The value is taken from the fee display that fee_add and fee_subtract keep
                // updated.
                String fee = mEtFee.getText().toString().trim();
                try {
                    // 仅校验金额格式，提交原始文本
                    Double.parseDouble(fee);
                    // Runs only if the parse succeeded; for example, an empty string fails to
                    // parse and goes straight to the toast.
                    ApiRepository.getInstance().payTollFee(orderInfo.getOrderId(), fee, new ApiObserver<String>(OrderInfoActivity.this) {
                        @Override
                        public void onHandleSuccess(String data) {
                            // The screen closes only after the server accepts the fee.
                            OrderInfoActivity.this.finish();
                        }
                    });

                } catch (Exception e) {
                    // Also reached if payTollFee itself throws synchronously, because the call
                    // sits inside the try.
                    ToastUtils.show(OrderInfoActivity.this, R.string.money_error_agin_input);
                }
                break;
            case R.id.fee_add:
                // The total is not known until the cost has loaded.
                if (totalSum == null) {
                    return;
                }
                // With a cap of 99, the fee can add at most 99 yuan to the total.
                if (feeCount == 99) {
                    ToastUtils.show(OrderInfoActivity.this, R.string.warn_exceed_max_high_speed_fee);
                    return;
                }
                // The counter and the total move together; a total of 35.5 after two presses shows
                // fee "2" and sum "37.5". The sum is shown as bare BigDecimal text, not in the
                // mYuan format.
                mEtFee.setText(String.valueOf(++feeCount));
                totalSum = totalSum.add(new BigDecimal(1));
                mTvSum.setText(totalSum.toString());
                break;
            case R.id.fee_subtract:
                // No null check on totalSum is needed here: feeCount can only be above 0 after an
                // add, and an add requires the total to be loaded.
                if (feeCount == 0) {
                    ToastUtils.show(OrderInfoActivity.this, R.string.warn_exceed_min_high_speed_fee);
                    return;
                }
                mEtFee.setText(String.valueOf(--feeCount));
                // BigDecimal is immutable, so the result has to be assigned back to totalSum.
                totalSum = totalSum.subtract(new BigDecimal(1));
                mTvSum.setText(totalSum.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackEvent() {
        // 两秒内再次返回才允许退出
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            // A press within 2000 ms of the last one returns false. For example, presses at 0 ms
            // and 1500 ms allow the exit, while a second press at 2500 ms only shows the hint
            // again.
            return false;
        }
        // Records this press time, which starts a new two-second window.
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.show(this, R.string.un_confirm_money_hint);
        return true;
    }

    /**
     * Stores the whole OrderInfo as a Parcelable under "order_id", the same key init reads.
     */
    public static Intent createIntent(Context context, OrderInfo orderId) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
