/*
 * Shows each coupon's amount and a validity line built from its begin and end times.
 */
package com.lanvilix.zhenlian.user.wallet.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.wallet.bean.CouponInfo;

import java.util.List;

import app.util2.AppUtils2;

/**
 * 优惠券
 */
public class CouponAdapter extends BaseAdapter<CouponInfo, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CouponInfo item) {
        // The line reads 有效期： followed by the formatted begin time, a hyphen and the formatted end
        // time; both times are strings passed to formatTimestamp.
        StringBuilder date = new StringBuilder();
        date.append("有效期：");
        date.append(AppUtils2.formatTimestamp(item.getBeginTime()));
        date.append("-");
        date.append(AppUtils2.formatTimestamp(item.getEndTime()));
        //余额
        helper.setText(R.id.balance, item.getCouponSum());
        //有效期
        helper.setText(R.id.coupons_date, date);
    }
}
