/*
 * Shows role names as chips, highlighting one row found either by position or by name. When adding
 * is on, the last entry is styled as an add button. Both setters change the selection and redraw
 * every row, and convert then writes the match back into both fields so index and name agree after
 * a bind.
 */
package com.lanvilix.zhenlian.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.UserRoleBean;

import androidx.annotation.Nullable;

import java.util.List;

public class RoleSelectAdapter extends BaseAdapter<UserRoleBean,BaseViewHolder> {

    public int selectedIndex = -1;
    public String selectedName = "";
    public boolean adding = false;

    public RoleSelectAdapter(int layoutResId, @Nullable List<UserRoleBean> data) {
        super(layoutResId, data);
    }

    public void setAdding(boolean isAdd){
        adding = isAdd;
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index){
        // Clearing the name leaves the index as the only key, so a stale name cannot highlight a
        // second row.
        selectedIndex = index;
        selectedName = "";
        notifyDataSetChanged();
    }

    public void setSelectedName(String name){
        // A null name is stored as "", so the equals call in convert is never made on null.
        selectedName = name==null?"":name;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, UserRoleBean item) {
        TextView textView = helper.getView(R.id.tv_num);
        textView.setText(item.getRoleName());
        // A row is highlighted when its position or its role name matches, and the match is
        // written back. Selecting by a name found at position 2 therefore sets selectedIndex to 2
        // once that row binds.
        if (helper.getLayoutPosition() == selectedIndex || selectedName.equals(item.getRoleName())){
            selectedIndex = helper.getLayoutPosition();
            selectedName = item.getRoleName();
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
            textView.setBackgroundResource(R.drawable.bg_shape_gray_5);
        }

        // In adding mode the last row gets main-colour text on a transparent background whatever
        // its selection, overriding the colours set above.
        if (adding && helper.getAdapterPosition() == mData.size() - 1) {
            textView.setTextColor(mContext.getResources().getColor(R.color.main_color));
            textView.setBackgroundResource(R.color.transparent);
        }
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
