/*
 * Shows each subject entry's title in the row's tv_num view and registers the row root
 * ll_item_root as a clickable child view through the helper, so every row in the list is
 * clickable.
 */
package com.lanvilix.zhenlian.module.message.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.SubjectBean;

import androidx.annotation.Nullable;

import java.util.List;

public class SubjectAdapter extends BaseAdapter<SubjectBean.ListBean, BaseViewHolder> {

    public SubjectAdapter(int layoutResId, @Nullable List<SubjectBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SubjectBean.ListBean item) {
        helper.setText(R.id.tv_num,item.getTitle());

        helper.addOnClickListener(R.id.ll_item_root);

    }
}
