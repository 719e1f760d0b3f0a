/*
 * Shows one name/count pair per row, where each row is a JSON object whose key is the label and
 * whose value is the count.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

/**
 * 标签列表 适配器
 */
public class AdapterTagList extends BaseAdapter<JSONObject, BaseViewHolder> {

    public AdapterTagList(int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject item) {

        Iterator<String> it = item.keySet().iterator();
        // Every key overwrites the same two views, so with several keys only the last one in the
        // object's iteration order stays visible. An empty object leaves the views untouched.
        while (it.hasNext()) {
            String key = it.next();
            helper.setText(R.id.name,key);
            helper.setText(R.id.sum,String.valueOf(item.get(key)));

        }

    }
}
