/*
 * Shows the fee for cancelling an order and lets the user pick one of two payment methods before
 * paying it. init tags the two method rows with their payType codes, fills in the fee and
 * preselects the first row. Tapping a row swaps the selected icons and copies the row's tag into
 * payType. The pay button then hands that code to the OnConfirmPayListener given to the
 * constructor.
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
import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;
import com.zhy.autolayout.AutoLinearLayout;

import com.lanvilix.zhenlian.base.BaseHolder;
import app.util2.AppUtils2;

public class CancelPayHolder extends BaseHolder {
    @BindView(R.id.iv_ali)
    public ImageView mIvAli;
    @BindView(R.id.ll_ali)
    public AutoLinearLayout mLlAli;
    @BindView(R.id.iv_weix)
    public ImageView mIvWeix;
    @BindView(R.id.ll_weix)
    public AutoLinearLayout mLlWeix;
    @BindView(R.id.tv_free_name)
    public TextView mTvFreeName;
    @BindView(R.id.tv_free_number)
    public TextView mTvFreeNumber;
    @BindString(R.string.RMB)
    public String mYuan;
    private int payType;//2表示支付宝,3表示微信支付

    private OnConfirmPayListener listener;
    private OrderInfo orderInfo;

    public CancelPayHolder(OrderInfo orderInfo, OnConfirmPayListener listener) {
        this.listener = listener;
        this.orderInfo = orderInfo;
    }

    @Override
    public View onFindView(ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(R.layout.cancel_order_pay, viewGroup, false);
    }

    @Override
    public void init() {
        mLlAli.setTag(2);
        mLlWeix.setTag(3);
        showCancelPrice(orderInfo);
        // Preselects the Alipay row so payType is 2 even if the user pays without tapping a row;
        // otherwise it would still be 0.
        onViewClicked(mLlAli);
    }

    public void showCancelPrice(OrderInfo detailBean) {
        // The text is the currency label, one space, then the order's cancel price as returned by
        // getCancelPrice.
        String free = AppUtils2.getString2(mContext, R.string.RMB) + " " + detailBean.getCancelPrice();
        mTvFreeNumber.setText(free);
    }

    @OnClick({2131296448})
    public void onViewClicked() {
        listener.onConfirmPay(payType);
    }

    @OnClick({2131297325, 2131297590})
    public void onViewClicked(View view) {
        mIvAli.setImageResource(view == mLlAli ? R.drawable.select_pay : R.drawable.un_select_pay);
        mIvWeix.setImageResource(view == mLlWeix ? R.drawable.select_pay : R.drawable.un_select_pay);
        // Only the two rows tagged in init may reach here, because an untagged view has a null tag
        // and the unboxing cast would throw.
        payType = (int) view.getTag();
    }

    public interface OnConfirmPayListener {
        void onConfirmPay(int payType);
    }

}
