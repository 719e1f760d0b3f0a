/*
 * Fills each system message row with its title and a description, and renders the description as
 * HTML only for messages that carry an id.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.SystemMessageBean;

import androidx.annotation.Nullable;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter<SystemMessageBean, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, SystemMessageBean item) {
        // Concatenating with an empty string shows a null title as the text "null" instead of
        // failing.
        helper.setText(R.id.tv_name, "" + item.getTitle());
        // With an id, an empty description falls back to placeholder text; without an id, the raw
        // description is set as plain text even when null or empty.
        if (!TextUtils.isEmpty(item.getId())){
            if (!TextUtils.isEmpty(item.getDescription())) {
                CharSequence charSequence = Html.fromHtml(item.getDescription());
                helper.setText(R.id.tv_message, charSequence);
            }else{
                helper.setText(R.id.tv_message, "未知");
            }
        }else{
            helper.setText(R.id.tv_message, item.getDescription());
        }


        helper.addOnClickListener(R.id.ll_item_root);
    }

    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageBean> datas) {
        super(layoutResId, datas);
    }
}
