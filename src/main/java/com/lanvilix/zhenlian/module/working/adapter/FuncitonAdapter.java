/*
 * Grid of function entries, each showing an icon and a name. Every entry whose name equals
 * selectedName also shows a message-count badge, and setting a new name redraws the grid so the
 * badge moves.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;

import androidx.annotation.NonNull;

import java.util.List;

public class FuncitonAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    private String selectedName = "";

    public FuncitonAdapter(int layoutResId, @NonNull List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        TextView messageCountNotify = helper.getView(R.id.message_count_notify);
        // The null check lets the adapter work with item layouts that have no badge view.
        if (messageCountNotify != null) {
            // 如果名称等于selectedName，显示消息计数通知，否则隐藏
            if (item.getName().equals(selectedName)) {
                messageCountNotify.setVisibility(View.VISIBLE);
            } else {
                messageCountNotify.setVisibility(View.GONE);
            }
        }
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String newMessageFun) {
        // Passing the current name again does nothing, so repeated calls with an unchanged value
        // cost no redraw.
        if (!selectedName.equals(newMessageFun)) {
            selectedName = newMessageFun;
            notifyDataSetChanged();
        }
    }
}
