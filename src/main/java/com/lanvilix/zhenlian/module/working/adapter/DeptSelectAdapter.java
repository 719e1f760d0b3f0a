/*
 * A department list where one entry is highlighted by position or by name. Convert records the
 * position and name of each matching row, so a name given through setSelectedName resolves to a
 * position once that row is bound. Both setters redraw all rows.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.DepartmentalBean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Title:科室
 *
 */
public class DeptSelectAdapter extends BaseAdapter<DepartmentalBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {
    /**
     * -1 means no row is selected by position.
     */
    public int selectedPosition = -1;//当前选中的位置
    public String selectedName = "";

    public DeptSelectAdapter(int layoutResId, @NonNull List<DepartmentalBean.ChildrenBeanX.ChildrenBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Unlike setSelectedName, this keeps the current selectedName, so a row that still matches
     * that name is highlighted as well.
     */
    public void setSelectedPosition(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }


    public void setSelectedName(String name) {
        // Null becomes "" so that selectedName, the receiver of equals in convert, is never null.
        selectedName = name == null ? "" : name;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, DepartmentalBean.ChildrenBeanX.ChildrenBean item) {

        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getDptPositionsName());
        //这里的选中item改变了背景颜色和文字颜色
        if (helper.getLayoutPosition() == selectedPosition || selectedName.equals(item.getDptPositionsName())) {
            selectedPosition = helper.getLayoutPosition();
            selectedName = item.getDptPositionsName();
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
