/*
 * Fills each coupon row from the entity's nested coupon: the amount, the minimum spend, a selected
 * or unselected tick image and the expiry text. It extends the library adapter directly instead of
 * the project's BaseAdapter and registers no child clicks. The selected flag lives on the coupon
 * object, so the tick changes only after that flag is changed and the row is bound again.
 */
package com.lanvilix.zhenlian.module.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReceiveUserEntity;

import java.util.List;
import java.util.Locale;

/**
 * @des 优惠券适配器
 */
public class CouponsAdapter extends BaseQuickAdapter<ReceiveUserEntity, BaseViewHolder> {

    public CouponsAdapter(int layoutResId, @Nullable List<ReceiveUserEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ReceiveUserEntity item) {
        TextView couponMoney = helper.getView(R.id.coupon_money);
        TextView tvCouponTip = helper.getView(R.id.tv_coupon_tip);
        TextView tvCouponTime = helper.getView(R.id.tv_coupon_time);
        ImageView ivSelectCoupon = helper.getView(R.id.iv_select_coupon);

        // Both amounts are formatted to two decimals in the device locale, e.g. 5 becomes "5.00".
        // Some locales print a comma as the decimal separator.
        couponMoney.setText(String.format(Locale.getDefault(), "%.2f", item.getTcoupon().getAmount()));
        tvCouponTip.setText(String.format(Locale.getDefault(), "满%.2f 元可使用", item.getTcoupon().getLowestConsumption()));
        // Both branches set an image, so a recycled row never keeps another coupon's tick.
        if (item.getTcoupon().isSelect()) {
            ivSelectCoupon.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
        } else {
            ivSelectCoupon.setImageResource(R.drawable.ic_shop_shangc_weigoux);
        }
        // The end time is shown as stored, followed by the expiry suffix.
        tvCouponTime.setText(item.getTcoupon().getValidEndTime() + "到期");
    }
}
