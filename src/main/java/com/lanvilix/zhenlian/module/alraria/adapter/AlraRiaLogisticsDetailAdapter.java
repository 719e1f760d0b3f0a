/*
 * Binds each logistics tracking record to one row of a vertical timeline, drawn as a dot joined to
 * its neighbours by line segments. The adapter position decides the styling. The first row loses
 * its upper segment and is drawn in the main colour with the main-colour dot. Other rows get grey
 * text and the light dot. The last row loses its lower segment. The address and time text are set
 * from the bean on every bind.
 */
package com.lanvilix.zhenlian.module.alraria.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.Nullable;

import java.util.List;

import app.util2.AppUtils2;

public class AlraRiaLogisticsDetailAdapter extends BaseAdapter<LogisticsDeatilBean, BaseViewHolder> {
    public AlraRiaLogisticsDetailAdapter(@Nullable List<LogisticsDeatilBean> data) {
        super(R.layout.item_alraria_logistics_detail, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogisticsDeatilBean item) {
        // Styling depends on the position, not on the item; with a single record, position 0 is
        // also the last index, so both segments are hidden and only the dot shows.
        int position = helper.getAdapterPosition();
        // Rows are recycled, so the state icon, the content text and both segments are reset
        // before the position checks; otherwise a row reused from the top or bottom would keep a
        // hidden segment.
        helper.getView(R.id.iv_state).setVisibility(View.GONE);
        View v_line_top = helper.getView(R.id.v_line_top);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        tv_content.setText("");
        View v_line_buttom = helper.getView(R.id.v_line_buttom);
        View v_radio = helper.getView(R.id.v_radio);
        TextView tv_address = (TextView) helper.getView(R.id.tv_address);
        v_line_top.setVisibility(View.VISIBLE);
        v_line_buttom.setVisibility(View.VISIBLE);
        if (position == 0) {
            v_line_top.setVisibility(View.INVISIBLE);
            tv_address.setTextColor(AppUtils2.getColor2(mContext,R.color.main_color));
            v_radio.setBackgroundResource(R.drawable.radio_main_color);
        } else {
            tv_address.setTextColor(AppUtils2.getColor2(mContext,R.color.text_color_888));
            v_line_top.setVisibility(View.VISIBLE);
            v_radio.setBackgroundResource(R.drawable.radio_light);
        }
        if (position == mData.size() - 1) {
            v_line_buttom.setVisibility(View.INVISIBLE);
        } else {
            v_line_buttom.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_address, item.getAcceptStationContext());
        helper.setText(R.id.tv_time, item.getAcceptTimeTime());
    }
}
