/*
 * Builds the payment prompt for a taxi order. It inflates the pay layout, fills the fare breakdown
 * from an OrderPayInfo and lets the rider pick one of three payment rows. The generated
 * OrderPayHolder_ViewBinding injects the views and must run before init, because init reads and
 * tags the rows. init shows the fees and preselects the first row. A row click swaps the check
 * icons and stores that row's tag in payType, and the pay button hands the stored value to the
 * PayCallback given at construction.
 */
package com.lanvilix.zhenlian.user.taxi.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.user.taxi.bean.CostInfo;
import com.lanvilix.zhenlian.user.taxi.bean.OrderPayInfo;
import com.zhy.autolayout.AutoLinearLayout;

import com.lanvilix.zhenlian.base.BaseHolder;

import app.util2.AppUtils2;

public class OrderPayHolder extends BaseHolder {
    @BindView(R.id.tv_sum)
    public TextView mTvSum;
    @BindView(R.id.tv_start_text)
    public TextView mTvStartText;
    @BindView(R.id.tv_start_money)
    public TextView mTvStartMoney;
    @BindView(R.id.ll_start)
    public AutoLinearLayout mLlStart;
    @BindView(R.id.tv_mileage_text)
    public TextView mTvMileageText;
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
    @BindView(R.id.tv_long_text)
    public TextView mTvLongText;
    @BindView(R.id.tv_long_money)
    public TextView mTvLongMoney;
    @BindView(R.id.ll_long)
    public AutoLinearLayout mLlLong;
    @BindView(R.id.tv_service_text)
    public TextView mTvServiceText;
    @BindView(R.id.tv_service_money)
    public TextView mTvServiceMoney;
    @BindView(R.id.ll_service)
    public AutoLinearLayout mLlService;
    @BindView(R.id.tv_height_text)
    public TextView mTvHeightText;
    @BindView(R.id.tv_height_money)
    public TextView mTvHeightMoney;
    @BindView(R.id.ll_height)
    public AutoLinearLayout mLlHeight;
    @BindView(R.id.tv_coupons)
    public TextView mTvCoupons;
    @BindView(R.id.ll_coupons)
    public AutoLinearLayout mLlCoupons;
    @BindView(R.id.iv_ali)
    public ImageView mIvAli;
    @BindView(R.id.ll_ali)
    public AutoLinearLayout mLlAli;
    @BindView(R.id.iv_weix)
    public ImageView mIvWeix;
    @BindView(R.id.ll_weix)
    public AutoLinearLayout mLlWeix;
    @BindView(R.id.iv_balance)
    public ImageView mIvBalance;
    @BindView(R.id.ll_balance)
    public AutoLinearLayout mLlBalance;
    @BindString(R.string.format_yuan)
    public String mYuan;
    /**
     * Holds the tag of the last selected row (2, 3 or 1). It stays 0 only until init preselects
     * the first row.
     */
    private int payType;
    private OrderPayInfo orderPayInfo;
    private PayCallback listener;

    public OrderPayHolder(OrderPayInfo orderPayInfo, PayCallback listener) {
        this.listener = listener;
        this.orderPayInfo = orderPayInfo;
    }

    @Override
    public View onFindView(ViewGroup group) {
        return LayoutInflater.from(mContext).inflate(R.layout.prompt_payfor, group, false);
    }

    @Override
    public void init() {
        // onViewClicked(View) casts these tags back into payType, so pay reports 2 for the first
        // row, 3 for the second and 1 for the balance row.
        mLlAli.setTag(2);
        mLlWeix.setTag(3);
        mLlBalance.setTag(1);
        showFee(orderPayInfo);
        // Preselecting through the click handler keeps the icons and payType in step, so pressing
        // pay without touching a row reports 2.
        onViewClicked(mLlAli);
    }

