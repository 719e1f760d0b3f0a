/*
 * Lists user accounts with name, phone and role, plus edit and delete buttons that callers handle
 * through child-click listeners. Selection state lives in selectMap, keyed by list position, and
 * callers fill or clear it.
 */
package com.lanvilix.zhenlian.module.study.adapter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.DoctorInfo;

import app.session.UserManager;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoListAdapter extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    public Map<Integer, Boolean> selectMap = new HashMap<>();
    public int selectCount = 0;

    public UserInfoListAdapter(int layoutResId, @Nullable List<DoctorInfo> data) {

        super(layoutResId, data);
    }


    public Map<Integer, Boolean> getSelectMap() {
        return selectMap;
    }

    public void clearSelection() {
        // This does not call notifyDataSetChanged, so visible rows refresh only on the next
        // notify.
        selectMap.clear();
    }

    //全选
    public void selectAll(boolean allSelect) {
        // Writes an entry for each current index from 0 to size - 1, then redraws every row; an
        // empty list leaves the map unchanged.
        for (int i = 0; i < mData.size(); i++) {
            selectMap.put(i, allSelect);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<DoctorInfo> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorInfo item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_dianhua, item.getPhone());
        helper.setText(R.id.tv_juese, item.getRoleName());
        //当前用户禁止删除自己和编辑自己
        if (item.getId() == UserManager.getInstance().getUserInfo().getId()) {
            // The signed-in user's own row hides delete and edit. The else branch restores both
            // buttons because a recycled row may have hidden them.
            helper.setVisible(R.id.tv_shanchu, false);
            helper.setVisible(R.id.tv_bianji, false);

        } else {
            helper.setVisible(R.id.tv_shanchu, true);
            helper.setVisible(R.id.tv_bianji, true);
        }

        helper.addOnClickListener(R.id.tv_bianji);
        helper.addOnClickListener(R.id.tv_shanchu);

    }


}
