/*
 * Draws one row of a shipment tracking timeline. The first row gets darker text and a main-color
 * dot, and the top and bottom connector lines are hidden at the two ends of the list. The station
 * text is matched against keywords to pick a short status title and icon. A transit row that
 * directly follows another transit-like entry collapses to show only its raw text.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.Nullable;

import app.util2.AppUtils2;

import java.util.List;

public class ExpressageDetailAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {

    public ExpressageDetailAdapter(@Nullable List<LogisticsDeatilBean> data) {
        super(R.layout.item_alraria_logistics_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        // Used both to style the first and last rows and to read the item just before this one.
        int position = helper.getAdapterPosition();
        View v_line_top = helper.getView(R.id.v_line_top);
        View v_line_buttom = helper.getView(R.id.v_line_buttom);
        View v_radio = helper.getView(R.id.v_radio);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);

        // Rows are recycled, so both lines are reset to visible before the edge cases hide them.
        v_line_top.setVisibility(View.VISIBLE);
        v_line_buttom.setVisibility(View.VISIBLE);
        //处理样式
        if (position == 0) {
            tv_time.setTextSize(13);
            tv_time.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
            v_line_top.setVisibility(View.INVISIBLE);
            tv_content.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
            tv_title.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_333));
            v_radio.setBackgroundResource(R.drawable.radio_main_color);
        } else {
            tv_time.setTextSize(12);
            tv_time.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_999));
            tv_content.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_999));
            tv_title.setTextColor(AppUtils2.getColor2(mContext, R.color.text_color_999));
            v_line_top.setVisibility(View.VISIBLE);
            v_radio.setBackgroundResource(R.drawable.radio_light);
        }
        // For a one-item list the row is both first and last, so both connector lines are hidden.
        if (position == mData.size() - 1) {
            v_line_buttom.setVisibility(View.INVISIBLE);
        } else {
            v_line_buttom.setVisibility(View.VISIBLE);
        }
        //        处理数据
        String timeStr = item.getAcceptTimeTime();
        // Takes characters 5–9 and 11–15; a value shaped "YYYY-MM-DD hh:mm:ss" shows "MM-DD" above
        // "hh:mm". The string must be at least 16 characters long, or substring throws.
        tv_time.setText(timeStr.substring(5, 10) + "\n" + timeStr.substring(11, 16));

        helper.setText(R.id.tv_content, item.getAcceptStationContext());
        helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);

        ImageView iv_state = helper.getView(R.id.iv_state);
        // The icon is hidden by default; only some of the branches below show it.
        iv_state.setVisibility(View.GONE);
        String acceptStation = item.getAcceptStationContext();
        // Reset on every bind because the collapse step below shrinks the title to 13 on a
        // recycled row.
        tv_title.setTextSize(15);
        // The first matching keyword wins. For example, "已收件" is caught by the shipped branch
        // before the transit branch's "已收" is tested.
        if (acceptStation.contains("已签收")) {
            tv_title.setText("已签收");

            // The signed icon appears only on the first row; on other rows it stays hidden.
            if (position == 0) {
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.wuliuxq_yiqianshou);
            }
        } else if (acceptStation.contains("已送达")) {
            tv_title.setText("已送达");

        } else if (acceptStation.contains("派件")) {
            tv_title.setText("派送中");
            iv_state.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_state.setImageResource(R.drawable.wuliuxq_paiszhong);
            } else {
                iv_state.setImageResource(R.drawable.wuliuxq_paisz);
            }

        } else if (acceptStation.contains("及时领取")) {
            tv_title.setText("待取件");
            iv_state.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_state.setImageResource(R.drawable.wuliuxq_daiqjian);
            } else {
                iv_state.setImageResource(R.drawable.wuliuxq_daiquj);
            }

        } else if (acceptStation.contains("已揽") || acceptStation.contains("已收件")) {
            tv_title.setText("已发货");
            iv_state.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_state.setImageResource(R.drawable.wuliuxq_yifahuo);
            } else {
                iv_state.setImageResource(R.drawable.wuliuxq_yifahu);
            }

        } else if (acceptStation.contains("到达") || acceptStation.contains("发往") || acceptStation.contains("已发") || acceptStation.contains("已收") || acceptStation.contains("离开")) {
            tv_title.setText("运输中");

            iv_state.setVisibility(View.VISIBLE);
            if (position == 0) {
                iv_state.setImageResource(R.drawable.wuliuxq_yunszhong);

            } else {
                iv_state.setImageResource(R.drawable.wuliuxq_yunsz);
            }

        } else {
            // No keyword matched: the raw text becomes the title and the content line is emptied,
            // so the text is not shown twice.
            tv_title.setText(item.getAcceptStationContext());
            helper.setText(R.id.tv_content, "");
        }
        // The previous item's raw text is tested with the transit keywords, not its title. A
        // previous "已收件" entry titled 已发货 still contains "已收", so the current transit row
        // collapses.
        if (position > 0) {
            LogisticsDeatilBean pBean = mData.get(position - 1);
            if (tv_title.getText().toString().equals("运输中") &&
                    (pBean.getAcceptStationContext().contains("到达") || pBean.getAcceptStationContext().contains("发往") || pBean.getAcceptStationContext().contains("已发") || pBean.getAcceptStationContext().contains("已收") || pBean.getAcceptStationContext().contains("离开"))) {
                tv_title.setTextSize(13);
                tv_title.setText(item.getAcceptStationContext());
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
                iv_state.setVisibility(View.GONE);
            }
        }
    }
}