    /**
     * Reads the parameter rather than the stored field, so it can be called again with fresh data.
     * Each optional row is shown only when AppUtils2.addDecimals of its price is not 0, and is
     * hidden otherwise, so a repeat call also hides rows whose price dropped to zero.
     */
    public void showFee(OrderPayInfo orderPayInfo) {
        CostInfo feeInfo = orderPayInfo.getCarOrderFee();
        mTvSum.setText(AppUtils2.formatString(mYuan, feeInfo.getTotalPrice()));
        mTvStartText.setText("起步价(包含2公里)");
        mTvStartMoney.setText(AppUtils2.formatString(mYuan, feeInfo.getStartPrice()));
        // the fee reports minutes; the formatter takes seconds
        mTvTime.setText(AppUtils2.formatDuration(feeInfo.getTimediff() * 60));
        if (0 == AppUtils2.addDecimals(feeInfo.getSlowPrice())) {
            mLlLow.setVisibility(View.GONE);
        } else {
            mLlLow.setVisibility(View.VISIBLE);
            mTvLowMoney.setText(AppUtils2.formatString(mYuan, feeInfo.getSlowPrice()));
        }
        if (0 == AppUtils2.addDecimals(feeInfo.getLongPrice())) {
            mLlLong.setVisibility(View.GONE);
        } else {
            mLlLong.setVisibility(View.VISIBLE);
            mTvLongText.setText("远途费");
            mTvLongMoney.setText(AppUtils2.formatString(mYuan, feeInfo.getLongPrice()));

        }

        if (0 == AppUtils2.addDecimals(feeInfo.getServicePrice())) {
            mLlService.setVisibility(View.GONE);
        } else {
            mTvServiceMoney.setText(AppUtils2.formatString(mYuan, feeInfo.getServicePrice()));
            mLlService.setVisibility(View.VISIBLE);
        }

        if (0 == AppUtils2.addDecimals(feeInfo.getTollPrice())) {
            mLlHeight.setVisibility(View.GONE);
        } else {
            mLlHeight.setVisibility(View.VISIBLE);
            mTvHeightMoney.setText(AppUtils2.formatString(mYuan, feeInfo.getTollPrice()));
        }
        if (0 == AppUtils2.addDecimals(feeInfo.getCouponPrice())) {
            mLlCoupons.setVisibility(View.GONE);
        } else {
            mLlCoupons.setVisibility(View.VISIBLE);
            String couponsStr = AppUtils2.formatString(mYuan, feeInfo.getCouponPrice());
            mTvCoupons.setText(couponsStr);
        }
        // The balance row appears only when the balance is strictly larger than the total. With a
        // balance of 30 and a total of 30 it is hidden.
        if (AppUtils2.addDecimals(orderPayInfo.getBalance()) > AppUtils2.addDecimals(feeInfo.getTotalPrice())) {
            mLlBalance.setVisibility(View.VISIBLE);
        }else{
            mLlBalance.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the last selected payType to the callback. The listener is not null-checked, so the
     * constructor must receive one.
     */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        listener.onPayTypeSelected(payType);
    }

    /**
     * Each icon gets the selected drawable only when its row is the clicked view, compared by
     * reference with the bound fields, so exactly one of the three rows shows as selected.
     */
    @OnClick({R.id.ll_ali,R.id.ll_weix,R.id.ll_balance})
    public void onViewClicked(View view) {
        mIvAli.setImageResource(view ==mLlAli? R.drawable.select_pay:R.drawable.un_select_pay);
        mIvWeix.setImageResource(view ==mLlWeix? R.drawable.select_pay:R.drawable.un_select_pay);
        mIvBalance.setImageResource(view ==mLlBalance? R.drawable.select_pay:R.drawable.un_select_pay);
        // The cast unboxes the Integer tag set in init.
        payType = (int) view.getTag();

    }
    /**
     * Receives the stored tag value when the pay button is pressed.
     */
    public interface PayCallback {
        /**
         * 支付方式回调
         */
        void onPayTypeSelected(int payType);
    }
}
