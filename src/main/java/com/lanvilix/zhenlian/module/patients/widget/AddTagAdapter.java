/*
 * Shows tags as toggleable chips, where each row is a JSON object whose last key is the tag name.
 * Selection is kept by name in selectedTags, not by position, so rows with the same name share one
 * state and a removed tag's name stays selected. toggleTag flips a name and redraws one row, while
 * removeTag and setNewData leave the selections unchanged.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 标签 适配器
 */
public class AddTagAdapter extends BaseAdapter<JSONObject, BaseViewHolder> {

    // 已选中的标签名
    public List<String> selectedTags = null;

    public AddTagAdapter(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
        selectedTags = new ArrayList<>();
        initState();
    }

    private void initState() {
    }

    // 提供一个方法给外部切换标签的选中状态
    public void toggleTag(int position, String tagName) {
        // List.remove(Object) removes by equality, dropping the first match of the name.
        if (selectedTags.contains(tagName)) {
            selectedTags.remove(tagName);
        } else {
            selectedTags.add(tagName);
        }
        notifyItemChanged(position);
    }

    public void removeTag(int position){
        mData.remove(position);
        initState();
        notifyDataSetChanged();
    }
    @Override
    public void setNewData(@Nullable List<JSONObject> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject item) {
        // 取最后一个键作为标签名
        Iterator<String> it = item.keySet().iterator();
        // An object with no keys shows an empty name.
        String key="";
        while (it.hasNext()) {
            key = it.next();
        }
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(key);
        if (selectedTags.contains(key)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.shape_login);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            textView.setBackgroundResource(R.drawable.shape_login_no);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
