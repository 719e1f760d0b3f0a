/*
 * Fills each cost-detail row from a BalanceStream in three steps: the numeric type picks a label,
 * the modification time becomes a short date, and the amount gets a sign and a currency unit. For
 * withdrawals with status 0 or 1, a colored status text is then appended after the amount. The
 * amount text has to be set before the status span is appended, which fixes the order of these
 * steps.
 */
package com.lanvilix.zhenlian.user.wallet.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.user.wallet.bean.BalanceStream;

import java.util.List;

import app.util2.AppUtils2;

/**
 * 费用明细
 */
public class CostDetailAdapter extends BaseAdapter<BalanceStream, BaseViewHolder> {

    public CostDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    // 充值
    public static final int TYPE_RECHARGE = 1;
    /**
     * Types 2 and 7 both show the fast-car label.
     */
    public static final int TYPE_FAST_CAR = 2;
    /**
     * Types 3 to 6 fall through to the one rewards case.
     */
    public static final int TYPE_REWARD_3 = 3;
    public static final int TYPE_REWARD_4 = 4;
    public static final int TYPE_REWARD_5 = 5;
    public static final int TYPE_REWARD_6 = 6;
    public static final int TYPE_FAST_CAR_TRIP = 7;
    // 专车收入
    public static final int TYPE_PRIVATE_CAR = 8;
    // 提现
    public static final int TYPE_CASH_WITHDRAW = 9;
    /**
     * Types 8 and 10 both show the private-car label.
     */
    public static final int TYPE_PRIVATE_CAR_TRIP = 10;
    // 推广酒店
    public static final int TYPE_POPULARIZE_HOTEL = 11;
    // 一代购买
    public static final int TYPE_BUY_ONE_LEVEL_AGENT = 12;
    // 二代购买
    public static final int TYPE_BUY_TWO_LEVEL_AGENT = 13;
    // 责任取消
    public static final int TYPE_DUTY_TO_CANCEL = 14;
    // 空驶收益
    public static final int TYPE_EMPTY_DRIVING = 15;

    @Override
    public void convert(BaseViewHolder helper, BalanceStream item) {
        //类型
        String type = "";
        // Stays null unless the row is a withdrawal with status 0 or 1; only then is text appended
        // to the amount.
        SpannableString status = null;
        // A color set inside a case is not final, because the sign check after the switch sets the
        // amount color again in both of its branches. An unknown type reaches default and leaves
        // the label empty.
        switch (item.getType()) {
            case TYPE_RECHARGE:
                type = AppUtils2.getString2(mContext, R.string.recharge);
                helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_FAST_CAR:
                type = AppUtils2.getString2(mContext, R.string.fast_car);
                helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_REWARD_3:
            case TYPE_REWARD_4:
            case TYPE_REWARD_5:
            case TYPE_REWARD_6:
                type = AppUtils2.getString2(mContext, R.string.rewards);
                helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_FAST_CAR_TRIP:
                type = AppUtils2.getString2(mContext, R.string.fast_car);
                break;
            case TYPE_PRIVATE_CAR:
                type = AppUtils2.getString2(mContext, R.string.private_car);
                break;
            case TYPE_CASH_WITHDRAW:
                type = AppUtils2.getString2(mContext, R.string.money_cash);
                if (item.getStatus() == 0 || item.getStatus() == 1) {
                    helper.setVisible(R.id.detail_money, true);
                    helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_submit_blue_color));
                    // Status 0 shows the failed string and status 1 the in-progress string.
                    status = new SpannableString(item.getStatus() == 0 ? AppUtils2.getString2(mContext, R.string.failed) : AppUtils2.getString2(mContext, R.string.doing_cash_withdrawls));
                    int colorDrawed = AppUtils2.getColor2(mContext, R.color.default_submit_blue_color);
                    // The span runs from 0 to the full length of the status text, so the appended
                    // words keep this color whatever color the amount text has.
                    status.setSpan(new ForegroundColorSpan(colorDrawed), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case TYPE_PRIVATE_CAR_TRIP:
                type = AppUtils2.getString2(mContext, R.string.private_car);
                helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_submit_blue_color));
                break;
            case TYPE_POPULARIZE_HOTEL:
                type = AppUtils2.getString2(mContext, R.string.popularize_hotel);
                break;
            case TYPE_BUY_ONE_LEVEL_AGENT:
                type = AppUtils2.getString2(mContext, R.string.buy_one_level_agent);
                break;
            case TYPE_BUY_TWO_LEVEL_AGENT:
                type = AppUtils2.getString2(mContext, R.string.buy_two_level_agent);
                break;
            case TYPE_DUTY_TO_CANCEL:
                type = AppUtils2.getString2(mContext, R.string.duty_to_cancel);
                break;
            case TYPE_EMPTY_DRIVING:
                type = AppUtils2.getString2(mContext, R.string.empty_driving);
                break;
            default:
                break;
        }
        helper.setText(R.id.detail_type, type);
        // Only the modification time is shown, as month, day, hour and minute.
        helper.setText(R.id.detail_date, AppUtils2.formatTime("MM月dd HH:mm", item.getModifyTime()));
        // A minus sign anywhere in the string marks spending, so "-12.50" shows as -12.50 plus the
        // unit. Any other value, such as "30", gets a leading plus and the blue color. The
        // trailing space keeps an appended status apart from the unit.
        if (item.getAmountMoney().contains("-")) {
            helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_content_color));
            helper.setText(R.id.detail_money, item.getAmountMoney() + AppUtils2.getString2(mContext, R.string.yuan) + " ");
        } else {
            helper.setText(R.id.detail_money, "+" + item.getAmountMoney() + AppUtils2.getString2(mContext, R.string.yuan) + " ");
            helper.setTextColor(R.id.detail_money, AppUtils2.getColor2(mContext, R.color.default_submit_blue_color));
        }

        // Runs after the amount text is set, so the row reads amount, unit, space, then status.
        if (status != null)
            ((TextView) helper.getView(R.id.detail_money)).append(status);
    }
}
