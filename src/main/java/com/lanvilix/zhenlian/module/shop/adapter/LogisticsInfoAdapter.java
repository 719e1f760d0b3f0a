/*
 * Renders a vertical tracking timeline in which each row is one logistics event with its station
 * text and time. Each row takes its look from its adapter position: the first row gets a larger
 * 20dp marker, darker text and no line above. Later rows get a 10dp marker and lighter text, and
 * the last row has no line below.
 */
package com.lanvilix.zhenlian.module.shop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.AppUtils2;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.Nullable;

import java.util.List;

public class LogisticsInfoAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {

    public LogisticsInfoAdapter(@Nullable List<LogisticsDeatilBean> data) {
        super(R.layout.item_shop_logistics_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        int position = helper.getAdapterPosition();
        View v_line_top = helper.getView(R.id.v_line_top);
        View v_line_buttom = helper.getView(R.id.v_line_buttom);
        View v_radio = helper.getView(R.id.v_radio);
        TextView tv_address = helper.getView(R.id.tv_address);

        // Both connector lines are reset to visible first because recycled rows keep the
        // visibility left by the item they showed before.
        v_line_top.setVisibility(View.VISIBLE);
        v_line_buttom.setVisibility(View.VISIBLE);
        if (position == 0) {
            //第一个
            v_line_top.setVisibility(View.INVISIBLE);
            tv_address.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_111));
            v_radio.setBackgroundResource(R.drawable.ic_purchase_quan);
            // The marker size is rewritten on every bind in both branches, so a recycled first row
            // shrinks back to 10dp when it shows a later event.
            ViewGroup.LayoutParams params = v_radio.getLayoutParams();
            params.width = AppUtils2.dpToPx(mContext,20);
            params.height = AppUtils2.dpToPx(mContext,20);
            v_radio.setLayoutParams(params);
        } else {
            tv_address.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_666));
            v_line_top.setVisibility(View.VISIBLE);
            v_radio.setBackgroundResource(R.drawable.radio_light);
            ViewGroup.LayoutParams params = v_radio.getLayoutParams();
            params.width = AppUtils2.dpToPx(mContext,10);
            params.height = AppUtils2.dpToPx(mContext,10);
            v_radio.setLayoutParams(params);
        }
        // With a single event, position 0 is also the last position, so both lines are hidden and
        // only the marker shows.
        if (position == mData.size() - 1) {
            v_line_buttom.setVisibility(View.INVISIBLE);
        } else {
            v_line_buttom.setVisibility(View.VISIBLE);
        }

        String acceptStation = item.getAcceptStationContext();
        String timeStr = item.getAcceptTimeTime();
        helper.setText(R.id.tv_address, acceptStation);
        helper.setText(R.id.tv_time, timeStr);
    }
}
