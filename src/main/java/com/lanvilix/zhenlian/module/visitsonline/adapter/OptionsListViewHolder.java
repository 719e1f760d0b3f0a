/*
 * Row holder for one question that owns a nested adapter listing that question's options. Each
 * option shows its content text and a radio icon taken from its selected flag. The outer adapter
 * sets getOptionsAdapter on the row's inner list, then calls setOptionType and setOptions to hand
 * over the current question's data.
 */
package com.lanvilix.zhenlian.module.visitsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import java.util.List;

public class OptionsListViewHolder extends BaseViewHolder {

    public List<OnlineInquiryQuestionsBean.OptionsBean> options;
    public int optionType;
    public BaseAdapter optionsAdapter = new BaseAdapter<OnlineInquiryQuestionsBean.OptionsBean, BaseViewHolder>(R.layout.item_expandable_item, options) {
        @Override
        public void convert(BaseViewHolder helper, OnlineInquiryQuestionsBean.OptionsBean item) {

            //问诊选项
            TextView tv_select = (TextView) helper.getView(R.id.tv_select);
            // Concatenating with an empty string turns the content into text, so a null content is
            // shown as the word null.
            tv_select.setText("" + item.getContent());
            ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);

            if (item.isAppSelected()) {
                iv_select.setImageResource(R.drawable.ic_radio_active);
            } else {
                iv_select.setImageResource(R.drawable.ic_radio_normal);
            }
            //选项点击事件
            helper.addOnClickListener(R.id.content);

        }

    };

    /**
     * 设置选项列表
     *
     * @param tChildlist
     */
    public void setOptions(List<OnlineInquiryQuestionsBean.OptionsBean> tChildlist) {
        options = tChildlist;
        // setNewData replaces the inner adapter's list, so one adapter can serve whichever
        // question the recycled row now shows.
        optionsAdapter.setNewData(tChildlist);
    }

    public void setOptionType(int mOptionType) {
        optionType = mOptionType;
    }

    public BaseAdapter getOptionsAdapter() {
        return optionsAdapter;
    }
    public OptionsListViewHolder(View view) {
        super(view);
    }

}
